/*
 * Paged job-list query with filters for city, area, job type, sort order and position. getParam
 * turns it into the query string a list task encrypts and sends.
 */
package com.ixvivex.mobile.module.jobs.task;

import com.ixvivex.mobile.base.BaseRequest;
import com.ixvivex.mobile.util.SecurityTool;

public class JoblistReq extends BaseRequest {
	
	private static final long serialVersionUID = 4538905471576121289L;

	//分页数
	public  String cpage;
	
	//城市ID
	public String city;

	//区域ID
	public String area;

	//职位分类ID
	public String jdType;
	
	//排序
	public String orderBy;
	//纬度
	public String lat;
	//经度
	public String lng;
	

	/**
	 * Emits cpage, city, area, jdType, orderBy, lat, lng in that fixed order, joined by &, each
	 * value first passed through SecurityTool.getStr. Every key is present on each call, whatever
	 * its field holds.
	 */
	public String getParam() {
		StringBuilder sb = new StringBuilder();
		sb.append("cpage=").append(SecurityTool.getStr(cpage));
		sb.append("&city=").append(SecurityTool.getStr(city));
		sb.append("&area=").append(SecurityTool.getStr(area)); 
		sb.append("&jdType=").append(SecurityTool.getStr(jdType));
		sb.append("&orderBy=").append(SecurityTool.getStr(orderBy));
		sb.append("&lat=").append(SecurityTool.getStr(lat));
		sb.append("&lng=").append(SecurityTool.getStr(lng));
        return sb.toString();
	}

	/**
	 * Lists the raw fields in the same order as getParam, without getStr processing, for logging.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("JoblistReq [cpage=");
		builder.append(cpage).append(", city=");
		builder.append(city);
		builder.append(", area=").append(area).append(", jdType=");
		builder.append(jdType);
		builder.append(", orderBy="); builder.append(orderBy);
		builder.append(", lat="); builder.append(lat);
		builder.append(", lng="); builder.append(lng).append("]");
		return builder.toString();
	}
}
