/*
 * Runs one HTTP request on a background thread and hands the response string, or the exception
 * text, to the listener, with the caller's tag on success. When params holds a non-empty "pic"
 * value, the bytes last stored in the static Parameters.avatar are sent with the request as an
 * input stream.
 */
package com.melsaria.net;

import com.melsaria.interfacefile.RequestListener;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MelsaRiaAsyncRunner {

	public static void request(final int tag, final String url,
			final Parameters params, final String method,
			final RequestListener listener) {
		ExecutorService exe = Executors.newFixedThreadPool(10);
		exe.submit(new Runnable() {
			public InputStream inputStream = null;

			@Override
			public void run() {
				try {
					if (params != null) {
						String avatars = params.getStringValue("pic");
						// A "pic" that is missing or empty leaves inputStream null, so openUrl
						// gets no stream.
						if (avatars != null && !"".equals(avatars)) {
							inputStream = new ByteArrayInputStream(
									Parameters.avatar);
						}
					}
					String result = HttpManager.openUrl(url, method, params,
							inputStream);
					listener.onComplete(tag, result);
				} catch (Exception e) {
					e.printStackTrace();
					listener.onException(e.toString());
				}
			}
		});
		// shutdown lets the already submitted task finish and then ends the pool's threads.
		exe.shutdown();
	}
}
