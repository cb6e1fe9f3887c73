/*
 * Stand-in for the Tencent QQ open SDK (the QQAuth era), which no registry serves in a form that
 * matches the code: the answer of a sign-in or profile call. onComplete gets an
 * org.json.JSONObject. Written from the app's callers.
 */
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
