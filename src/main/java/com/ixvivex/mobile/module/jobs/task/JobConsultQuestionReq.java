/*
 * Request to post a question about one job. getParam gives the query string that
 * JobConsultQuestionTask encrypts.
 */
package com.ixvivex.mobile.module.jobs.task;

import com.ixvivex.mobile.base.BaseRequest;
import com.ixvivex.mobile.util.SecurityTool;

public class JobConsultQuestionReq extends BaseRequest {

	private static final long serialVersionUID = 10044221871594047L;
	
	public String cpage;
	
	//用户ID
	public String ucid;

	//职位ID
	public String jdId;

	//咨询问题
	public String question;
	
	/**
	 * Fixed order cpage, ucid, jdId, question, each value passed through SecurityTool.getStr. The
	 * question text goes in like any other field.
	 */
	public String getParam() {
		StringBuilder sb = new StringBuilder();
		sb.append("cpage=").append(SecurityTool.getStr(cpage));
		sb.append("&ucid=").append(SecurityTool.getStr(ucid));
		sb.append("&jdId=").append(SecurityTool.getStr(jdId)); 
		sb.append("&question=").append(SecurityTool.getStr(question));
        return sb.toString();
	}

	/**
	 * Shows raw field values for logging, not the processed ones getParam sends.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("JobConsultQuestionReq [cpage=");
		builder.append(cpage).append(", ucid=");
		builder.append(ucid);
		builder.append(", jdId=");
		builder.append(jdId);
		builder.append(", question=");
		builder.append(question).append("]");
		return builder.toString();
	}
}
