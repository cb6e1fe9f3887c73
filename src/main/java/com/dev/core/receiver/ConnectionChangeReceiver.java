/*
 * On each broadcast, refreshes the stored network state by passing the system ConnectivityManager,
 * fetched once and cached in this receiver instance, to NetUtil.setNetState.
 */
package com.dev.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.dev.core.utils.NetUtil;

/**
 * 網絡狀態改變攔截器
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {
	private ConnectivityManager cm;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (cm == null) {
			cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		}

		NetUtil.setNetState(cm, context);
	}
}
