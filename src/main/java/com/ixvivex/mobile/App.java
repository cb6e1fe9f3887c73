/*
 * Application object that starts location updates on creation and keeps the latest fix in static
 * fields. It also holds static dictionary maps, a lazily created map engine and the shortcut
 * installer. Other screens read and write these statics directly.
 */
package com.ixvivex.mobile;

import android.content.Context;
import android.content.Intent;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.BMapManager;
import com.dev.core.CoreApp;
import com.dev.core.log.Logger;
import com.ixvivex.mobile.config.ShareKeys;

import java.util.List;
import java.util.Map;

/**
 * 应用：保存字典数据、定位结果和地图引擎
 */
public class App extends CoreApp {

	/**
	 * Set in onCreate; getInstance() returns null before the application is created.
	 */
	private static App instance;

	/** 字典数据（启动页加载 dic.do 后赋值） **/
	public static Map<String, String> city; // 城市编码 -> 城市名
	public static Map<String, Map<String, String>> area; // 城市编码 -> (区域编码 -> 区域名)
	public static Map<String, String> jdTypes; // 职位类型编码 -> 名称
	public static Map<String, String> orderby; // 排序键 -> 名称
	public static List<String> edus; // 学历
	public static List<String> exps; // 工作经验

	/** 定位结果，未定位时城市为 null、经纬度为 0 **/
	public static String city_name;
	public static double location_latitude;
	public static double location_longitude;

	/** 地图引擎，地图页面第一次打开时创建 **/
	public static BMapManager mBMapManager;

	private LocationClient mLocationClient;

	public static App getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		// Assigned before super.onCreate(), so getInstance() already returns this object while the
		// superclass initializes.
		instance = this;
		super.onCreate();
		// 启动定位，结果保存在静态字段中
		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				if (location == null) {
					return;
				}
				// Coordinates are replaced on every fix; city_name keeps its previous value when a
				// new fix has no city.
				location_latitude = location.getLatitude();
				location_longitude = location.getLongitude();
				if (location.getCity() != null) {
					city_name = location.getCity();
				}
				Logger.i("定位结果：" + city_name + " " + location_latitude + "," + location_longitude);
			}

			@Override
			public void onReceivePoi(BDLocation poiLocation) {
				// 只关心位置，不处理 POI
			}
		});
		// Fixes arrive through the listener registered above once start() is called.
		mLocationClient.start();
	}

	/**
	 * 创建并启动地图引擎
	 */
	public void initEngineManager(Context context) {
		// Creates the engine once per process; later calls reuse it but call start() again.
		if (mBMapManager == null) {
			mBMapManager = new BMapManager(context);
		}
		mBMapManager.start();
	}

	/**
	 * 添加桌面快捷方式，并记下已添加
	 */
	@Override
	public void addShortcut() {
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, getPackageManager().getLaunchIntentForPackage(getPackageName()));
		// Asks the launcher not to add a second copy under the same name.
		shortcut.putExtra("duplicate", false);
		sendBroadcast(shortcut);
		// The flag is written right after the broadcast, whether or not the launcher added the
		// icon; commit() writes synchronously.
		getSharedPreferences().edit().putBoolean(ShareKeys.HAS_SHORTCUT, true).commit();
	}
}
