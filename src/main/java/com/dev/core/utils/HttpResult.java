package com.dev.core.utils;

/**
 * 一次 HTTP 请求的结果
 */
public class HttpResult {

	private final String res;

	public HttpResult(String res) {
		this.res = res;
	}

	/** 响应正文 */
	public String getRes() {
		return res;
	}
}
