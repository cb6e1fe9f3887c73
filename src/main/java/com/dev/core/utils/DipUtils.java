/*
 * Converts dp to px, rounding to the nearest pixel; for example, 3 dp at density 1.5 gives 4.5 +
 * 0.5, which is 5 px.
 */
package com.dev.core.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DipUtils {

	/** dp 转 px（四舍五入） */
	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
