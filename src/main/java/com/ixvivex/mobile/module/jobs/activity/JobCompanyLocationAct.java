/*
 * Shows a single point on a Baidu map, centred and marked at the latitude and longitude passed in
 * the launching intent, with a back button that closes the screen. onCreate reads the coordinates,
 * makes sure the shared map engine exists, inflates the layout and then builds the map. The map's
 * location overlay draws the shared locData object. The nested listener updates that same locData
 * and overlay in place whenever it receives a fix, and recentres the map on the first fix or when
 * isRequest is set. Umeng analytics is told about each pause and resume.
 */
package com.ixvivex.mobile.module.jobs.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.dev.core.log.Logger;
import com.umeng.analytics.MobclickAgent;
import com.ixvivex.mobile.App;
import com.ixvivex.mobile.R;
import com.ixvivex.mobile.view.custom.MyLocationMapView;

public class JobCompanyLocationAct extends Activity implements View.OnClickListener{
	MyLocationMapView mMapView = null;
	private MapController mMapController = null;
	// 定位相关
	LocationClient mLocClient;
	LocationData locData = null;
	/**
	 * The overlay that draws locData. Both initMapView and the listener call setData on it and
	 * then refresh the map view.
	 */
	LocationOverlay myLocationOverlay = null;
	// 弹出泡泡图层
	private PopupOverlay pop = null;//弹出泡泡图层，浏览节点时使用
	
	public MyLocationListenner myListener = new MyLocationListenner();
	boolean isRequest = false;//是否手动触发请求定位
	/**
	 * Cleared after every fix, so only the first fix moves the map; later fixes just move the
	 * marker.
	 */
	boolean isFirstLoc = true;// 是否首次定位
	
	//获取的经纬度
	private double lat,lng;
	
	private RelativeLayout goback;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Falls back to the fixed defaults when the extra is absent. Both values must be read
		// before initMapView, which copies them into locData.
		lat=getIntent().getDoubleExtra("lat", 39.464233);
		Logger.i("lat"+lat);
		lng=getIntent().getDoubleExtra("lng", 117.021178);
		Logger.i("lng"+lng);
		
		// Runs before setContentView so the engine exists by the time the layout's map view is
		// inflated.
		if(App.mBMapManager==null){
			 App.getInstance().initEngineManager(getApplicationContext());
		}
		setContentView(R.layout.job_act_jobcompany_location);
		initMapView();
		
		goback=(RelativeLayout)findViewById(R.id.goback);
		goback.setOnClickListener(this);
	}
	
	/**
	 * 初始化地图
	 */
	private void initMapView(){
		// 地图初始化
		mMapView = (MyLocationMapView) findViewById(R.id.myLocationMapView1);
		mMapController = mMapView.getController();
		mMapView.getController().setZoom(14);
		mMapView.getController().enableClick(true);
		mMapView.setBuiltInZoomControls(true);
		
		// 设置定位数据
		locData = new LocationData();
		locData.latitude = lat;
		locData.longitude = lng;
		
		myLocationOverlay = new LocationOverlay(mMapView);
		myLocationOverlay.setData(locData);
		mMapView.getOverlays().add(myLocationOverlay);
		myLocationOverlay.enableCompass();
		// refresh applies the new overlay data. The centre point below is given in integer
		// microdegrees, so a latitude of 39.5 becomes 39500000, and the int cast truncates any
		// fraction beyond six decimals.
		mMapView.refresh();
		
		// 设置地图中心点
		mMapController.animateTo(new GeoPoint((int) (locData.latitude * 1e6),
				(int) (locData.longitude * 1e6)));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goback:
			finish();
			break;

		default:
			break;
		}

	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	public class LocationOverlay extends MyLocationOverlay {

		public LocationOverlay(MapView mapView) {
			super(mapView);
		}

		/**
		 * Reports every tap on the marker as handled without doing anything else.
		 */
		@Override
		protected boolean dispatchTap() {
			return true;
		}

	}

	/**
	 * 监听函数，有新位置的时候更新定位图层
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null fix is ignored, leaving the previous marker and centre in place.
			if (location == null){
				return;
			}
			locData.latitude = location.getLatitude();
			locData.longitude = location.getLongitude();
			// 如果不显示定位精度圈，将accuracy赋值为0即可
			locData.accuracy = location.getRadius();
			// 此处可以设置 locData的方向信息, 如果定位 SDK 未返回方向信息，用户可以自己实现罗盘功能添加方向信息。
			locData.direction = location.getDerect();
			// 更新定位数据
			myLocationOverlay.setData(locData);
			// 更新图层数据执行刷新后生效
			mMapView.refresh();
			// 是手动触发请求或首次定位时，移动到定位点
			if (isRequest || isFirstLoc) {
				// 移动地图到定位点
				Log.d("LocationOverlay", "receive location, animate to it");
				// Uses the same microdegree conversion as initMapView. After recentring, isRequest
				// is cleared and the overlay switches to FOLLOWING mode.
				mMapController.animateTo(new GeoPoint(
						(int) (locData.latitude * 1e6),
						(int) (locData.longitude * 1e6)));
				isRequest = false;
				myLocationOverlay.setLocationMode(MyLocationOverlay.LocationMode.FOLLOWING);
			}
			// 首次定位完成
			isFirstLoc = false;
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	
}
