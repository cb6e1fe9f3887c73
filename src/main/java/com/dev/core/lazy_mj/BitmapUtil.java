/*
 * Helpers shared by the memory and disk loaders: a null-or-recycled check and the power-of-two
 * sample size calculation.
 */
package com.dev.core.lazy_mj;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 位图工具
 */
public class BitmapUtil {

	/** null 或已回收时为 true */
	public static boolean isRecycled(Bitmap bitmap) {
		return bitmap == null || bitmap.isRecycled();
	}

	/**
	 * 按目标宽高算采样率（2 的幂），使解码后的图不小于目标；目标宽高不大于 0 时不缩放
	 */
	static int sampleSize(BitmapFactory.Options bounds, int reqWidth, int reqHeight) {
		int size = 1;
		if (reqWidth > 0 && reqHeight > 0) {
			// Doubles the factor while the halved size still covers both targets; for example,
			// 4000x3000 with a 1000x700 target stops at 4 and decodes to 1000x750.
			while (bounds.outWidth / (size * 2) >= reqWidth && bounds.outHeight / (size * 2) >= reqHeight) {
				size *= 2;
			}
		}
		return size;
	}
}
