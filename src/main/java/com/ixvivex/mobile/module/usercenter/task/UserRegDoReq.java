/*
 * Holds user name, password, phone and verification code for registration and builds the parameter
 * string the registration task encrypts.
 */
package com.ixvivex.mobile.module.usercenter.task;

import com.ixvivex.mobile.base.BaseRequest;
import com.ixvivex.mobile.util.SecurityTool;

/**
 * 
 * 注册请求
 */
public class UserRegDoReq extends BaseRequest {

	private static final long serialVersionUID = 2672444319856793667L;
	
	
	public String ucname;
	public String passwd;
	public String phone;
	public String code;
	
	/**
	 * Pairs come out as ucname, passwd, phone, code, each passed through SecurityTool.getStr; the
	 * inherited wxid is left out because the task puts it in the URL.
	 */
	public String getParam() {
		StringBuilder sb = new StringBuilder();
		sb.append("ucname=");sb.append(SecurityTool.getStr(ucname));
		sb.append("&passwd=");sb.append(SecurityTool.getStr(passwd));
		sb.append("&phone=");sb.append(SecurityTool.getStr(phone));
		sb.append("&code=");sb.append(SecurityTool.getStr(code));
		return sb.toString();
	}

	/**
	 * Unlike getParam, this string also shows the inherited wxid.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("UserRegDoReq [ucname=");
		builder.append(ucname);
		builder.append(", passwd=");
		builder.append(passwd);
		builder.append(", phone=");
		builder.append(phone);
		builder.append(", code=");
		builder.append(code);
		builder.append(", wxid=");
		builder.append(wxid);
		builder.append("]");
		return builder.toString();
	}

}
