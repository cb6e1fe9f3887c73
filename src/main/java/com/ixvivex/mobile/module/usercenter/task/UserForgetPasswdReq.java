/*
 * Carries phone, new password and verification code and renders them as the parameter string that
 * UserForgetPasswdTask passes through SecurityTool.encryptValue.
 */
package com.ixvivex.mobile.module.usercenter.task;

import com.ixvivex.mobile.base.BaseRequest;
import com.ixvivex.mobile.util.SecurityTool;

public class UserForgetPasswdReq extends BaseRequest {
		
	private static final long serialVersionUID = -1563368775637349409L;
	public String phone;
	public String passwd;
	public String code;

	/**
	 * Yields "phone=…&passwd=…&code=…", each value first run through SecurityTool.getStr; toString
	 * prints the raw fields.
	 */
	public String getParam(){
		StringBuilder sb = new StringBuilder();
		sb.append("phone=").append(SecurityTool.getStr(phone));
		sb.append("&passwd=").append(SecurityTool.getStr(passwd));
		sb.append("&code=").append(SecurityTool.getStr(code));
		return sb.toString();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("UserForgetPasswdReq [phone=").append(phone)
		.append(", passwd=").append(passwd)
		.append(", code=").append(code)
		.append("]");
		return sb.toString();
	}
	
}
