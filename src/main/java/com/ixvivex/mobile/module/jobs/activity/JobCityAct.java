/*
 * Lets the user pick a city from the app-wide App.city map and stores the choice in shared
 * preferences. initData copies each key and value into City entries before initViews builds the
 * adapter over that same list, so a list position maps directly to an entry. Picking a row saves
 * its name and code, then closes the screen; the back control only closes it.
 */
package com.ixvivex.mobile.module.jobs.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dev.core.log.Logger;
import com.umeng.analytics.MobclickAgent;
import com.ixvivex.mobile.App;
import com.ixvivex.mobile.R;
import com.ixvivex.mobile.config.ShareKeys;
import com.ixvivex.mobile.entity.City;
import com.ixvivex.mobile.module.jobs.adapter.JobCityAdapter;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * @Description: 城市列表选择
 */
public class JobCityAct extends Activity implements OnClickListener {
	private String tag = JobCityAct.class.getSimpleName();
	private RelativeLayout goback;
	/**
	 * Filled once in initData and shared with the adapter, so a click reads the same entry its row
	 * shows.
	 */
	private ArrayList<City> lists = new ArrayList<City>();
	private ListView listview_jobcity;
	private JobCityAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.i(tag + "------------onCreate()--------------");
		setContentView(R.layout.job_act_jobcity);

		// Runs before initViews so the list is already filled when the adapter is first created on
		// it.
		initData();
		initViews();
	}

	private void initViews() {
		goback = (RelativeLayout) findViewById(R.id.goback);
		goback.setOnClickListener(this);
		listview_jobcity = (ListView) findViewById(R.id.listview_jobcity);
		if (adapter == null) {
			adapter = new JobCityAdapter(this, lists);
		}
		listview_jobcity.setAdapter(adapter);
		listview_jobcity.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 将城市信息写入到共享参数中
				App.getSharedPreferences().edit().putString(ShareKeys.CITYNAME, lists.get(position).cityname)
						.putString(ShareKeys.CITYCODE, lists.get(position).citycode).commit();
				// commit writes synchronously, so the chosen city is stored before this screen
				// closes.
				finish();
			}
		});
	}

	private void initData() {
		// With no city map the list stays empty and the screen shows no rows.
		if (App.city != null) {
			Iterator<String> iter = App.city.keySet().iterator();
			while (iter.hasNext()) {
				String key = iter.next();
				String val = App.city.get(key);

				// Rows follow the iteration order of the map's key set.
				lists.add(new City(key, val));
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		Logger.i(tag + "------------onStart()--------------");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Logger.i(tag + "------------onRestart()--------------");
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

	@Override
	protected void onStop() {
		super.onStop();
		Logger.i(tag + "------------onStop()--------------");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.i(tag + "------------onDestroy()--------------");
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
}
