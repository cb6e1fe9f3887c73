/*
 * Stand-in for the Baidu location SDK, which no registry serves in a form that matches the code:
 * the callbacks of a LocationClient. Written from the app's callers (which implement both).
 */
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation poiLocation);
}
