/*
 * Lists one company's jobs of a given type, fetched in the background using a page counter plus
 * the company id and type taken from the Intent. onCreate sets the layout, then initData reads the
 * extras and starts the request, and only after that does initViews find the views. The list view
 * field is read only inside the finish callback. On a success code the returned items replace the
 * list and are shown through the adapter, and the page counter moves forward when the returned
 * page is below the total.
 */
package com.ixvivex.mobile.module.jobs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dev.core.log.Logger;
import com.dev.core.task.AsyncTaskHandler;
import com.dev.core.utils.Tips;
import com.umeng.analytics.MobclickAgent;
import com.ixvivex.mobile.R;
import com.ixvivex.mobile.base.BaseActivity;
import com.ixvivex.mobile.config.Constant;
import com.ixvivex.mobile.entity.JdItem;
import com.ixvivex.mobile.entity.res.CompanyJdsRes;
import com.ixvivex.mobile.module.jobs.adapter.JobListAdapter;
import com.ixvivex.mobile.module.jobs.task.CompanyJdsReq;
import com.ixvivex.mobile.module.jobs.task.CompanyJdsTask;

import java.util.ArrayList;

/**
 * 显示某公司同类型的全部职位
 */
public class JobComAllJobAct extends BaseActivity implements OnClickListener {

	private RelativeLayout goback;
	private String tag = JobComAllJobAct.class.getSimpleName();
	private ListView listview_job_comalljob;
	private ArrayList<JdItem> lists = new ArrayList<JdItem>();
	private JobListAdapter adapter;
	private Long compId;
	/**
	 * cpage starts at 1 and advances after a successful page; jdtype and compId are 0 when their
	 * extras are absent.
	 */
	private Integer cpage,jdtype;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.i(tag + "------------onCreate()--------------");
		setContentView(R.layout.job_act_jobcompany_alljobs);
		initData();
		initViews();
	}

	private void initViews() {
		goback = (RelativeLayout) findViewById(R.id.goback);
		goback.setOnClickListener(this);
		listview_job_comalljob = (ListView) findViewById(R.id.listview_job_comalljob);
	}

	private void initData() {
		Intent intent = getIntent();
		jdtype = intent.getIntExtra("jdtype", 0);
		compId = intent.getLongExtra("compId", 0L);
		cpage = 1;
		getJds();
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

	/**
	 * 根据公司和JdType读取所有相同类型的Jd
	 */
	private void getJds() {
		CompanyJdsReq request = new CompanyJdsReq();
		// Numbers are sent as text; with no extras this gives cpage "1", compId "0" and type "0".
		request.cpage = String.valueOf(cpage);
		request.compId = String.valueOf(compId);
		request.type = String.valueOf(jdtype);
		CompanyJdsTask task = new CompanyJdsTask();
		task.execute(new AsyncTaskHandler<CompanyJdsReq, Void, CompanyJdsRes>() {

			@Override
			public void onTaskStart() {
				showProgressDialog("加载数据...");
			}

			@Override
			public void onTaskProgress(Void... value) {
			}

			@Override
			public void onTaskFinish(CompanyJdsRes result) {
				dismissProgressDialog();
				if (result != null) {
					// Any code other than RESPONSE_CODE_OK shows the server's message instead of
					// items and leaves the page counter unchanged.
					if (result.getCode() == Constant.RESPONSE_CODE_OK) {
						// The cast requires the returned list to be an ArrayList. It replaces the
						// field rather than appending, so each load shows only that page's items.
						lists = (ArrayList<JdItem>) result.getJdItems();
						if (lists != null && !lists.isEmpty()) {
							// The first load creates the adapter over the list; later loads clear
							// it and add the new items.
							if (adapter == null) {
								adapter = new JobListAdapter(JobComAllJobAct.this, lists);
							} else {
								adapter.clear();
								adapter.addAll(lists);
							}
							// 针对结果，显示到listview
							listview_job_comalljob.setAdapter(adapter);
						} else {
							Tips.tipShort(JobComAllJobAct.this, "要设计一个为空的页面");
						}

						Integer _total = result.getTotal();
						Integer _cpage = result.getCpage();
						// The getters never return null, so this unboxing compare is direct. For
						// example, page 1 of 3 moves cpage to 2, while page 3 of 3 leaves it at
						// its value.
						if (_cpage < _total) {
							cpage++;
						}
					} else {
						Tips.tipShort(JobComAllJobAct.this, result.getMsg());
					}
				} else {
					Tips.tipShort(JobComAllJobAct.this, "网络连接失败");
				}
			}

			@Override
			public void onTaskFailed(CompanyJdsRes result, Exception exception) {
				// On failure only the dialog is closed; no tip is shown.
				dismissProgressDialog();
			}

		}, request);
	}
}
