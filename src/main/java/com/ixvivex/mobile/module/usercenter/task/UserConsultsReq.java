/*
 * Carries a page number and user id and renders them as the parameter string that UserConsultsTask
 * passes through SecurityTool.encryptValue.
 */
package com.ixvivex.mobile.module.usercenter.task;

import com.ixvivex.mobile.base.BaseRequest;
import com.ixvivex.mobile.util.SecurityTool;

/**
 * 用户提问列表 请求
 *
 */
public class UserConsultsReq extends BaseRequest {
		
	private static final long serialVersionUID = -6264235149676767332L;
	public String cpage;
	public String ucid;

	public String getParam(){
		StringBuilder sb = new StringBuilder();
		// Yields "cpage=…&ucid=…", with each value first run through SecurityTool.getStr; toString
		// below prints the raw fields.
		sb.append("cpage=").append(SecurityTool.getStr(cpage));
		sb.append("&ucid=").append(SecurityTool.getStr(ucid));
		return sb.toString();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("UserConsultsReq [cpage=").append(cpage)
		.append(", ucid=").append(ucid)
		.append("]");
		return sb.toString();
	}
	
}
