/*
 * Shows a paged list of job postings for the city code kept in shared preferences, with three
 * dropdown filters (area, position type, sort order) and pull-down refresh. onCreate resolves the
 * city, builds the filter options from App's maps and then wires the views; onResume starts the
 * first load, or reloads when the stored city code has changed. Every load goes through
 * getJoblist, which builds a JoblistReq from the page index in preferences and the three selected
 * filters, and disables the filter buttons until the task finishes or fails. It then appends the
 * returned rows, clearing first on a header refresh. Tapping a row fetches that job's detail and
 * opens JobDetailAct with it.
 */
package com.ixvivex.mobile.module.jobs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dev.core.log.Logger;
import com.dev.core.task.AsyncTaskHandler;
import com.dev.core.task.RefreshType;
import com.dev.core.utils.Tips;
import com.dev.core.view.PullToRefreshView;
import com.dev.core.view.PullToRefreshView.OnFooterRefreshListener;
import com.dev.core.view.PullToRefreshView.OnHeaderRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.ixvivex.mobile.App;
import com.ixvivex.mobile.R;
import com.ixvivex.mobile.base.BaseActivity;
import com.ixvivex.mobile.config.Constant;
import com.ixvivex.mobile.config.ShareKeys;
import com.ixvivex.mobile.entity.JdItem;
import com.ixvivex.mobile.entity.res.JdDetailRes;
import com.ixvivex.mobile.entity.res.JdIndexRes;
import com.ixvivex.mobile.module.jobs.adapter.GroupByFilterAdapter;
import com.ixvivex.mobile.module.jobs.adapter.GroupByFilterAdapter1;
import com.ixvivex.mobile.module.jobs.adapter.GroupByFilterAdapter2;
import com.ixvivex.mobile.module.jobs.adapter.JobListAdapter;
import com.ixvivex.mobile.module.jobs.bean.GroupBy;
import com.ixvivex.mobile.module.jobs.bean.GroupBy1;
import com.ixvivex.mobile.module.jobs.bean.GroupBy2;
import com.ixvivex.mobile.module.jobs.task.JobDetailReq;
import com.ixvivex.mobile.module.jobs.task.JobDetailTask;
import com.ixvivex.mobile.module.jobs.task.JoblistReq;
import com.ixvivex.mobile.module.jobs.task.JoblistTask;
import com.ixvivex.mobile.module.usercenter.activity.LoginAct;
import com.ixvivex.mobile.module.usercenter.activity.UserCenterAct;

import java.util.ArrayList;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 岗位列表
 */
