/*
 * Holds the old password, new password and ucid for a password reset and joins them into the
 * parameter string the reset task encrypts.
 */
package com.ixvivex.mobile.module.usercenter.task;

import com.ixvivex.mobile.base.BaseRequest;
import com.ixvivex.mobile.util.SecurityTool;

/**
 * 
 * 个人中心 - 重置密码 请求
 */
public class UserPasswdResetReq extends BaseRequest {

	private static final long serialVersionUID = 6804811171969468592L;
	
	
	public String opasswd;
	public String passwd;
	public String ucid;
	
	/**
	 * The order is fixed as opasswd, passwd, ucid, giving
	 * opasswd=<getStr(opasswd)>&passwd=<getStr(passwd)>&ucid=<getStr(ucid)>; each value passes
	 * through SecurityTool.getStr first.
	 */
	public String getParam() {
		StringBuilder sb = new StringBuilder();
		sb.append("opasswd=");sb.append(SecurityTool.getStr(opasswd));
		sb.append("&passwd=");sb.append(SecurityTool.getStr(passwd));
		sb.append("&ucid=");sb.append(SecurityTool.getStr(ucid));
		return sb.toString();
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("UserPasswdResetReq [opasswd=");
		builder.append(opasswd);
		builder.append(", passwd=");
		builder.append(passwd);
		builder.append(", ucid=");
		builder.append(ucid);
		builder.append("]");
		return builder.toString();
	}

}
