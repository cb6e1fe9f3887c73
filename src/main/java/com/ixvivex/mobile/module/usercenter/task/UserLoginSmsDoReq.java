/*
 * SMS login request parameters, the phone number and received code, joined into a URL-encoded
 * query string.
 */
package com.ixvivex.mobile.module.usercenter.task;

import com.ixvivex.mobile.base.BaseRequest;
import com.ixvivex.mobile.util.SecurityTool;

/**
 * 
 * 短信登录 请求
 */
public class UserLoginSmsDoReq extends BaseRequest {

	private static final long serialVersionUID = -1032589064471263318L;

	public String phone;
	public String code;

	public String getParam() {
		// For example, phone "1" and code null give "phone=1&code=".
		StringBuilder sb = new StringBuilder();
		sb.append("phone=");sb.append(SecurityTool.getStr(phone));
		sb.append("&code=");sb.append(SecurityTool.getStr(code));
		return sb.toString();
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("UserLoginSmsDoReq [phone=");
		builder.append(phone);
		builder.append(", code=");
		builder.append(code);
		builder.append("]");
		return builder.toString();
	}

}
