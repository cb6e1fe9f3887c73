/*
 * Stand-in for the Umeng update SDK (2013 era), which no registry serves: the callbacks of an
 * update download. Written from the app's callers (method names as they override them).
 */
package com.umeng.update;

public interface UmengDownloadListener {
	void OnDownloadStart();

	void OnDownloadUpdate(int progress);

	void OnDownloadEnd(int result, String file);
}
