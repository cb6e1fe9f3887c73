/*
 * Stand-in for the Baidu map SDK 2.x engine manager, which no registry serves in a form that
 * matches the code. The stand-in map view draws itself with no engine or key, so starting the
 * manager only logs it. Written from the app's callers.
 */
package com.baidu.mapapi;

import android.content.Context;
import android.util.Log;

public class BMapManager {
	private final Context context;

	public BMapManager(Context context) {
		this.context = context;
	}

	public boolean start() {
		Log.i("BMapManager", "map engine (stand-in renderer) started for " + context.getPackageName());
		return true;
	}
}
