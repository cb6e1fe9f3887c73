/*
 * Request parameters for a job detail query, rendered as a URL-encoded query string.
 */
package com.ixvivex.mobile.module.jobs.task;

import com.ixvivex.mobile.base.BaseRequest;
import com.ixvivex.mobile.util.SecurityTool;

/**
 * 职位详情请求
 */
public class JobDetailReq extends BaseRequest {

	private static final long serialVersionUID = 2853104717906329532L;

	public String jdId;

	public String type;

	public String getParam() {
		// For example, jdId "12" and type null give "jdId=12&type="; a null value becomes empty
		// rather than "null".
		StringBuilder sb = new StringBuilder();
		sb.append("jdId=").append(SecurityTool.getStr(jdId));
		sb.append("&type=").append(SecurityTool.getStr(type));
		return sb.toString();
	}

	@Override
	public String toString() {
		// Uses unencoded values, for logging.
		StringBuilder builder = new StringBuilder();
		builder.append("JobDetailReq [jdId=");
		builder.append(jdId);
		builder.append(", type=");
		builder.append(type);
		builder.append("]");
		return builder.toString();
	}
}
