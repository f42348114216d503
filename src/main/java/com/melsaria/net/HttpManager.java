package com.melsaria.net;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Blocking HTTP client of the async runners. Every request passes through openUrl, which also
 * points the app's fixed server addresses at the configured server.
 */
public class HttpManager {
	/** The setting: base address of the API server, as a system property. */
	public static final String SERVER_PROPERTY = "melsaria.server";
	/** Its default, the replacement server in stubs/server on this machine. */
	public static final String DEFAULT_SERVER = "http://127.0.0.1:8765";
	private static final String[] FIXED_HOSTS = { "http://203.0.113.45", "http://203.0.113.10" };
	private static final String BOUNDARY = "----melsaria-boundary";

	/** The URL with a fixed server address replaced by the configured one. */
	static String serverUrl(String url) {
		String server = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
		for (String host : FIXED_HOSTS) {
			if (url.startsWith(host + "/")) {
				return server + url.substring(host.length());
			}
		}
		return url;
	}

	public static String openUrl(String url, String method, Parameters params, InputStream file)
			throws Exception {
		String query = encode(params);
		url = encodeUrl(serverUrl(url));
		boolean post = "POST".equals(method) || file != null;
		if (!post && query.length() > 0) {
			String sep = url.endsWith("?") || url.endsWith("&") ? "" : url.contains("?") ? "&" : "?";
			url = url + sep + query;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		try {
			if (post) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				OutputStream out;
				if (file == null) {
					conn.setRequestProperty("Content-Type",
							"application/x-www-form-urlencoded; charset=UTF-8");
					out = conn.getOutputStream();
					out.write(query.getBytes("UTF-8"));
				} else {
					conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
					out = conn.getOutputStream();
					writeMultipart(out, params, file);
				}
				out.close();
			}
			InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
			if (in == null) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			copy(in, body);
			in.close();
			return body.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	/** The parameters as a urlencoded UTF-8 form, in their order, repeated keys kept. */
	private static String encode(Parameters params) throws IOException {
		StringBuilder sb = new StringBuilder();
		if (params == null) {
			return "";
		}
		List<NameValuePair> pairs = params.getArrayList();
		for (NameValuePair pair : pairs) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
					.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
		}
		return sb.toString();
	}

	/** Percent-encodes the characters a raw URL may carry (spaces, non-ASCII text, "+", which would read as a space). */
	private static String encodeUrl(String url) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (char c : url.toCharArray()) {
			if (c <= ' ' || c >= 0x7f || c == '+') {
				sb.append(URLEncoder.encode(String.valueOf(c), "UTF-8").replace("+", "%20"));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	private static void writeMultipart(OutputStream out, Parameters params, InputStream file)
			throws IOException {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (NameValuePair pair : params.getArrayList()) {
				if ("pic".equals(pair.getName())) {
					continue;
				}
				sb.append("--").append(BOUNDARY).append("\r\n")
						.append("Content-Disposition: form-data; name=\"").append(pair.getName())
						.append("\"\r\n\r\n").append(pair.getValue()).append("\r\n");
			}
		}
		sb.append("--").append(BOUNDARY).append("\r\n")
				.append("Content-Disposition: form-data; name=\"pic\"; filename=\"pic.jpg\"\r\n")
				.append("Content-Type: application/octet-stream\r\n\r\n");
		out.write(sb.toString().getBytes("UTF-8"));
		copy(file, out);
		out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
	}
}
