/*
 * Stand-in for the Umeng analytics SDK (2013 era), which no registry serves. The app only reports
 * page resumes and pauses; this stand-in writes them to the log instead of sending them anywhere.
 * Written from the app's callers; only the members they call.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	private static final String TAG = "MobclickAgent";

	public static void onResume(Context context) {
		Log.d(TAG, "onResume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.d(TAG, "onPause " + context.getClass().getSimpleName());
	}
}
