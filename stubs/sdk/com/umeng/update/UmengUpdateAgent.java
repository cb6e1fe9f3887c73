/*
 * Stand-in for the Umeng update SDK (2013 era), which no registry serves. There is no update
 * service behind it: a run sets the newest version through the system property
 * stub.update.versionCode (unset = none newer). update() compares it with the app's own versionCode
 * and answers status 0 (has update) with that version, else status 1 (no update). The answer is
 * posted to the main looper and goes to the listener set when the post runs, because the callers
 * call update() first and set the listener after it. showUpdateDialog shows a plain dialog naming
 * the new version; there is no file to download. Written from the app's callers; only the members
 * they call.
 */
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class UmengUpdateAgent {
	private static final String TAG = "UmengUpdateAgent";

	private static UmengUpdateListener updateListener;

	public static void update(final Context context) {
		Log.d(TAG, "update check from " + context.getClass().getSimpleName());
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				UmengUpdateListener listener = updateListener;
				if (listener == null) {
					return;
				}
				int newest = Integer.getInteger("stub.update.versionCode", 0);
				int own;
				try {
					own = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
				} catch (PackageManager.NameNotFoundException e) {
					own = 0;
				}
				if (newest > own) {
					listener.onUpdateReturned(0, new UpdateResponse(newest));
				} else {
					listener.onUpdateReturned(1, null);
				}
			}
		});
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	/** The stand-in has no download to start, so the listener is never called back. */
	public static void setDownloadListener(UmengDownloadListener listener) {
	}

	public static void showUpdateDialog(Context context, UpdateResponse response) {
		new AlertDialog.Builder(context).setTitle("发现新版本")
				.setMessage("新版本：" + response.versionCode).setPositiveButton("确定", null).show();
	}
}
