/*
 * Carries the phone number for an SMS login code request and renders it as the key=value string
 * that the send task encrypts.
 */
package com.ixvivex.mobile.module.usercenter.task;

import com.ixvivex.mobile.base.BaseRequest;
import com.ixvivex.mobile.util.SecurityTool;

public class UserLoginSmsSendReq extends BaseRequest {

	private static final long serialVersionUID = -2261959164868516490L;
	
	public String phone;
	
	/**
	 * Yields one pair, phone=<getStr(phone)>; wxid is not included here because the task adds it
	 * to the URL itself.
	 */
	public String getParam() {
		StringBuilder sb = new StringBuilder();
		sb.append("phone=");sb.append(SecurityTool.getStr(phone));
		return sb.toString();
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("UserLoginSmsSendReq [phone=");
		builder.append(phone);
		builder.append("]");
		return builder.toString();
	}

}
