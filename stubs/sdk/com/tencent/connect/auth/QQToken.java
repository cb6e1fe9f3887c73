/*
 * Stand-in for the Tencent QQ open SDK (the QQAuth era), which no registry serves in a form that
 * matches the code: the token of the sign-in session. It holds the openid (and the nickname the
 * profile call answers) of the account signed in through the stand-in Tencent.loginWithOEM.
 * Written from the app's callers.
 */
package com.tencent.connect.auth;

public class QQToken {
	private String openId;
	private String nickname;

	QQToken() {
	}

	public String getOpenId() {
		return openId;
	}

	/**
	 * Stand-in plumbing, no caller of the app's: the stand-in Tencent (another package) opens the
	 * session with the signed-in account, or ends it with a null openId.
	 */
	public void setAccount(String openId, String nickname) {
		this.openId = openId;
		this.nickname = openId == null ? null : nickname;
	}

	/** Stand-in plumbing for the stand-in UserInfo: the signed-in account's nickname. */
	public String getNickname() {
		return nickname;
	}
}
