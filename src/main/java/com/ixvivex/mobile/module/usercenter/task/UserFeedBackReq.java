/*
 * Feedback request parameters: the user ID, city and message text, joined into a URL-encoded query
 * string.
 */
package com.ixvivex.mobile.module.usercenter.task;

import com.ixvivex.mobile.base.BaseRequest;
import com.ixvivex.mobile.util.SecurityTool;

/**
 * 
 * 意见反馈 请求
 */
public class UserFeedBackReq extends BaseRequest {

	private static final long serialVersionUID = -7240951163325840167L;

	public String ucid;
	public String city;
	public String content;

	public String getParam() {
		// For example, content "a&b" becomes "content=a%26b", so it cannot split into an extra
		// parameter; null values become empty.
		StringBuilder sb = new StringBuilder();
		sb.append("ucid=");sb.append(SecurityTool.getStr(ucid));
		sb.append("&city=");sb.append(SecurityTool.getStr(city));
		sb.append("&content=");sb.append(SecurityTool.getStr(content));
		return sb.toString();
	}

	@Override
	public String toString() {
		// Raw values for logging; unlike getParam, nothing here is encoded.
		StringBuilder builder = new StringBuilder();
		builder.append("UserFeedBackReq [ucid=");
		builder.append(ucid);
		builder.append(", city=");
		builder.append(city);
		builder.append(", content=");
		builder.append(content);
		builder.append("]");
		return builder.toString();
	}

}
