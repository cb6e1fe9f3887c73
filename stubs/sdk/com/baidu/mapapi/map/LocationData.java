/*
 * Stand-in for the Baidu map SDK 2.x (map renderer), which no registry serves in a form that
 * matches the code: the data of the "my location" marker. Written from the app's callers.
 */
package com.baidu.mapapi.map;

public class LocationData {
	public double latitude;
	public double longitude;
	/** radius of the accuracy circle in metres; 0 draws none */
	public float accuracy;
	/** heading in degrees clockwise from north, shown when the compass is enabled */
	public float direction;
}
