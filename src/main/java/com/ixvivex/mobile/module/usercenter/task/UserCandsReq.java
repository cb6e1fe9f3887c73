/*
 * Carries a page number and user id and renders them as the parameter string that UserCandsTask
 * passes through SecurityTool.encryptValue.
 */
package com.ixvivex.mobile.module.usercenter.task;

import com.ixvivex.mobile.base.BaseRequest;
import com.ixvivex.mobile.util.SecurityTool;

public class UserCandsReq extends BaseRequest {
		
	private static final long serialVersionUID = 2652843481057308026L;
	public String cpage;
	public String ucid;

	public String getParam(){
		StringBuilder sb = new StringBuilder();
		// Yields "cpage=…&ucid=…", each value first run through SecurityTool.getStr; toString
		// below shows the raw fields instead.
		sb.append("cpage=").append(SecurityTool.getStr(cpage));
		sb.append("&ucid=").append(SecurityTool.getStr(ucid));
		return sb.toString();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("UserCandsReq [cpage=").append(cpage)
		.append(", ucid=").append(ucid)
		.append("]");
		return sb.toString();
	}
	
}
