/*
 * Sends the connectivity-change broadcast twice: once with the shadowed active network set to a
 * connected Wi-Fi network, and once with no active network. Each time it reads the state text that
 * NetUtil logs in response. The first case should report connected plus the type name; the second
 * reports not connected with an empty type after the space.
 */
package com.dev.core.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ConnectionChangeReceiverTest {

	/** NetUtil logs the state; the log is where a caller sees it. */
	@Test
	public void connectivityBroadcastUpdatesNetState() {
		Application app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI"); // 影子对象不填类型名
		shadowOf(cm).setActiveNetworkInfo(wifi);
		assertEquals("网络状态：已连接 WIFI", broadcastAndReadState(app));
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals("网络状态：未连接 ", broadcastAndReadState(app));
	}

	/**
	 * Clears the log so that only this broadcast's entries count, then idles the main looper so
	 * the broadcast is delivered. A second matching setNetState entry fails the assertEquals(null,
	 * state) check, and the method returns null if no entry appears.
	 */
	private static String broadcastAndReadState(Application app) {
		ShadowLog.clear();
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		String state = null;
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.tag.contains("NetUtil:setNetState(")) {
				assertEquals(null, state);
				state = item.msg;
			}
		}
		return state;
	}
}
