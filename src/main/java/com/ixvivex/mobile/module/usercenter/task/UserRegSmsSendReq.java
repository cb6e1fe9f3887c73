/*
 * Carries the phone number for requesting a registration code, rendered as the key=value string
 * the send task encrypts.
 */
package com.ixvivex.mobile.module.usercenter.task;

import com.ixvivex.mobile.base.BaseRequest;
import com.ixvivex.mobile.util.SecurityTool;

/**
 * 
 * 注册发送验证码请求
 *
 */
public class UserRegSmsSendReq extends BaseRequest {

	private static final long serialVersionUID = 8254318924141662668L;

	public String phone;
	
	/**
	 * Gives the single pair phone=<getStr(phone)>; the task appends wxid to the URL on its own.
	 */
	public String getParam() {
		StringBuilder sb = new StringBuilder();
		sb.append("phone=");sb.append(SecurityTool.getStr(phone));
		return sb.toString();
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("UserRegSmsSendReq [phone=");
		builder.append(phone);
		builder.append("]");
		return builder.toString();
	}
	
}
