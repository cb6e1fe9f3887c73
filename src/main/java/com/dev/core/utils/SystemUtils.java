/*
 * Reads the platform API level and the telephony device ID; the ID lookup never throws and returns
 * null on any failure.
 */
package com.dev.core.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.dev.core.log.Logger;

/**
 * 系统信息
 */
public class SystemUtils {

	/** 系统 API 版本号 */
	public static int getSystemVersionCode() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * 设备号（IMEI），取不到或没有权限时返回 null
	 */
	@SuppressWarnings("deprecation")
	public static String getIMEI(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// Returns null when the telephony service is not available.
			return tm == null ? null : tm.getDeviceId();
		} catch (Exception e) {
			// SecurityException：未授权或系统不再开放设备号
			Logger.e("取设备号失败：" + e);
			return null;
		}
	}
}
