/*
 * Holds resume details (ucid, real name, sex, birthday, education, experience, phone and home
 * province) and flattens them into one key=value parameter string for encryption.
 */
package com.ixvivex.mobile.module.usercenter.task;

import com.ixvivex.mobile.base.BaseRequest;
import com.ixvivex.mobile.util.SecurityTool;

/**
 * 
 * 完善简历请求
 *
 */
public class UserResumeResetReq extends BaseRequest {

	private static final long serialVersionUID = -5313966773829670846L;
	
	public String ucid;
	public String realName;
	public String sex;
	public String birthday;
	public String edu;
	public String exp;
	public String phone;
	public String hometownProv;
	
	/**
	 * Eight pairs in a fixed order, ucid first and hometownProv last, each passed through
	 * SecurityTool.getStr, e.g.
	 * ucid=<getStr(ucid)>&realName=<getStr(realName)>&...&hometownProv=<getStr(hometownProv)>;
	 * changing the order or the keys changes the string that gets encrypted.
	 */
	public String getParam() {
		StringBuilder sb = new StringBuilder();
		sb.append("ucid=");sb.append(SecurityTool.getStr(ucid));
		sb.append("&realName=");sb.append(SecurityTool.getStr(realName));
		sb.append("&sex=");sb.append(SecurityTool.getStr(sex));
		sb.append("&birthday=");sb.append(SecurityTool.getStr(birthday));
		sb.append("&edu=");sb.append(SecurityTool.getStr(edu));
		sb.append("&exp=");sb.append(SecurityTool.getStr(exp));
		sb.append("&phone=");sb.append(SecurityTool.getStr(phone));
		sb.append("&hometownProv=");sb.append(SecurityTool.getStr(hometownProv));
		return sb.toString();
	}

	/**
	 * Lists the same eight fields in the same order as getParam, but with raw values rather than
	 * getStr output, and without wxid.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("UserResumeResetReq [ucid=");
		builder.append(ucid);
		builder.append(", realName=");
		builder.append(realName);
		builder.append(", sex=");
		builder.append(sex);
		builder.append(", birthday=");
		builder.append(birthday);
		builder.append(", edu=");
		builder.append(edu);
		builder.append(", exp=");
		builder.append(exp);
		builder.append(", phone=");
		builder.append(phone);
		builder.append(", hometownProv=");
		builder.append(hometownProv);
		builder.append("]");
		return builder.toString();
	}

}
