/*
 * Installs the platform HTTP response cache, so responses fetched through HttpURLConnection can be
 * kept on disk under the app cache directory.
 */
package com.dev.core.utils;

import java.io.File;

import android.content.Context;

import com.dev.core.log.Logger;

/**
 * HTTP 文件缓存
 */
public class HttpResponseCache {

	/**
	 * 10 MiB, which is 10,485,760 bytes.
	 */
	private static final long CACHE_SIZE = 10 * 1024 * 1024;

	/**
	 * 在缓存目录下安装系统的 HttpResponseCache；失败只记日志
	 */
	public static void enableHttpResponseCache(Context context) {
		try {
			File dir = new File(context.getCacheDir(), "http");
			android.net.http.HttpResponseCache.install(dir, CACHE_SIZE);
		} catch (Exception e) {
			Logger.exception(e);
		}
	}
}
