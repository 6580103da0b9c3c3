/*
 * Stand-in for the outside utility library com.utils.lib.ss, which no registry serves: only the
 * members this app calls, doing their work on the Android API.
 */
package com.utils.lib.ss.net;

import android.content.Context;
import android.os.Handler;

import com.utils.lib.ss.common.ThreadPool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class HttpHelper {

	/** The message code of an answer when the caller gives none. */
	private static final int DEFAULT_WHAT = 9999999;

	/** The message code when no url answered: every view reads it as "no network". */
	private static final int NO_ANSWER = 9999998;

	public static void sendRequest(Context context, String[] urls, Map<String, String> params, Handler handler) {
		sendRequest(context, urls, params, handler, DEFAULT_WHAT);
	}

	/**
	 * Posts the params form-encoded to the urls in order until one answers 200, then hands the
	 * body to the handler as obj of a message with what; NO_ANSWER when none answered.
	 */
	public static void sendRequest(Context context, final String[] urls, final Map<String, String> params,
			final Handler handler, final int what) {
		ThreadPool.add(new Runnable() {
			@Override
			public void run() {
				for (String url : urls) {
					try {
						String body = post(url, params);
						if (handler != null) {
							handler.obtainMessage(what, body).sendToTarget();
						}
						return;
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (handler != null) {
					handler.obtainMessage(NO_ANSWER).sendToTarget();
				}
			}
		});
	}

	private static String post(String url, Map<String, String> params) throws IOException {
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (form.length() > 0) {
				form.append('&');
			}
			form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(20000);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes(StandardCharsets.UTF_8));
			out.close();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException(url + " answered " + connection.getResponseCode());
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
		} finally {
			connection.disconnect();
		}
	}
}
