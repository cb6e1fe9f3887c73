/*
 * Stand-in for the Tencent QQ open SDK (the QQAuth era), which no registry serves in a form that
 * matches the code (and whose sign-in needs the QQ app and the vendor's service). This sign-in
 * service stand-in has a signed-in account only when a test's or run's own call sets one with
 * setSignedInAccount. loginWithOEM then posts onComplete (a JSONObject with "openid")
 * to the main looper and opens the shared session (QQAuth); without an account it posts onCancel.
 * It opens no sign-in screen, so no activity result is ever its own. Written from the app's
 * callers.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQAuth;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
	private static String accountOpenId;
	private static String accountNickname;
	private final QQAuth qqAuth;

	private Tencent(String appId, Context context) {
		qqAuth = QQAuth.createInstance(appId, context);
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId, context);
	}

	/**
	 * Sets the account the stand-in service signs in (null openId: none). Any earlier session ends.
	 */
	public static void setSignedInAccount(String openId, String nickname) {
		accountOpenId = openId;
		accountNickname = openId == null ? null : nickname;
		QQAuth.createInstance(null, null).getQQToken().setAccount(null, null);
	}

	public void loginWithOEM(Activity activity, String scope, final IUiListener listener,
			String registerChannel, String installChannel, String businessId) {
		final String openId = accountOpenId, nickname = accountNickname;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (openId == null) {
					listener.onCancel();
					return;
				}
				JSONObject response = new JSONObject();
				try {
					response.put("openid", openId);
				} catch (JSONException e) {
					listener.onError(new UiError());
					return;
				}
				qqAuth.getQQToken().setAccount(openId, nickname);
				listener.onComplete(response);
			}
		});
	}

	/** The stand-in opened no screen whose result this could be: false, not handled. */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
