/*
 * Stand-in for the Umeng update SDK (2013 era), which no registry serves: the callback of an update
 * check (status 0 = has update, 1 = no update). Written from the app's callers.
 */
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
