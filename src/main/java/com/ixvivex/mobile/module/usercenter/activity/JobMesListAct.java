/*
 * Lists the consult messages for the signed-in user, loaded through UserConsultsTask. onCreate
 * binds the views, reads the user id and requests page 1. The task callbacks switch one tips panel
 * between loading, no-data and error states and fill the list through a single adapter that is
 * reused across requests. A failed request shows a retry button that repeats the request with the
 * current page number.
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
import com.ixvivex.mobile.entity.ConsultItem;
import com.ixvivex.mobile.entity.res.ConsultsRes;
import com.ixvivex.mobile.module.usercenter.adapter.JobMesAdapter;
import com.ixvivex.mobile.module.usercenter.task.UserConsultsReq;
import com.ixvivex.mobile.module.usercenter.task.UserConsultsTask;

import java.util.ArrayList;

/**
 * 	职位消息
 */
public class JobMesListAct extends BaseActivity implements View.OnClickListener{
	private RelativeLayout goback;
	private ListView listview_job_comalljob;
	private JobMesAdapter adapter;

	/**
	 * Page number sent with the next request; it moves forward only when the server reports more
	 * pages.
	 */
	private Integer cpage=1; //默认从第一页开始请求
	/**
	 * User id as a string, set in initData from the stored UID long, which becomes "0" when none
	 * is stored.
	 */
	private String ucid="0";

	private View tips;
	private TextView tips_context;
	private Button tips_try_agent;

	private String tag = JobMesListAct.class.getSimpleName();
	/**
	 * Items from the last successful reply; each reply replaces them rather than appending.
	 */
	private ArrayList<ConsultItem> lists = new ArrayList<ConsultItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.i(tag + "------------onCreate()--------------");
		setContentView(R.layout.user_act_jobmeslist);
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
	 * Resets to page 1 so every creation of this screen starts from the first page.
	 */
	private void initData() {
		ucid = String.valueOf(App.getSharedPreferences().getLong(ShareKeys.UID,0));
		cpage = 1;
		getUserConsults();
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
	 * 	获取管家消息列表
	 */
	private void getUserConsults() {

		UserConsultsReq request = new UserConsultsReq();
		request.cpage = String.valueOf(cpage);
		request.ucid = ucid;

		UserConsultsTask task = new UserConsultsTask();
		task.execute(new AsyncTaskHandler<UserConsultsReq, Void, ConsultsRes>() {
			@Override
			public void onTaskStart() {
				showLoading();
			}

			@Override
			public void onTaskProgress(Void... values) {

			}

			@Override
			public void onTaskFinish(ConsultsRes consultsRes) {
				dismissTips();
				Integer code = consultsRes.getCode();

				// Only the OK code touches the list; any other code keeps the current rows and
				// shows the server's message in a toast.
				if (code == Constant.RESPONSE_CODE_OK) {
					lists = (ArrayList<ConsultItem>) consultsRes.getConsultItems();
					if (lists == null || lists.isEmpty()) {
						showNoData();
					} else {
						// The adapter is built from the first non-empty list; later replies clear
						// it and add the new items, so rows are replaced, not accumulated.
						if (adapter == null) {
							adapter = new JobMesAdapter(
									JobMesListAct.this, lists);
						} else {
							adapter.clear();
							adapter.addAll(lists);
						}
						listview_job_comalljob.setAdapter(adapter);
					}
					Integer total = consultsRes.getTotal();
					// This local cpage shadows the field, which is why the field is incremented
					// through JobMesListAct.this. Example: with the field at 1, a reply with cpage
					// 1 and total 3 raises it to 2, while cpage 3 of total 3 leaves it unchanged.
					Integer cpage = consultsRes.getCpage();
					if (cpage < total) {
						JobMesListAct.this.cpage++;
					}
				} else {
					Tips.tipShort(JobMesListAct.this, consultsRes.getMsg());
				}
			}

			@Override
			public void onTaskFailed(ConsultsRes consultsRes, Exception e) {
				// The exception itself is not shown; the user sees a fixed message and a retry
				// button.
				showError("获取数据失败，请稍候再试");
			}

		}, request);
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
		// A new listener replaces the old one on each error; tapping it calls getUserConsults with
		// the current cpage.
		tips_try_agent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getUserConsults();
			}
		});
		tips_context.setText(msg);
		// Clears the rows of an earlier success so that no old data stays visible under the error
		// message.
		if (adapter != null) {
			adapter.clear();
			adapter.notifyDataSetChanged();
		}
	}
}
