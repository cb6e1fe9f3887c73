/*
 * Stand-in for the Baidu map SDK 2.x (map renderer), which no registry serves in a form that
 * matches the code: the controller of a MapView's centre and zoom. There are no tiles, so
 * animateTo moves the centre at once; the stand-in takes no taps, so enableClick does nothing.
 * Written from the app's callers.
 */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	private final MapView mapView;
	GeoPoint center;
	int zoom = 12;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setZoom(int zoom) {
		this.zoom = zoom;
		mapView.invalidate();
	}

	public void enableClick(boolean enable) {
	}

	public void animateTo(GeoPoint point) {
		center = point;
		mapView.invalidate();
	}
}
