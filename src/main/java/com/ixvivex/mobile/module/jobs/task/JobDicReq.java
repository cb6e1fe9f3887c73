/*
 * Asks for the job dictionary at a given version. Its one field becomes the query string
 * JobDicTask encrypts.
 */
package com.ixvivex.mobile.module.jobs.task;

import com.ixvivex.mobile.base.BaseRequest;
import com.ixvivex.mobile.util.SecurityTool;

public class JobDicReq extends BaseRequest {
	
	private static final long serialVersionUID = -4109574697152487494L;


	//词典 版本
	public String version;

	/**
	 * Yields version=… after passing the value through SecurityTool.getStr.
	 */
	public String getParam() {
		StringBuilder sb = new StringBuilder();
		sb.append("version=").append(SecurityTool.getStr(version));
		return sb.toString();
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("JobDicReq [version=").append(version).append("]");
		return builder.toString();
	}
	
}
