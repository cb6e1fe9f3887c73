/*
 * Carries a user name and password and renders them as the parameter string that
 * UserLoginPasswdTask passes through SecurityTool.encryptValue.
 */
package com.ixvivex.mobile.module.usercenter.task;

import com.ixvivex.mobile.base.BaseRequest;
import com.ixvivex.mobile.util.SecurityTool;

/**
 * 密码登录请求实体
 */
public class UserLoginPasswdReq extends BaseRequest {

	private static final long serialVersionUID = 3091159156865209538L;
	public String ucname;
	public String passwd;

	/**
	 * Yields "ucname=…&passwd=…", each value first run through SecurityTool.getStr; toString below
	 * shows both raw fields.
	 */
	public String getParam(){
		StringBuilder sb = new StringBuilder();
		sb.append("ucname=").append(SecurityTool.getStr(ucname));
		sb.append("&passwd=").append(SecurityTool.getStr(passwd));
		return sb.toString();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("UserLoginPasswdReq [ucname=").append(ucname)
		.append(", passwd=").append(passwd)
		.append("]");
		return sb.toString();
	}
	
}
