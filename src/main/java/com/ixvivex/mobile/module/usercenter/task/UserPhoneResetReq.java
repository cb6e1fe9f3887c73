/*
 * Holds ucid, password, new phone and verification code for binding a phone, and builds the
 * parameter string that the bind task encrypts.
 */
package com.ixvivex.mobile.module.usercenter.task;

import com.ixvivex.mobile.base.BaseRequest;
import com.ixvivex.mobile.util.SecurityTool;

/**
 * 
 * 个人中心-绑定手机请求
 */
public class UserPhoneResetReq extends BaseRequest {

	private static final long serialVersionUID = -1188984184961477421L;
	
	
	public String passwd;
	public String phone;
	public String code;
	public String ucid;
	
	/**
	 * Pairs come out as ucid, passwd, phone, code, which differs from the declaration order; the
	 * whole string is encrypted as one value, e.g.
	 * ucid=<getStr(ucid)>&passwd=<getStr(passwd)>&phone=...&code=....
	 */
	public String getParam() {
		StringBuilder sb = new StringBuilder();
		sb.append("ucid=");sb.append(SecurityTool.getStr(ucid));
		sb.append("&passwd=");sb.append(SecurityTool.getStr(passwd));
		sb.append("&phone=");sb.append(SecurityTool.getStr(phone));
		sb.append("&code=");sb.append(SecurityTool.getStr(code));
		return sb.toString();
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("UserPhoneResetReq [passwd=");
		builder.append(passwd);
		builder.append(", phone=");
		builder.append(phone);
		builder.append(", code=");
		builder.append(code);
		builder.append(", ucid=");
		builder.append(ucid);
		builder.append("]");
		return builder.toString();
	}

}
