/*
 * Paged request for the consultations on one job, read by JobConsultsTask.
 */
package com.ixvivex.mobile.module.jobs.task;

import com.ixvivex.mobile.base.BaseRequest;
import com.ixvivex.mobile.util.SecurityTool;

public class JobConsultsReq extends BaseRequest {

	private static final long serialVersionUID = -353780825468175761L;
	
	public String cpage;
	
	//职位ID
	public String jdId;

	
	/**
	 * Builds cpage=…&jdId=…, each value first passed through SecurityTool.getStr.
	 */
	public String getParam() {
		StringBuilder sb = new StringBuilder();
		sb.append("cpage=").append(SecurityTool.getStr(cpage));
		sb.append("&jdId=").append(SecurityTool.getStr(jdId)); 
        return sb.toString();
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("JobConsultsReq [cpage=");
		builder.append(cpage);
		builder.append(", jdId=");
		builder.append(jdId).append("]");
		return builder.toString();
	}
}
