/*
 * Lists the résumé status records of the signed-in user through UserCandsTask. onCreate binds the
 * views, takes the user id from shared preferences and asks for page 1. The task callbacks switch
 * a shared tips panel between loading, no-data and error states and show results through one
 * reused adapter. A null reply and a non-OK code each produce a toast, while a task failure shows
 * a retry button.
 */
package com.ixvivex.mobile.module.usercenter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dev.core.log.Logger;
import com.dev.core.task.AsyncTaskHandler;
import com.dev.core.utils.Tips;
import com.umeng.analytics.MobclickAgent;
import com.ixvivex.mobile.App;
import com.ixvivex.mobile.R;
import com.ixvivex.mobile.base.BaseActivity;
import com.ixvivex.mobile.config.Constant;
import com.ixvivex.mobile.config.ShareKeys;
import com.ixvivex.mobile.entity.CandidatesItem;
import com.ixvivex.mobile.entity.res.CandidatesRecordRes;
import com.ixvivex.mobile.module.usercenter.adapter.JobRecordsAdapter;
import com.ixvivex.mobile.module.usercenter.task.UserCandsReq;
import com.ixvivex.mobile.module.usercenter.task.UserCandsTask;

import java.util.ArrayList;

/**
 * 	简历状态
 */
public class JobRecordsAct extends BaseActivity implements View.OnClickListener{
	private ListView listview_job_comalljob;
	private JobRecordsAdapter adapter;

	/**
	 * Page requested next; it grows by one only while the server's reported page is below its
	 * total.
	 */
	private Integer cpage = 1; //默认从第一页开始请求
	/**
	 * Set in initData from the stored UID long; it is "0" when no UID is stored.
	 */
	private String ucid = "0";

	private View tips;
	private TextView tips_context;
	private Button tips_try_agent;

	private RelativeLayout goback;

	private String tag = JobRecordsAct.class.getSimpleName();
	/**
	 * Last list received; each successful reply replaces it.
	 */
	private ArrayList<CandidatesItem> lists = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.i(tag + "------------onCreate()--------------");
		setContentView(R.layout.user_act_jobrecords);
		initViews();
		initData();
	}

	private void initViews() {

		goback = (RelativeLayout) findViewById(R.id.goback);
		goback.setOnClickListener(this);

		listview_job_comalljob = (ListView) findViewById(R.id.listview_job_comalljob);

		tips = findViewById(R.id.tips);
		tips_context = (TextView) findViewById(R.id.tips_context);
		tips_try_agent = (Button) findViewById(R.id.tips_try_agent);
	}

	/**
	 * Starting again at page 1 keeps a new instance of this screen from carrying over a later
	 * page.
	 */
	private void initData() {
		ucid = String.valueOf(App.getSharedPreferences().getLong(ShareKeys.UID,0));
		cpage = 1;
		getRecords();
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

	/**
	 * 	简历状态请求
	 */

	private void getRecords() {
		UserCandsReq req = new UserCandsReq();
		req.cpage = String.valueOf(cpage);
		req.ucid = ucid;

		UserCandsTask task = new UserCandsTask();
		task.execute(new AsyncTaskHandler<UserCandsReq, Void, CandidatesRecordRes>() {
			@Override
			public void onTaskStart() {
				showLoading();
			}

			@Override
			public void onTaskProgress(Void... value) {

			}

			@Override
			public void onTaskFinish(CandidatesRecordRes res) {
				dismissTips();
				// A null reply counts as a connection failure rather than as empty data: the tips
				// panel stays hidden and a toast explains.
				if (res != null) {
					Integer code = res.getCode();

					if (code == Constant.RESPONSE_CODE_OK) {
						lists = (ArrayList<CandidatesItem>) res.getCandidatesItems();
						if (lists == null || lists.isEmpty()) {
							showNoData();
						} else {
							// The first non-empty reply creates the adapter; later ones clear it
							// and refill it, so the shown rows are replaced.
							if (adapter == null) {
								adapter = new JobRecordsAdapter(JobRecordsAct.this, lists);
							} else {
								adapter.clear();
								adapter.addAll(lists);
							}
							listview_job_comalljob.setAdapter(adapter);
						}
						Integer total = res.getTotal();
						Integer cpage = res.getCpage();
						// The local cpage shadows the field. Example: with the field at 2, a reply
						// with cpage 2 and total 5 sets it to 3, while cpage 5 of total 5 leaves
						// it at 2.
						if (cpage < total) {
							JobRecordsAct.this.cpage++;
						}
					} else {
						Tips.tipShort(JobRecordsAct.this, res.getMsg());
					}
				} else {
					Tips.tipShort(JobRecordsAct.this, "网络连接失败");
				}
			}

			@Override
			public void onTaskFailed(CandidatesRecordRes res, Exception e) {
				// The cause in e is not displayed; a fixed message is shown with the retry button.
				showError("获取数据失败，请稍候再试");
			}

		}, req);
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

	private void showLoading() {
		tips.setVisibility(View.VISIBLE);
		tips_try_agent.setVisibility(View.GONE);
		tips_context.setText("正在获取数据...");
	}

	private void dismissTips() {
		tips.setVisibility(View.GONE);
	}

	private void showNoData() {
		Logger.i("showNoData()*************");
		tips.setVisibility(View.VISIBLE);
		tips_try_agent.setVisibility(View.GONE);
		tips_context.setText("没有相关的数据...");
	}

	private void showError(String msg) {
		tips.setVisibility(View.VISIBLE);
		tips_try_agent.setVisibility(View.VISIBLE);
		// Each error installs a fresh listener that reruns getRecords with the current page.
		tips_try_agent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getRecords();
			}
		});
		tips_context.setText(msg);
		// Empties the list behind the error message so that rows from an earlier success are not
		// left on screen.
		if (adapter != null) {
			adapter.clear();
			adapter.notifyDataSetChanged();
		}
	}
}
