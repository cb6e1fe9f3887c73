/*
 * Stand-in for the Baidu location SDK's client, which no registry serves in a form that matches
 * the code (and which needs the vendor's service and a device). This device stand-in has no
 * position of its own: it reports a fix only when the run sets one, in the system property
 * "stub.location" as "lat,lng,city" (e.g. "39.12,117.20,天津"). start() then posts
 * onReceiveLocation with that fix to the main looper; without the property it reports nothing.
 * Written from the app's callers.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private static final String TAG = "LocationClient";
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public LocationClient(Context context) {
		Log.d(TAG, "created for " + context.getPackageName());
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	/** Reports the run's fix, if it set one, to the listeners registered when the post runs. */
	public void start() {
		final BDLocation fix = readFix();
		if (fix == null) {
			Log.d(TAG, "started; no stub.location set, so no fix to report");
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
					l.onReceiveLocation(fix);
				}
			}
		});
	}

	private static BDLocation readFix() {
		String value = System.getProperty("stub.location");
		if (value == null || value.trim().length() == 0) {
			return null;
		}
		String[] parts = value.split(",", 3);
		try {
			BDLocation fix = new BDLocation();
			fix.latitude = Double.parseDouble(parts[0].trim());
			fix.longitude = Double.parseDouble(parts[1].trim());
			fix.city = parts.length > 2 ? parts[2].trim() : null;
			return fix;
		} catch (RuntimeException e) {
			Log.w(TAG, "stub.location is not \"lat,lng,city\": " + value);
			return null;
		}
	}
}
