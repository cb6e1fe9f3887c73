/*
 * Keeps decoded bitmaps in one process-wide LRU map whose limit is counted in bytes. It also
 * downloads and downsamples network images. createBitmap never touches the map, so a caller that
 * wants a result reused must store it with addCacheBitmap.
 */
package com.dev.core.lazy_mj;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

/**
 * 内存图片缓存（按字节数的 LRU，占最大内存的 1/8），以及网络图片的下载解码
 */
public class BitmapCache {

	private static final BitmapCache INSTANCE = new BitmapCache();

	private final LruCache<String, Bitmap> cache;

	private BitmapCache() {
		// The budget is one eighth of the heap limit in bytes, capped at Integer.MAX_VALUE; for
		// example, a 256 MB heap gives a 32 MB budget.
		int maxSize = (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE);
		cache = new LruCache<String, Bitmap>(maxSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Counts each entry by its pixel buffer size in bytes, so the cost is in the same
				// unit as the byte budget.
				return value.getByteCount();
			}
		};
	}

	public static BitmapCache getInstance() {
		return INSTANCE;
	}

	/** 缓存中的图，没有或已回收时返回 null */
	public Bitmap getBitmap(String key) {
		Bitmap bitmap = cache.get(key);
		// A recycled entry is reported as a miss, but it stays in the map until it is evicted or
		// removed.
		return BitmapUtil.isRecycled(bitmap) ? null : bitmap;
	}

	public void addCacheBitmap(Bitmap bitmap, String key) {
		cache.put(key, bitmap);
	}

	public void removeCacheBitmap(String key) {
		cache.remove(key);
	}

	/**
	 * 下载图片并按目标宽高采样解码；下载失败抛 IOException，数据无法解码时返回 null
	 */
	public Bitmap createBitmap(String url, int reqWidth, int reqHeight) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		byte[] data;
		try {
			// Allows 10 s to connect and 20 s between reads; a timeout surfaces as an IOException
			// to the caller.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			in.close();
			data = out.toByteArray();
		} finally {
			conn.disconnect();
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The first pass reads only the image dimensions and allocates no pixels, so the sample
		// size can be chosen before the real decode.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, opts);
		opts.inSampleSize = BitmapUtil.sampleSize(opts, reqWidth, reqHeight);
		opts.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
	}
}
