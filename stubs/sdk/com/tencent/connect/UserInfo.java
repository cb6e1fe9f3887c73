/*
 * Stand-in for the Tencent QQ open SDK (the QQAuth era), which no registry serves in a form that
 * matches the code: the profile call. getUserInfo posts to the main looper onComplete with a
 * JSONObject holding the signed-in account's "nickname", or onError when the token
 * has no session. Written from the app's callers.
 */
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
	private final QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	public void getUserInfo(final IUiListener listener) {
		final String openId = token.getOpenId(), nickname = token.getNickname();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (openId == null) {
					listener.onError(new UiError());
					return;
				}
				try {
					JSONObject response = new JSONObject();
					response.put("nickname", nickname == null ? "" : nickname);
					listener.onComplete(response);
				} catch (JSONException e) {
					listener.onError(new UiError());
				}
			}
		});
	}
}
