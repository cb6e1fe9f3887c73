/*
 * Performs blocking HTTP GET requests and returns the body as text wrapped in HttpResult. It is
 * called from background tasks such as UserResumeResetTask.
 */
package com.dev.core.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import com.dev.core.log.Logger;

/**
 * HTTP 请求工具
 */
public class HttpUtils {

	private static final int CONNECT_TIMEOUT = 10000;
	private static final int READ_TIMEOUT = 20000;

	/**
	 * GET 请求，正文按 UTF-8 读出；连不上或状态码不是 2xx 时抛 IOException
	 *
	 * @param headers 附加请求头；各调用处都传 null，不读
	 */
	public static HttpResult get(String url, Map<String, String> headers) throws IOException {
		Logger.i("GET ", url);
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			// Sends the request and waits for the status line; the status is checked before any
			// body is read, so an error page is never returned as data.
			int code = conn.getResponseCode();
			// Any status outside 200-299 is an error, including 304 or a redirect that was not
			// followed; for example, the message reads "HTTP 404 : <url>".
			if (code < 200 || code > 299) {
				throw new IOException("HTTP " + code + " : " + url);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			in.close();
			// Decodes as UTF-8 whatever charset the response declares.
			return new HttpResult(out.toString("UTF-8"));
		} finally {
			// Runs on both success and failure, releasing the connection.
			conn.disconnect();
		}
	}
}
