/*
 * Key names for values kept in the app's shared preferences; the WXID entry is written by
 * Configure.Init and read by each BaseRequest constructor, so both must use this same key.
 */
package com.ixvivex.mobile.config;

public class ShareKeys {
	public static String WXID = "wxid"; //设备id
	public final static String RESUME_INFO = "resume_info";

	
	public final static String LOGIN_RESULT = "login_result";
	
	public static String IS_ACTIVE="active"; // 是否参加活动
	public static String UID = "uid";
	public static String UCNAME = "ucname"; 
	public static String CITYNAME = "cityname"; 
	public static String CITYCODE = "citycode"; 
	
	public static String CANDHN = "candhn"; // 留电次数
	
	public static String JD_INDEX = "jd_index";
	
	public static String JD_TOTAL = "jd_total";
	
	public static String HAS_SHORTCUT = "has_shortcut"; // 是否已添加桌面快捷方式
	
}
