/*
 * Stand-in for the Baidu map SDK 2.x map view, which no registry serves in a form that matches the
 * code (and whose tiles need the vendor's service). This renderer stand-in draws no map: a plain
 * light background, a cross at the centre, the centre coordinates as text and its overlays, placed
 * by a plain linear projection at the zoom level. Inflatable from a layout. Written from the app's
 * callers.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MapView extends View {
	private static final double METRES_PER_DEGREE = 111320d;
	private final MapController controller = new MapController(this);
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean zoomControls;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapController getController() {
		return controller;
	}

	public void setBuiltInZoomControls(boolean on) {
		zoomControls = on;
		invalidate();
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public void refresh() {
		invalidate();
	}

	/** pixels per degree at the zoom level (a 256-pixel world at level 0) */
	private double scale() {
		return 256d * Math.pow(2, controller.zoom) / 360d;
	}

	float toX(double longitude) {
		double c = controller.center == null ? 0 : controller.center.getLongitudeE6() / 1e6;
		return (float) (getWidth() / 2d + (longitude - c) * scale());
	}

	float toY(double latitude) {
		double c = controller.center == null ? 0 : controller.center.getLatitudeE6() / 1e6;
		return (float) (getHeight() / 2d - (latitude - c) * scale());
	}

	float metresToPixels(float metres) {
		return (float) (metres / METRES_PER_DEGREE * scale());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.rgb(240, 237, 229));
		for (Overlay o : overlays) {
			o.draw(canvas, this);
		}
		float cx = getWidth() / 2f, cy = getHeight() / 2f, d = 20f;
		paint.setColor(Color.DKGRAY);
		paint.setStrokeWidth(3f);
		canvas.drawLine(cx - d, cy, cx + d, cy, paint);
		canvas.drawLine(cx, cy - d, cx, cy + d, paint);
		paint.setTextSize(28f);
		String text = controller.center == null ? "no centre" : String.format(Locale.US, "%.6f, %.6f",
				controller.center.getLatitudeE6() / 1e6, controller.center.getLongitudeE6() / 1e6);
		canvas.drawText(text, cx - paint.measureText(text) / 2, cy + d + 36f, paint);
		if (zoomControls) {
			String z = "zoom " + controller.zoom;
			canvas.drawText(z, getWidth() - paint.measureText(z) - 16f, getHeight() - 16f, paint);
		}
	}
}