public class JobListAct extends BaseActivity implements OnClickListener, OnItemClickListener, OnFooterRefreshListener,
		OnHeaderRefreshListener {
	// 筛选条件slist
	public static final GroupBy1 DEFAULT_Address = new GroupBy1(1, "地区", "");
	/**
	 * These defaults are the starting and reset selections; initData and updateNavs assign these
	 * same instances to the selected-filter fields.
	 */
	public static final GroupBy2 DEFAULT_Type = new GroupBy2(0, "职位", "");
	public static final GroupBy DEFAULT_Filter = new GroupBy(0, "排序", "time");

	/**
	 * Passed to startActivityForResult for the login screen; onActivityResult matches it to open
	 * the user center after login.
	 */
	private final int REQUEST_CODE_LOGIN = 0;

	private String tag = JobListAct.class.getSimpleName();

	private RelativeLayout job_act_joblist_city_rl;
	private TextView job_act_joblist_title;
	private RelativeLayout job_act_joblist_usercenter_rl;
	private ListView job_listview;
	private Button btnMoreFilter1; // 筛选 地区
	private Button btnMoreFilter2; // 筛选 职位
	private Button btnMoreFilter; // 筛选 排序
	private View fliter_body;
	private ListView listview1;
	private ListView listview2;
	private ListView listview;
	private View categoryLayout;
	private GroupByFilterAdapter1 filterPairAdapter1;
	private GroupByFilterAdapter2 filterPairAdapter2;
	private GroupByFilterAdapter filterPairAdapter;
	private View tips;
	private TextView tips_context;
	private Button tips_try_agent;
	private Animation animPushTopIn;
	private Animation animPushTopOut;
	/**
	 * Row list handed to JobListAdapter when it is created in initViews; rows are then added and
	 * cleared through the adapter.
	 */
	private ArrayList<JdItem> lists = new ArrayList<JdItem>();
	/**
	 * Dropdown options built from App's maps in initData; filterArrayList1 holds the current
	 * city's areas and is rebuilt in onResume when the city changes.
	 */
	private ArrayList<GroupBy1> filterArrayList1 = new ArrayList<GroupBy1>();
	private ArrayList<GroupBy2> filterArrayList2 = new ArrayList<GroupBy2>();
	private ArrayList<GroupBy> filterArrayList = new ArrayList<GroupBy>();
	private JobListAdapter adapter;
	/**
	 * Total read from preferences after each successful load, compared with the page index to set
	 * loadmore.
	 */
	private int total;
	private PullToRefreshView job_act_joblist_pull_refresh_view;
	/**
	 * Whether reaching the last row may request another page; set false when a finished load has
	 * index >= total, and reset to true by onFilterItemClick.
	 */
	private boolean loadmore = true;
	/**
	 * Colors toggled on fliter_body: the dim color while a dropdown is open, transparent once it
	 * closes.
	 */
	private int filter_bg_show;
	private int transparent;
	private String city_name;
	/**
	 * Static, so it outlives one instance; onResume compares it with the stored code to detect a
	 * city change.
	 */
	private static String city_id;
	/**
	 * This is static and shared by every instance. Callers assign it and pass it to getJoblist,
	 * whose task callbacks branch on the type passed in.
	 */
	public static RefreshType refreshType;

	/**
	 * Current selections sent with every request; each is also set as its button's tag, which
	 * onClick reads back as the value to highlight in the dropdown.
	 */
	private GroupBy selectedFilter;
	private GroupBy1 selectedFilter1; // 筛选 地区
	private GroupBy2 selectedFilter2; // 筛选 职位

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.i(tag + "------------onCreate()--------------");
		// 检测更新
		UmengUpdateAgent.update(this);
		UmengUpdateAgent.setUpdateListener(updateListener);
		UmengUpdateAgent.setDownloadListener(new UmengDownloadListener() {

			@Override
			public void OnDownloadUpdate(int progress) {
			}

			@Override
			public void OnDownloadStart() {
			}

			@Override
			public void OnDownloadEnd(int result, String file) {
			}
		});
		// Must run before initData, which uses city_id to pick the area map.
		initCity();// 初始化城市
		setContentView(R.layout.job_act_joblist);
		initData();// 初始化数据
		// Runs after initData because the filter buttons are tagged with the selected filters that
		// initData sets.
		initViews();// 初始化视图
	}

	/**
	 * Disabled while a list request is running and re-enabled on finish (via dismissTips) or
	 * failure; the scroll listener checks btnMoreFilter's enabled state so it does not start a
	 * second page load.
	 */
	public void setEnable(boolean enabled) {
		btnMoreFilter1.setEnabled(enabled);
		btnMoreFilter2.setEnabled(enabled);
		btnMoreFilter.setEnabled(enabled);
	}

	UmengUpdateListener updateListener = new UmengUpdateListener() {
		@Override
		public void onUpdateReturned(int result, UpdateResponse updateInfo) {
			switch (result) {
			case 0: // has update
				Logger.i("--->", "callback result");
				UmengUpdateAgent.showUpdateDialog(JobListAct.this, updateInfo);
				break;
			default:
			}
		}
	};

	/**
	 * 初始化城市
	 */
	private void initCity() {
		// Only when no city code is stored, a known city name is mapped to its code and saved; any
		// other name, including none, stores the default city's name and code. The code written
		// here is not copied into city_id, so on a first launch city_id stays empty and onResume
		// sees a differing stored code, rebuilds the area options and loads.
		city_name = App.getSharedPreferences().getString(ShareKeys.CITYNAME, "");
		city_id = App.getSharedPreferences().getString(ShareKeys.CITYCODE, "");
		if (TextUtils.isEmpty(city_id)) {
			if ("天津".equals(city_name)) {
				App.getSharedPreferences().edit().putString(ShareKeys.CITYCODE, "tj").commit();
			} else if ("深圳".equals(city_name)) {
				App.getSharedPreferences().edit().putString(ShareKeys.CITYCODE, "sz").commit();
			} else if ("东莞".equals(city_name)) {
				App.getSharedPreferences().edit().putString(ShareKeys.CITYCODE, "dg").commit();
			}
			// 如果没有取到城市即设置默认天津市
			else {
				App.getSharedPreferences().edit().putString(ShareKeys.CITYNAME, "天津").commit();
				App.getSharedPreferences().edit().putString(ShareKeys.CITYCODE, "tj").commit();
			}
		}
	}

	/**
	 * 初始化分类数据
	 */
	private void initData() {
		// Each option's index is its position in map iteration order; the map value becomes the
		// label and the key is the third constructor argument.
		if (App.orderby != null) {
			int i = 0;
			for (Entry<String, String> entry : App.orderby.entrySet()) {
				filterArrayList.add(new GroupBy(i++, entry.getValue(), entry.getKey()));
			}
		}
		if (App.area != null) {
			// With no entry for city_id, the area options stay empty.
			Map<String, String> adress = App.area.get(city_id);
			// 筛选城市区域
			if (adress != null) {
				int i = 0;
				for (Entry<String, String> entry : adress.entrySet()) {
					filterArrayList1.add(new GroupBy1(i++, entry.getValue(), entry.getKey()));
				}
			}
		}
		// 筛选岗位类型
		if (App.jdTypes != null) {
			int i = 0;
			for (Entry<String, String> entry : App.jdTypes.entrySet()) {
				filterArrayList2.add(new GroupBy2(i++, entry.getValue(), entry.getKey()));
			}
		}

		selectedFilter = DEFAULT_Filter;
		selectedFilter1 = DEFAULT_Address;
		selectedFilter2 = DEFAULT_Type;
	}

	private void initViews() {
		fliter_body = findViewById(R.id.fliter_body);
		filter_bg_show = getResources().getColor(R.color.filter_bg_show);
		transparent = getResources().getColor(R.color.color_transparent);
		categoryLayout = findViewById(R.id.category_layout);
		categoryLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissDoubleListLayout();
			}
		});

		tips = findViewById(R.id.tips);
		tips_context = (TextView) findViewById(R.id.tips_context);
		tips_try_agent = (Button) findViewById(R.id.tips_try_agent);

		// 地区列表
		listview1 = (ListView) findViewById(R.id.other_list1);
		listview1.setAlwaysDrawnWithCacheEnabled(true);
		// A zero (transparent) cache color hint keeps list rows from being drawn over a solid
		// color while scrolling.
		listview1.setCacheColorHint(0);
		// 职位列表
		listview2 = (ListView) findViewById(R.id.other_list2);
		listview2.setAlwaysDrawnWithCacheEnabled(true);
		listview2.setCacheColorHint(0);
		// 排序
		listview = (ListView) findViewById(R.id.other_list);
		listview.setAlwaysDrawnWithCacheEnabled(true);
		listview.setCacheColorHint(0);

		// 地区
		btnMoreFilter1 = (Button) findViewById(R.id.btn_filter_region);
		btnMoreFilter1.setText("地区");
		btnMoreFilter1.setOnClickListener(this);
		// 职位
		btnMoreFilter2 = (Button) findViewById(R.id.btn_filter_category);
		btnMoreFilter2.setText("职位");
		btnMoreFilter2.setOnClickListener(this);
		// 排序
		btnMoreFilter = (Button) findViewById(R.id.btn_more_filter);
		btnMoreFilter.setText("排序");
		btnMoreFilter.setOnClickListener(this);

		btnMoreFilter1.setTag(selectedFilter1);
		btnMoreFilter2.setTag(selectedFilter2);
		btnMoreFilter.setTag(selectedFilter);
		// 使用自定义adpter
		filterPairAdapter1 = new GroupByFilterAdapter1(null, this);
		listview1.setAdapter(filterPairAdapter1);
		listview1.setOnItemClickListener(this);

		filterPairAdapter2 = new GroupByFilterAdapter2(null, this);
		listview2.setAdapter(filterPairAdapter2);
		listview2.setOnItemClickListener(this);

		filterPairAdapter = new GroupByFilterAdapter(null, this);
		listview.setAdapter(filterPairAdapter);
		listview.setOnItemClickListener(this);

		job_act_joblist_city_rl = (RelativeLayout) findViewById(R.id.job_act_joblist_city_rl);
		job_act_joblist_city_rl.setOnClickListener(this);
		job_act_joblist_title = (TextView) findViewById(R.id.job_act_joblist_title);
		job_act_joblist_title.setText(city_name);
		job_act_joblist_usercenter_rl = (RelativeLayout) findViewById(R.id.job_act_joblist_usercenter_rl);
		job_act_joblist_usercenter_rl.setOnClickListener(this);

		job_act_joblist_pull_refresh_view = (PullToRefreshView) findViewById(R.id.job_act_joblist_pull_refresh_view);
		job_act_joblist_pull_refresh_view.setOnHeaderRefreshListener(this);
		job_act_joblist_pull_refresh_view.disableHeaderView(false);
		// Footer pulling is off; further pages are requested by the scroll listener below when the
		// last row is reached.
		job_act_joblist_pull_refresh_view.disableFooterView(true);

		job_listview = (ListView) findViewById(R.id.job_act_joblist_listview);
		if (adapter == null) {
			adapter = new JobListAdapter(this, lists);
		}
		job_listview.setAdapter(adapter);
		job_listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				JdItem item = adapter.getItem(position);
				// The row's id and type are all the detail request needs.
				getJobDetail(item.getJdId(), item.getType());
			}
		});
		job_listview.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 滚动停在最后一行时去获取下一页；加载中（筛选按钮禁用）不再发起
				if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == view.getCount() - 1 && btnMoreFilter.isEnabled()) {
					// loadmore false means the last finished load had index >= total, so only a
					// toast is shown.
					if (loadmore) {
						Logger.i("test**********");
						refreshType = RefreshType.FooterRefresh;
						getJoblist(refreshType, selectedFilter1, selectedFilter2, selectedFilter);
					} else {
						Tips.tipLong(JobListAct.this, "最后一页");
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		// In and out animations played by the dropdown panel when it opens and closes.
		animPushTopIn = AnimationUtils.loadAnimation(this, R.anim.push_top_in);
		animPushTopOut = AnimationUtils.loadAnimation(this, R.anim.push_top_out);

	}

	/**
	 * Closes the dropdown from any state: the out animation plays only if the panel was showing,
	 * then all three buttons get their normal background and lose their selected state. Used for
	 * taps on the dim area and after an option is picked.
	 */
	public void dismissDoubleListLayout() {
		if (categoryLayout.getVisibility() == View.VISIBLE) {
			categoryLayout.startAnimation(animPushTopOut);
		}
		// 恢复默认值
		btnMoreFilter2.setBackgroundResource(R.drawable.filter_bar_left_btn1);
		btnMoreFilter1.setBackgroundResource(R.drawable.filter_bar_left_btn1);
		btnMoreFilter.setBackgroundResource(R.drawable.filter_bar_right_btn1);
		listview.setVisibility(View.GONE);
		categoryLayout.setVisibility(View.GONE);
		fliter_body.setBackgroundColor(transparent);
		resetButtonState();
	}

	public void resetButtonState() {
		btnMoreFilter1.setSelected(false);
		btnMoreFilter2.setSelected(false);
		btnMoreFilter.setSelected(false);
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
		Logger.i(tag + "------------onResume()--------------");
		MobclickAgent.onResume(this);
		// Re-reading the stored code here catches a city change made while this screen was in the
		// background.
		String newCtiyId = App.getSharedPreferences().getString(ShareKeys.CITYCODE, "");
		// 增加判断，如果城市发生改变就重新查MAP赋值
		if (!city_id.equals(newCtiyId)) {
			Logger.i("切换城市..................");
			// Areas belong to one city, so the old area options are dropped before the new city's
			// map is loaded.
			filterArrayList1.clear();// 城市区域改变就清空区域列表
			if (App.area != null) {
				Map<String, String> adress = App.area.get(newCtiyId);
				if (adress != null) {
					int i = 0;
					for (Entry<String, String> entry : adress.entrySet()) {
						filterArrayList1.add(new GroupBy1(i++, entry.getValue(), entry.getKey()));
					}
				}
			}
			city_id = newCtiyId;
			job_act_joblist_title.setText(App.getSharedPreferences().getString(ShareKeys.CITYNAME, ""));
			// 清空原来的列表显示加载提示
			adapter.clear();
			adapter.notifyDataSetChanged();
			refreshType = RefreshType.NormalRefresh;
			// All-null arguments reset every filter to its default, since the previous area would
			// not belong to the new city.
			updateNavs(null, null, null);
			getJoblist(refreshType, selectedFilter1, selectedFilter2, selectedFilter);
		} else {
			// 当adapter没有数据时进行刷新
			if (adapter.getCount() == 0) {
				refreshType = RefreshType.NormalRefresh;
				getJoblist(refreshType, selectedFilter1, selectedFilter2, selectedFilter);
			}
		}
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
		// Clearing all three first leaves at most the tapped button selected.
		resetButtonState();
		Intent intent;
		switch (v.getId()) {
		case R.id.btn_filter_region:
			// 双击当前按钮控制过滤条件的显示和隐藏
			if (categoryLayout.getVisibility() == View.VISIBLE && categoryLayout.getTag() == btnMoreFilter1) {
				btnMoreFilter1.setSelected(false);
				btnMoreFilter1.setBackgroundResource(R.drawable.filter_bar_left_btn1);
				dismissFilterPairListView();
			} else {
				btnMoreFilter1.setSelected(true);
				btnMoreFilter1.setBackgroundResource(R.drawable.filter_bar_left_btn1_press);
				btnMoreFilter2.setBackgroundResource(R.drawable.filter_bar_left_btn1);
				btnMoreFilter.setBackgroundResource(R.drawable.filter_bar_right_btn1);
				categoryLayout.setTag(btnMoreFilter1);
				GroupBy1 groupBy = (GroupBy1) v.getTag();
				showFilterItemDropdownList(1, filterArrayList1, groupBy);
			}
			break;
		case R.id.btn_filter_category:
			// 双击当前按钮控制过滤条件的显示和隐藏
			if (categoryLayout.getVisibility() == View.VISIBLE && categoryLayout.getTag() == btnMoreFilter2) {
				btnMoreFilter2.setSelected(false);
				btnMoreFilter2.setBackgroundResource(R.drawable.filter_bar_left_btn1);
				dismissFilterPairListView();
			} else {
				btnMoreFilter2.setSelected(true);
				categoryLayout.setTag(btnMoreFilter2);
				btnMoreFilter2.setBackgroundResource(R.drawable.filter_bar_left_btn1_press);
				btnMoreFilter1.setBackgroundResource(R.drawable.filter_bar_left_btn1);
				btnMoreFilter.setBackgroundResource(R.drawable.filter_bar_right_btn1);
				GroupBy2 groupBy = (GroupBy2) v.getTag();
				showFilterItemDropdownList(2, filterArrayList2, groupBy);
			}
			break;
		case R.id.btn_more_filter:
			// 双击当前按钮控制过滤条件的显示和隐藏
			if (categoryLayout.getVisibility() == View.VISIBLE && categoryLayout.getTag() == btnMoreFilter) {
				btnMoreFilter.setSelected(false);
				btnMoreFilter.setBackgroundResource(R.drawable.filter_bar_right_btn1);
				dismissFilterPairListView();
			} else {
				btnMoreFilter.setSelected(true);
				categoryLayout.setTag(btnMoreFilter);
				btnMoreFilter.setBackgroundResource(R.drawable.filter_bar_right_btn1_press);
				btnMoreFilter2.setBackgroundResource(R.drawable.filter_bar_left_btn1);
				btnMoreFilter1.setBackgroundResource(R.drawable.filter_bar_left_btn1);
				GroupBy groupBy = (GroupBy) v.getTag();
				showFilterItemDropdownList(3, filterArrayList, groupBy);
			}
			break;
		case R.id.job_act_joblist_city_rl:
			// 选择城市
			intent = new Intent(this, JobCityAct.class);
			startActivity(intent);
			break;
		case R.id.job_act_joblist_usercenter_rl:
			// 未登录时先进入登录界面
			Long ucid = App.getSharedPreferences().getLong(ShareKeys.UID, 0);
			if (ucid != null && !ucid.equals(0L)) {
				startActivity(new Intent(this, UserCenterAct.class));
			} else {
				intent = new Intent(this, LoginAct.class);
				startActivityForResult(intent, REQUEST_CODE_LOGIN);
			}
			break;

		}
	}

	/**
	 * index 1, 2 and 3 open the area, position and sort lists; any other index does nothing. Only
	 * the chosen list is shown inside the panel, and the panel's tag is set to the owning button
	 * for the toggle check in onClick.
	 */
	private void showFilterItemDropdownList(int index, ArrayList list, Parcelable selectValue) {
		switch (index) {
		case 1:
			fliter_body.setBackgroundColor(filter_bg_show);
			filterPairAdapter1.setDataSet(list, selectValue);
			categoryLayout.setVisibility(View.VISIBLE);
			categoryLayout.startAnimation(animPushTopIn);
			categoryLayout.setTag(btnMoreFilter1);
			listview1.setVisibility(View.VISIBLE);
			listview2.setVisibility(View.GONE);
			listview.setVisibility(View.GONE);
			break;
		case 2:
			fliter_body.setBackgroundColor(filter_bg_show);
			filterPairAdapter2.setDataSet(list, selectValue);
			categoryLayout.setVisibility(View.VISIBLE);
			categoryLayout.startAnimation(animPushTopIn);
			categoryLayout.setTag(btnMoreFilter2);
			listview1.setVisibility(View.GONE);
			listview2.setVisibility(View.VISIBLE);
			listview.setVisibility(View.GONE);
			break;
		case 3:
			fliter_body.setBackgroundColor(filter_bg_show);
			filterPairAdapter.setDataSet(list, selectValue);
			categoryLayout.setVisibility(View.VISIBLE);
			categoryLayout.startAnimation(animPushTopIn);
			categoryLayout.setTag(btnMoreFilter);
			listview1.setVisibility(View.GONE);
			listview2.setVisibility(View.GONE);
			listview.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Used when the open dropdown's own button is tapped again: hides the panel and background
	 * only; the caller resets that button's background and selected state.
	 */
	private void dismissFilterPairListView() {
		fliter_body.setBackgroundColor(transparent);
		if (categoryLayout.getVisibility() == View.VISIBLE) {
			categoryLayout.startAnimation(animPushTopOut);
		}
		categoryLayout.setVisibility(View.GONE);
	}

	/**
	 * 获取岗位列表
	 */
	public void getJoblist(RefreshType refreshType, GroupBy1 areaFilter, GroupBy2 typeFilter, GroupBy orderFilter) {
		// Header and normal refreshes restart at page 0 and store "0" as the index; a footer
		// refresh reads the stored index and asks for the next page, e.g. a stored "2" gives cpage
		// "3". A non-numeric stored value makes Integer.valueOf throw.
		JoblistReq request = new JoblistReq();

		switch (refreshType) {
		case HeaderRefresh:
			request.cpage = "0";
			App.getSharedPreferences().edit().putString(ShareKeys.JD_INDEX, "0").commit();
			break;
		case FooterRefresh:
			int page = Integer.valueOf(App.getSharedPreferences().getString(ShareKeys.JD_INDEX, "0"));
			request.cpage = String.valueOf(page + 1);
			break;
		case NormalRefresh:
			request.cpage = "0";
			App.getSharedPreferences().edit().putString(ShareKeys.JD_INDEX, "0").commit();
			break;
		}
		request.city = city_id;
		// All three filters must be non-null; callers pass the selected fields, which start from
		// the defaults set in initData.
		request.area = areaFilter.sort;
		request.jdType = typeFilter.sort;
		request.orderBy = orderFilter.sort;
		request.lat = String.valueOf(App.location_latitude);
		request.lng = String.valueOf(App.location_longitude);

		JoblistTask task = new JoblistTask();
		// Disabled before execute so the buttons are already off when onTaskStart runs.
		setEnable(false);
		task.execute(new AsyncTaskHandler<JoblistReq, Void, JdIndexRes>() {

			@Override
			public void onTaskStart() {
				// This reads the refreshType parameter, so each callback handles its own request's type.
				switch (refreshType) {
				case NormalRefresh:
					showLoading();
					break;
				default:
				}
			}

			@Override
			public void onTaskFinish(JdIndexRes result) {
				// Runs on every finished load, null result included: hides the tip, re-enables the
				// filters and ends both pull states.
				dismissTips();
				if (result != null) {
					total = Integer.valueOf(App.getSharedPreferences().getString(ShareKeys.JD_TOTAL, "0"));
					int index = Integer.valueOf(App.getSharedPreferences().getString(ShareKeys.JD_INDEX, "0"));

					job_act_joblist_pull_refresh_view.onFooterRefreshComplete();
					job_act_joblist_pull_refresh_view.onHeaderRefreshComplete();

					// For example, index 2 with total 5 allows another page; index 5 with total 5
					// stops paging.
					if (index < total) {
						loadmore = true;
					} else {
						loadmore = false;
					}
					switch (refreshType) {
					case HeaderRefresh:
						// A pull-down clears the old rows only now, so they stay visible until the
						// fresh page arrives.
						adapter.clear();
						break;
					default:
					}
					// 如果数据列表不为空就追加到一起
					if (!adapter.isEmpty()) {
						if (result.getJdItems() != null && result.getJdItems().size() > 0) {
							for (JdItem j : result.getJdItems()) {
								adapter.add(j);
							}
						} else {
							// An empty page shows the no-data tip even when earlier pages' rows
							// are still in the list.
							showNoData();
						}
						// 为空就直接只添加,同时避免重复添加
					} else {
						if (result.getJdItems() != null && result.getJdItems().size() > 0) {
							for (JdItem j : result.getJdItems()) {
								adapter.add(j);
							}
						} else {
							showNoData();
						}

					}
					adapter.notifyDataSetChanged();

				} else {
					// With no result, a failed next page turns the footer off, while header and
					// normal loads show the no-data tip.
					switch (refreshType) {
					case HeaderRefresh:
						showNoData();
						break;
					case FooterRefresh:
						job_act_joblist_pull_refresh_view.disableFooterView(true);
						break;
					case NormalRefresh:
						showNoData();
						break;
					}
				}
			}

			@Override
			public void onTaskFailed(JdIndexRes result, Exception e) {
				// dismissTips is not called on failure, so the filters are re-enabled here. Only a
				// normal load shows the error tip with a retry button; pull refreshes just end
				// their pull state.
				setEnable(true);
				switch (refreshType) {
				case HeaderRefresh:
					job_act_joblist_pull_refresh_view.onHeaderRefreshComplete();
					break;
				case FooterRefresh:
					job_act_joblist_pull_refresh_view.onFooterRefreshComplete();
					break;
				default:
					showError("获取数据失败，请稍候再试");
				}
			}

			@Override
			public void onTaskProgress(Void... value) {
			}

		}, request);

	}

	/**
	 * A progress dialog covers the screen while loading; on success the response goes to
	 * JobDetailAct as the "JdDetailRes" extra, and a null response shows a toast instead.
	 */
	public void getJobDetail(Long jdId, Integer type) {
		JobDetailReq request = new JobDetailReq();
		request.jdId = String.valueOf(jdId);
		request.type = String.valueOf(type);
		JobDetailTask task = new JobDetailTask();
		task.execute(new AsyncTaskHandler<JobDetailReq, Void, JdDetailRes>() {

			@Override
			public void onTaskStart() {
				showProgressDialog("正在加载详情");
			}

			@Override
			public void onTaskFinish(JdDetailRes result) {
				dismissProgressDialog();
				if (result != null) {
					Intent i = new Intent(JobListAct.this, JobDetailAct.class);
					i.putExtra("JdDetailRes", result);
					startActivity(i);
				} else {
					Tips.tipShort(JobListAct.this, "获取数据为空");
				}
			}

			@Override
			public void onTaskFailed(JdDetailRes result, Exception e) {
				Tips.tipShort(JobListAct.this, "网络请求失败+\n" + e.getMessage());
				dismissProgressDialog();

			}

			@Override
			public void onTaskProgress(Void... value) {
			}

		}, request);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Shared by the three filter lists and told apart by the parent's id; the job list has its
		// own listener. Even when the item is not the expected type, the panel closes and the list
		// reloads with the unchanged selections.
		Object item = parent.getItemAtPosition(position);
		switch (parent.getId()) {
		case R.id.other_list1:
			if (item instanceof GroupBy1) {
				selectedFilter1 = (GroupBy1) item;
				btnMoreFilter1.setTag(item);
				btnMoreFilter1.setText(((GroupBy1) item).by_type);
				btnMoreFilter1.setSelected(false);
				listview1.setVisibility(View.GONE);
			}
			btnMoreFilter1.setBackgroundResource(R.drawable.filter_bar_left_btn1);
			dismissDoubleListLayout();
			onFilterItemClick(selectedFilter1, selectedFilter2, selectedFilter);
			break;
		case R.id.other_list2:
			if (item instanceof GroupBy2) {
				selectedFilter2 = (GroupBy2) item;
				btnMoreFilter2.setTag(item);
				btnMoreFilter2.setText(((GroupBy2) item).by_type);
				btnMoreFilter2.setSelected(false);
				listview2.setVisibility(View.GONE);
			}
			btnMoreFilter2.setBackgroundResource(R.drawable.filter_bar_left_btn1);
			dismissDoubleListLayout();
			onFilterItemClick(selectedFilter1, selectedFilter2, selectedFilter);
			break;
		case R.id.other_list:
			if (item instanceof GroupBy) {
				selectedFilter = (GroupBy) item;
				btnMoreFilter.setTag(item);
				btnMoreFilter.setText(((GroupBy) item).by_type);
				btnMoreFilter.setSelected(false);
				listview.setVisibility(View.GONE);
			}
			btnMoreFilter.setBackgroundResource(R.drawable.filter_bar_right_btn1);
			dismissDoubleListLayout();
			onFilterItemClick(selectedFilter1, selectedFilter2, selectedFilter);
			break;
		default:
			break;
		}

	}

	/**
	 * 点击GroupByPairListView列表项执行操作
	 */
	public void onFilterItemClick(GroupBy1 group1, GroupBy2 group2, GroupBy groupBy) {
		// Restarts paging from scratch with the selected fields: rows and total are cleared,
		// loadmore is allowed again, and a normal refresh shows the loading tip.
		Logger.i("onFilterItemClick()********************");
		// 设置加载更多为可以
		loadmore = true;
		adapter.clear();
		adapter.notifyDataSetChanged();
		total = 0;
		refreshType = RefreshType.NormalRefresh;
		getJoblist(refreshType, selectedFilter1, selectedFilter2, selectedFilter);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Pull-down always starts from page 0 with the current filters.
		total = 0;
		refreshType = RefreshType.HeaderRefresh;
		getJoblist(refreshType, selectedFilter1, selectedFilter2, selectedFilter);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Requests the next page, the same load the scroll listener starts at the last row.
		refreshType = RefreshType.FooterRefresh;
		getJoblist(refreshType, selectedFilter1, selectedFilter2, selectedFilter);
	}

	public void updateNavs(GroupBy1 group1, GroupBy2 group2, GroupBy groupBy) {
		// A null argument restores that filter's default; then every button shows its field's
		// label and carries the field as its tag for the next dropdown.
		if (group1 == null)
			selectedFilter1 = DEFAULT_Address;
		if (group2 == null)
			selectedFilter2 = DEFAULT_Type;
		if (groupBy == null)
			selectedFilter = DEFAULT_Filter;
		btnMoreFilter1.setText(selectedFilter1.by_type);
		btnMoreFilter1.setTag(selectedFilter1);
		btnMoreFilter2.setText(selectedFilter2.by_type);
		btnMoreFilter2.setTag(selectedFilter2);
		btnMoreFilter.setText(selectedFilter.by_type);
		btnMoreFilter.setTag(selectedFilter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a result of Constant.ACTIVITY_RESULT_BACK from the login screen continues to the
		// user center; any other result stays on this list.
		if (resultCode == Constant.ACTIVITY_RESULT_BACK) {
			switch (requestCode) {
			case REQUEST_CODE_LOGIN:
				// 登录成功后进入用户中心
				startActivity(new Intent(JobListAct.this, UserCenterAct.class));
				break;
			}
		}
	}

	/**
	 * 显示正在加载
	 */
	private void showLoading() {
		// Shown only for normal refreshes (from onTaskStart); the retry button is hidden while
		// loading.
		tips.setVisibility(View.VISIBLE);
		tips_try_agent.setVisibility(View.GONE);
		tips_context.setText("正在获取数据...");

	}

	/**
	 * 消除正在加载提示
	 */
	private void dismissTips() {
		// Also re-enables the filters and ends both pull states, so a finished load leaves no
		// spinner running.
		tips.setVisibility(View.GONE);
		setEnable(true);
		job_act_joblist_pull_refresh_view.onHeaderRefreshComplete();
		job_act_joblist_pull_refresh_view.onFooterRefreshComplete();
	}

	/**
	 * 显示没有数据提示
	 */
	private void showNoData() {
		Logger.i("showNoData()*************");
		// Retry stays hidden; a pull-down or filter change is the way to load again.
		tips.setVisibility(View.VISIBLE);
		tips_try_agent.setVisibility(View.GONE);
		tips_context.setText("没有相关的数据...");
	}

	/**
	 * 显示错误信息
	 * 
	 * @param error
	 */
	private void showError(String error) {
		// The retry listener is set again on each call, replacing the previous one, and reloads
		// with a normal refresh; the rows are cleared so only the error tip is shown.
		tips.setVisibility(View.VISIBLE);
		tips_try_agent.setVisibility(View.VISIBLE);
		tips_try_agent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				refreshType = RefreshType.NormalRefresh;
				getJoblist(refreshType, selectedFilter1, selectedFilter2, selectedFilter);
			}
		});
		tips_context.setText(error);
		adapter.clear();
		adapter.notifyDataSetChanged();

	}
}
