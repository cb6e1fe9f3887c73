/*
 * Stand-in for the Tencent QQ open SDK (the QQAuth era), which no registry serves in a form that
 * matches the code. The sign-in service stand-in keeps one session for the process, shared by
 * every QQAuth and Tencent instance: it is valid once the stand-in Tencent.loginWithOEM signed an
 * account in. Written from the app's callers.
 */
package com.tencent.connect.auth;

import android.content.Context;

public class QQAuth {
	private static final QQToken SESSION = new QQToken();

	private QQAuth() {
	}

	/** The stand-in needs no app id or context: every instance shares the one session. */
	public static QQAuth createInstance(String appId, Context context) {
		return new QQAuth();
	}

	public boolean isSessionValid() {
		return SESSION.getOpenId() != null;
	}

	public QQToken getQQToken() {
		return SESSION;
	}
}
