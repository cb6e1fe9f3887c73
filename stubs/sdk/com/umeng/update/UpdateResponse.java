/*
 * Stand-in for the Umeng update SDK (2013 era), which no registry serves: the answer of an update
 * check. The callers only pass it on (to showUpdateDialog); it holds the newer version's code.
 */
package com.umeng.update;

public class UpdateResponse {
	public final int versionCode;

	public UpdateResponse(int versionCode) {
		this.versionCode = versionCode;
	}
}
