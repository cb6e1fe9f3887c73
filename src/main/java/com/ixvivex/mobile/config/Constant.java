/*
 * Fixed values shared across the app: default city code and name, an activity result code and the
 * success response code.
 */
package com.ixvivex.mobile.config;

public class Constant {
	public final static String defult_city_code = "10001000"; // 默认的城市--北京
	public final static String defult_city_name = "北京";

	public final static int ACTIVITY_RESULT_BACK = 328;

	public final static int RESPONSE_CODE_OK = 0;
}
