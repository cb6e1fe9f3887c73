/*
 * QQ login request parameters, the open ID and display name, joined into a URL-encoded query
 * string.
 */
package com.ixvivex.mobile.module.usercenter.task;

import com.ixvivex.mobile.base.BaseRequest;
import com.ixvivex.mobile.util.SecurityTool;

/**
 * 
 * QQ登录 请求
 */
public class UserLoginQQReq extends BaseRequest {

	private static final long serialVersionUID = 3394257611418736519L;

	public String openId;
	public String realName;

	public String getParam() {
		// URLEncoder turns a space into '+'; for example, realName "a b" gives "realName=a+b".
		StringBuilder sb = new StringBuilder();
		sb.append("openId=");sb.append(SecurityTool.getStr(openId));
		sb.append("&realName=");sb.append(SecurityTool.getStr(realName));
		return sb.toString();
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("UserLoginQQReq [openId=");
		builder.append(openId);
		builder.append(", realName=");
		builder.append(realName);
		builder.append("]");
		return builder.toString();
	}

}
