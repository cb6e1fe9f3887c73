/*
 * Fetches a URL with HttpURLConnection and returns the response body as trimmed UTF-8 text. wget
 * sets fixed browser-like headers, then the caller's headers, then the shared static cookie. It
 * optionally writes a body, reads the whole response into memory, undoes gzip or deflate encoding
 * and decodes the bytes. The cookie is process-wide state, set through setCookie and sent with
 * every later request.
 */
package com.dev.core.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.zip.InflaterInputStream;

import org.apache.http.message.BasicNameValuePair;

public class SimpleDownloadTool {

	public final static String DEFAULT_USER_AGENT = "Mozilla/4.0 (compatible; MSIE 7.0; Windows NT 5.1; .NET CLR 2.0.50727)";
	public final static String DEFAULT_ACCEPT = "*/*";
	public static final String DEFAULT_ACCEPT_LANGUAGE = "zh-cn";
	public final static String DEFAULT_ACCEPT_ENCODING ="gzip, deflate";
	public final static String ENCODE = "UTF-8";
	public final static int CONNECT_TIMEOUT = 10000;
	public final static int READ_TIMEOUT = 20000;
	/**
	 * Shared by all callers; once set, it goes out as the Cookie header on every later request.
	 */
	private static String COOKIE=null;
	
	
	/**
	 * A null argument is ignored, so this cannot clear a cookie that was already set.
	 */
	public static void setCookie(String forCookie) {
		if(forCookie!=null){
			System.out.println("COOKIE set");
			COOKIE=forCookie;
		}
	}
	
	public static String getCookie() {
		return COOKIE;
	}
	
	public static String wget(String forUrl) throws Exception {
		
		return wget(forUrl, null, null);
	}
	
	/**
	 * Caller pairs are applied after the defaults, so a pair with the same name as a default
	 * header replaces it. The cookie is applied last and replaces any Cookie pair. A null or blank
	 * body keeps the request a GET.
	 */
	public static String wget(String forUrl,List<BasicNameValuePair> hander,String body) throws Exception  {
		
		HttpURLConnection urlCon = (HttpURLConnection) new URL(forUrl).openConnection();
		
		urlCon.setRequestProperty("Accept", DEFAULT_ACCEPT);
		urlCon.setRequestProperty("User-Agent", DEFAULT_USER_AGENT);
		urlCon.setRequestProperty("Accept-Language", DEFAULT_ACCEPT_LANGUAGE);
		urlCon.setRequestProperty("Accept-Encoding", DEFAULT_ACCEPT_ENCODING);
		
		if (hander != null && hander.size() > 0) {
			for (BasicNameValuePair pair : hander) {
				urlCon.setRequestProperty(pair.getName(), pair.getValue());
			}

		}
		if(COOKIE!= null){
			urlCon.setRequestProperty("Cookie", COOKIE);
		}
		
		urlCon.setConnectTimeout(CONNECT_TIMEOUT);
		urlCon.setReadTimeout(READ_TIMEOUT);
		
		try {
			//Post
			if(body != null && body.trim().length()>0){
				// Enabling output makes HttpURLConnection send a POST; the body bytes use the
				// platform default charset, not ENCODE.
				urlCon.setDoOutput(true);
				BufferedOutputStream post = new BufferedOutputStream(urlCon.getOutputStream());
				try {
					post.write(body.getBytes());
				} finally {
					post.close();
				}
			}
			
			
			// This has no effect if getOutputStream already opened the connection; for a GET, this
			// is where the request is sent.
			urlCon.connect();
			
			BufferedInputStream in = new BufferedInputStream(urlCon.getInputStream());
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] b = new byte[1024];
			try {
				int len = in.read(b);
				while (len != -1) {
					out.write(b, 0, len);
					len = in.read(b);
				}
			} finally {
				in.close();
			}
			byte[] content = out.toByteArray();

			// "gzip" and "x-gzip" are unpacked, "deflate" is inflated. Any other Content-Encoding
			// is returned as the raw bytes.
			String contentEncoding =  urlCon.getHeaderField("Content-Encoding");
			// get covert content
			if ("gzip".equals(contentEncoding) || "x-gzip".equals(contentEncoding)) {
				content = GZIPUtils.unzipBestEffort(content);
			} else if ("deflate".equals(contentEncoding)) {
				InflaterInputStream inflater = new InflaterInputStream(new ByteArrayInputStream(content));
				// The same buffer and byte stream are reused to collect the inflated bytes in
				// place of the raw ones.
				out.reset();
				for (int len = inflater.read(b); len != -1; len = inflater.read(b)) {
					out.write(b, 0, len);
				}
				content = out.toByteArray();
			}
			// An empty body, whether it arrived empty or became empty after unpacking, raises an
			// exception instead of returning an empty string.
			if(content.length<1) {
			       throw new Exception("GZIPUtils.unzipBestEffort(content) not supported! - " + forUrl);
			}
			// The body is always decoded as UTF-8, whatever charset Content-Type names, and
			// trimmed at both ends.
			return new String(content, ENCODE).trim();
		} finally {
			urlCon.disconnect();
		}
	}
	
	private static String getEncoding(HttpURLConnection urlCon){
		String encoding = null;
		String contentType = null;
		try {
			contentType = urlCon.getContentType();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if( contentType != null 
				&&  contentType.trim().length()>0 
				&& contentType.startsWith("text")
				&& contentType.indexOf("charset=") > 0 
				){
			encoding = contentType.substring(contentType.indexOf("charset=")+8 );
			if("ISO-8859-1".equals(encoding.toUpperCase()) ) {
				encoding ="GBK";
			}
		}
		return encoding;
	}
	
	public static void main(String[] args) {
		
		try {
			System.out.println(wget("https://api.weibo.com/2/users/show.json?source=YOUR_APP_KEY&access_token=YOUR_ACCESS_TOKEN&uid=1234567890"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
