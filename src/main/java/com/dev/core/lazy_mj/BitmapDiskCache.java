/*
 * Decodes local image files at reduced size, using the same two-pass scheme as the network loader:
 * read bounds first, then decode.
 */
package com.dev.core.lazy_mj;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 本地图片文件的读取
 */
public class BitmapDiskCache {

	private static final BitmapDiskCache INSTANCE = new BitmapDiskCache();

	private BitmapDiskCache() {
	}

	public static BitmapDiskCache getInstance() {
		return INSTANCE;
	}

	/**
	 * 按目标宽高采样解码本地文件，文件不存在或无法解码时返回 null
	 */
	public Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// For a missing or unreadable file, sampleSize falls back to 1 and the second decode
		// returns null.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		opts.inSampleSize = BitmapUtil.sampleSize(opts, reqWidth, reqHeight);
		opts.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, opts);
	}
}
