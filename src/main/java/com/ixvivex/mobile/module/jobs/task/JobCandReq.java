/*
 * Carries an applicant's details for one job. getParam flattens them into the query string that
 * JobCandTask encrypts and sends.
 */
package com.ixvivex.mobile.module.jobs.task;

import com.ixvivex.mobile.base.BaseRequest;
import com.ixvivex.mobile.util.SecurityTool;

public class JobCandReq extends BaseRequest {

	
	private static final long serialVersionUID = -189906855723915383L;

	public String candidatesEdu;

	/**
	 * Also picks the endpoint in JobCandTask: exactly "0" goes to url_candidates, and anything
	 * else, null included, goes to url_catch_candidates.
	 */
	public String jdType;

	public String jdId	;

	public String ucid;
	
	public String candidatesBirthday;
	
	public String candidatesName;
	
	public String candidatesSex;
	
	public String candidatesExp;
	
	public String candidatesPhone;
	
	public String hometownProv;
	
	/**
	 * Emits ten key=value pairs joined by &, in the order jdId, jdType, ucid, name, sex, birthday,
	 * edu, exp, phone, hometownProv. This order differs from the field declaration order. Each
	 * value passes through SecurityTool.getStr first.
	 */
	public String getParam() {
		
		
		StringBuilder sb = new StringBuilder();
		sb.append("jdId=").append(SecurityTool.getStr(jdId)); 
		sb.append("&jdType=").append(SecurityTool.getStr(jdType));
		sb.append("&ucid=").append(SecurityTool.getStr(ucid)); 
		
		sb.append("&candidatesName=").append(SecurityTool.getStr(candidatesName));
		sb.append("&candidatesSex=").append(SecurityTool.getStr(candidatesSex)); 
		sb.append("&candidatesBirthday=").append(SecurityTool.getStr(candidatesBirthday));
		sb.append("&candidatesEdu=").append(SecurityTool.getStr(candidatesEdu)); 
		
		sb.append("&candidatesExp=").append(SecurityTool.getStr(candidatesExp)); 
		sb.append("&candidatesPhone=").append(SecurityTool.getStr(candidatesPhone)); 
		
    
        sb.append("&hometownProv=").append(SecurityTool.getStr(hometownProv)); 
        
        return sb.toString();
		
	}

	/**
	 * Prints the raw, unprocessed fields, so its output is not what gets sent.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		
		builder.append("CandidatesReq [ucid=").append(ucid);
		builder.append(", jdId=").append(jdId);
		builder.append(", jdType=").append(jdType);
		builder.append(", candidatesName=").append(candidatesName);
		builder.append(", candidatesSex=").append(candidatesSex);
		builder.append(", candidatesBirthday=").append(candidatesBirthday);
		builder.append(", candidatesEdu=").append(candidatesEdu);
		builder.append(", candidatesExp=").append(candidatesExp);
		builder.append(", candidatesPhone=").append(candidatesPhone);
		builder.append(", hometownProv=").append(hometownProv);
		builder.append("]");
		return builder.toString();
	}
	
	
}
