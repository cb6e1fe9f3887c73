/*
 * Stand-in for the Baidu location SDK, which no registry serves in a form that matches the code:
 * one location fix, as LocationClient reports it. Written from the app's callers.
 */
package com.baidu.location;

public class BDLocation {
	double latitude;
	double longitude;
	float radius;
	float direction;
	String city;

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** accuracy radius in metres */
	public float getRadius() {
		return radius;
	}

	/** heading in degrees */
	public float getDerect() {
		return direction;
	}

	public String getCity() {
		return city;
	}
}
