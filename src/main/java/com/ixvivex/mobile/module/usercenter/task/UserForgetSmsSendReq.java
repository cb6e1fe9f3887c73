/*
 * Carries a phone number and renders it as the parameter string that UserForgetSmsSendTask passes
 * through SecurityTool.encryptValue.
 */
package com.ixvivex.mobile.module.usercenter.task;

import com.ixvivex.mobile.base.BaseRequest;
import com.ixvivex.mobile.util.SecurityTool;

/**
 * 忘记密码-发送验证码请求实体
 */
public class UserForgetSmsSendReq extends BaseRequest {

	private static final long serialVersionUID = -9029934587124942255L;
	public String phone;

	/**
	 * Yields "phone=…" with the value first run through SecurityTool.getStr, while toString prints
	 * it raw.
	 */
	public String getParam(){
		StringBuilder sb = new StringBuilder();
		sb.append("phone=").append(SecurityTool.getStr(phone));
		return sb.toString();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("UserForgetSmsSendReq [phone=").append(phone)
		.append("]");
		return sb.toString();
	}
	
}
