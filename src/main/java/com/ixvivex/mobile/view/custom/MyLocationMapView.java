/*
 * Map view that only forwards the inflation constructor, so layout XML can declare it and it
 * behaves as a plain MapView.
 */
package com.ixvivex.mobile.view.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.mapapi.map.MapView;

/**
 * 公司位置页面的地图控件（在布局中声明）
 */
public class MyLocationMapView extends MapView {

	public MyLocationMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
