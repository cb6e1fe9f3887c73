/*
 * Carries the phone number that should receive a code for binding a phone, rendered as the
 * key=value string the send task encrypts.
 */
package com.ixvivex.mobile.module.usercenter.task;

import com.ixvivex.mobile.base.BaseRequest;
import com.ixvivex.mobile.util.SecurityTool;

/**
 * 
 * 个人中心-绑定手机发送验证码请求
 */
public class UserPhoneSmsSendReq extends BaseRequest {

	private static final long serialVersionUID = 4219052139033202489L;
	
	
	public String phone;
	
	/**
	 * Produces the single pair phone=<getStr(phone)>; wxid travels separately in the URL.
	 */
	public String getParam() {
		StringBuilder sb = new StringBuilder();
		sb.append("phone=");sb.append(SecurityTool.getStr(phone));
		return sb.toString();
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("UserPhoneSmsSendReq [phone=");
		builder.append(phone);
		builder.append("]");
		return builder.toString();
	}

}
