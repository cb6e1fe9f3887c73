/*
 * Stand-in for the Umeng update SDK (2013 era), which no registry serves. There is no update
 * service behind it: it knows no newer version, so update() always answers status 1 (no update)
 * with a null response. The answer is posted to the main looper and goes to the listener set when
 * the post runs, because the callers call update() first and set the listener after it.
 * Written from the app's callers; only the members they call.
 */
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class UmengUpdateAgent {
	private static final String TAG = "UmengUpdateAgent";
	/** 1 = no update (0 would be "has update"). */
	private static final int STATUS_NO_UPDATE = 1;

	private static UmengUpdateListener updateListener;
	private static UmengDownloadListener downloadListener;

	public static void update(Context context) {
		Log.d(TAG, "update check from " + context.getClass().getSimpleName());
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				UmengUpdateListener listener = updateListener;
				if (listener != null) {
					listener.onUpdateReturned(STATUS_NO_UPDATE, null);
				}
			}
		});
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	/** Kept for a download; the stand-in never has one to start, so it is never called back. */
	public static void setDownloadListener(UmengDownloadListener listener) {
		downloadListener = listener;
	}

	/** Reached only after status 0, which the stand-in never answers: nothing to show, it logs. */
	public static void showUpdateDialog(Context context, UpdateResponse response) {
		Log.w(TAG, "showUpdateDialog: no newer version known, nothing to show (" + response + ")");
	}
}
