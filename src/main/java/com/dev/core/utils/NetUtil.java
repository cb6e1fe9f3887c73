/*
 * Logs whether the device currently has a connected network and what type it is.
 */
package com.dev.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dev.core.log.Logger;

/**
 * 网络状态
 */
public class NetUtil {

	/**
	 * 读取当前活动网络，把是否已连网和网络类型（如 WIFI、MOBILE）记入日志
	 */
	public static void setNetState(ConnectivityManager cm, Context context) {
		NetworkInfo info = cm.getActiveNetworkInfo();
		boolean connected = info != null && info.isConnected();
		// The type name is read only when connected, because info is null when there is no active
		// network.
		Logger.i("网络状态：", connected ? "已连接 " : "未连接 ", connected ? info.getTypeName() : null);
	}
}
