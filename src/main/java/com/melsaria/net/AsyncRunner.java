/*
 * Runs one HTTP call off the calling thread and reports the outcome, tagged with the caller's tag,
 * to a RequestListener on that worker thread.
 */
package com.melsaria.net;

import com.melsaria.listener.RequestListener;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncRunner {

	public static void request(final int tag, final String url, final Parameters params, final String httpMethod,final RequestListener listener) {

		// Each call makes its own pool for its single task.
		ExecutorService es = Executors.newFixedThreadPool(10);
		
		es.submit(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream inStream = null;

					if (params != null) {
						String avatars = params.getStringValue( "pic");
						
						// A non-empty pic value makes the shared static Parameters.avatar bytes
						// the stream handed to openUrl.
						if (avatars != null && !"".equals(avatars))
							inStream = new ByteArrayInputStream(Parameters.avatar);
					}
					String resp = HttpManager.openUrl(url, httpMethod, params, inStream);
					
					listener.onComplete(tag, resp);
				
				} catch (Exception e) {
					e.printStackTrace();
					listener.onException(e.toString());
				}
			}
		});
		// let the pool's thread end once the task is done
		es.shutdown();

	}
}
