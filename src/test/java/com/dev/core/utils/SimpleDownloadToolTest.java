/*
 * Starts one JDK HttpServer on a free loopback port for the whole class and calls
 * SimpleDownloadTool.wget against its handlers: plain text, a gzip-encoded body, an echo of
 * method, body and Accept-Language, a Cookie echo, and an empty response. The expected strings
 * show that wget trims surrounding whitespace, decodes gzip, posts a given body with
 * Accept-Language zh-cn, sends the cookie given to setCookie, and throws on an empty body.
 */
package com.dev.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

public class SimpleDownloadToolTest {
	private static HttpServer server;
	private static String base;

	@BeforeClass
	public static void start() throws IOException {
		// Port 0 lets the system pick a free port. base is built after start() from the port
		// actually bound.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/plain", ex -> send(ex, " 你好 plain \n".getBytes(StandardCharsets.UTF_8)));
		server.createContext("/gzip", ex -> {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			try (GZIPOutputStream gz = new GZIPOutputStream(buf)) {
				gz.write("压缩的内容".getBytes(StandardCharsets.UTF_8));
			}
			ex.getResponseHeaders().set("Content-Encoding", "gzip");
			send(ex, buf.toByteArray());
		});
		server.createContext("/echo", ex -> {
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			send(ex, (ex.getRequestMethod() + "|" + body + "|" + ex.getRequestHeaders().getFirst("Accept-Language"))
					.getBytes(StandardCharsets.UTF_8));
		});
		server.createContext("/cookie", ex -> send(ex, ("cookie:" + ex.getRequestHeaders().getFirst("Cookie")).getBytes()));
		server.createContext("/empty", ex -> send(ex, new byte[0]));
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@AfterClass
	public static void stop() {
		server.stop(0);
	}

	@Test
	public void wgetReadsPlainGzipAndPostedBodies() throws Exception {
		assertEquals("你好 plain", SimpleDownloadTool.wget(base + "/plain"));
		assertEquals("压缩的内容", SimpleDownloadTool.wget(base + "/gzip"));
		// A null second argument together with a body in the third makes wget send a POST carrying
		// that body.
		assertEquals("POST|a=1&b=2|zh-cn", SimpleDownloadTool.wget(base + "/echo", null, "a=1&b=2"));
	}

	@Test
	public void wgetSendsStoredCookieAndRefusesEmptyBody() throws Exception {
		SimpleDownloadTool.setCookie("sid=42");
		// The cookie given to setCookie arrives at the server as the Cookie header of this later
		// request.
		assertEquals("cookie:sid=42", SimpleDownloadTool.wget(base + "/cookie"));
		try {
			SimpleDownloadTool.wget(base + "/empty");
			fail("empty body accepted");
		} catch (Exception e) {
			// The message names the unzip step and ends with the requested URL.
			assertEquals("GZIPUtils.unzipBestEffort(content) not supported! - " + base + "/empty", e.getMessage());
		}
	}

	private static void send(HttpExchange ex, byte[] body) throws IOException {
		// HttpServer treats a length of 0 as chunked and -1 as no body, so an empty response has
		// to be sent with -1.
		ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
