package com.example.justdo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP GET helpers. The system property "justdo.server" (for example http://127.0.0.1:8080), when
 * set, sends every request to that server with its path and query kept; unset, the addresses in
 * the code stand.
 */
public class HttpUtil {
	public static final String SERVER_PROPERTY = "justdo.server";

	public static String resolve(String url) {
		String server = System.getProperty(SERVER_PROPERTY);
		if (server == null || server.length() == 0)
			return url;
		int start = url.indexOf("://");
		int path = url.indexOf('/', start < 0 ? 0 : start + 3);
		return server + (path < 0 ? "/" : url.substring(path));
	}

	/**
	 * Returns the body of a successful response, or null on any failure.
	 */
	public static byte[] fetch(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(resolve(url)).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			try {
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
					return null;
				InputStream input = connection.getInputStream();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int length;
				while ((length = input.read(buffer)) != -1)
					body.write(buffer, 0, length);
				input.close();
				return body.toByteArray();
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static InputStream openStream(String url) {
		byte[] data = fetch(url);
		return data == null ? null : new ByteArrayInputStream(data);
	}
}
