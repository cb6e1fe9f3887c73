package com.dev.core.utils;

/**
 * 通用判断
 */
public class Util {

	/** null 或只有空白时为 true */
	public static boolean isNull(String str) {
		return str == null || str.trim().length() == 0;
	}
}
