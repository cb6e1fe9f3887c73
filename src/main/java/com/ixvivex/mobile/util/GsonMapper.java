/*
 * One Gson instance shared across the app for both writing and reading JSON.
 */
package com.ixvivex.mobile.util;

import com.google.gson.Gson;

/**
 * 全局共用的 Gson 实例
 */
public class GsonMapper {

	private static final Gson GSON = new Gson();

	public static Gson getInstance() {
		return GSON;
	}
}
