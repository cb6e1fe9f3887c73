/*
 * Stand-in for the Baidu map SDK 2.x (map renderer), which no registry serves in a form that
 * matches the code: the base of the layers a MapView keeps in getOverlays(). Written from the
 * app's callers; the drawing hook is the stand-in renderer's own.
 */
package com.baidu.mapapi.map;

import android.graphics.Canvas;

public abstract class Overlay {
	abstract void draw(Canvas canvas, MapView mapView);
}
