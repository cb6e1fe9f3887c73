/*
 * Fields shared by every API response; the boxed code is null when a response omits it.
 */
package com.ixvivex.mobile.entity.base;

import java.io.Serializable;

/**
 * 此类描述的是所有接口返回结果的公共部分：结果码（0 为成功）及说明
 */
public class BaseResponse implements Serializable {

	private static final long serialVersionUID = 2231567180495413267L;

	private Integer code;
	private String msg;

	public Integer getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}
}
