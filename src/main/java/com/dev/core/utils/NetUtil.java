package com.dev.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dev.core.log.Logger;

/**
 * 网络状态
 */
public class NetUtil {

	/** 是否已连网 */
	private static boolean connected;
	/** 当前网络类型名，如 WIFI、MOBILE；未连网为 null */
	private static String netType;

	/**
	 * 读取当前活动网络并记下状态
	 */
	public static void setNetState(ConnectivityManager cm, Context context) {
		NetworkInfo info = cm.getActiveNetworkInfo();
		connected = info != null && info.isConnected();
		netType = connected ? info.getTypeName() : null;
		Logger.i("网络状态：", connected ? "已连接 " : "未连接 ", netType);
	}
}
