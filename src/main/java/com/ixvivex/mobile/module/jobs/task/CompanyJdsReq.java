/*
 * Request for one company's job list. getParam turns it into the query string that CompanyJdsTask
 * encrypts and sends.
 */
package com.ixvivex.mobile.module.jobs.task;

import com.ixvivex.mobile.base.BaseRequest;
import com.ixvivex.mobile.util.SecurityTool;

public class CompanyJdsReq extends BaseRequest {
	
	private static final long serialVersionUID = -4109574697152487494L;

	public  String cpage;

	public  String compId;
	
	public String type;

	/**
	 * Builds cpage=…&compId=…&type=… in this fixed order, passing each value through
	 * SecurityTool.getStr first. toString instead prints the raw fields.
	 */
	public String getParam() {
		StringBuilder sbf = new StringBuilder();
		sbf.append("cpage=").append(SecurityTool.getStr(cpage));
		sbf.append("&compId=").append(SecurityTool.getStr(compId));
		sbf.append("&type=").append(SecurityTool.getStr(type));
		return sbf.toString();
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("CompanyJdsReq [cpage=");
		builder.append(cpage);
		builder.append(", compId=");
		builder.append(compId).append(", type="); builder.append(type);
		builder.append("]");
		return builder.toString();
	}
}
