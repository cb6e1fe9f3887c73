/*
 * Stand-in for the Baidu map SDK 2.x (map renderer), which no registry serves in a form that
 * matches the code: the "my location" layer. It draws a dot at its LocationData (with the accuracy
 * circle and, once the compass is enabled, the heading); in FOLLOWING mode the map centre follows
 * the data. dispatchTap() is there for subclasses to override; the stand-in takes no taps.
 * Written from the app's callers.
 */
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MyLocationOverlay extends Overlay {
	public enum LocationMode { NORMAL, FOLLOWING }

	private static final float DOT_RADIUS = 12f;
	private final MapView mapView;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private LocationData data;
	private boolean compass;
	private LocationMode mode = LocationMode.NORMAL;

	public MyLocationOverlay(MapView mapView) {
		this.mapView = mapView;
	}

	public void setData(LocationData data) {
		this.data = data;
		follow();
	}

	public void enableCompass() {
		compass = true;
		mapView.invalidate();
	}

	public void setLocationMode(LocationMode mode) {
		this.mode = mode;
		follow();
	}

	/** A tap on the location dot; true consumes it. */
	protected boolean dispatchTap() {
		return false;
	}

	private void follow() {
		if (data != null && mode != LocationMode.NORMAL) {
			mapView.getController().animateTo(
					new GeoPoint((int) (data.latitude * 1e6), (int) (data.longitude * 1e6)));
		}
	}

	@Override
	void draw(Canvas canvas, MapView v) {
		if (data == null) {
			return;
		}
		float x = v.toX(data.longitude), y = v.toY(data.latitude);
		if (data.accuracy > 0) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(0x332A7FFF);
			canvas.drawCircle(x, y, v.metresToPixels(data.accuracy), paint);
		}
		paint.setColor(Color.rgb(42, 127, 255));
		canvas.drawCircle(x, y, DOT_RADIUS, paint);
		if (compass) {
			double a = Math.toRadians(data.direction);
			paint.setStrokeWidth(4f);
			canvas.drawLine(x, y, x + (float) (Math.sin(a) * 3 * DOT_RADIUS),
					y - (float) (Math.cos(a) * 3 * DOT_RADIUS), paint);
		}
	}
}
