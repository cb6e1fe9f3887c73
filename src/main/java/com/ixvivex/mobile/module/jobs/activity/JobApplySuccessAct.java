/*
 * Shows the screen after a job application: a fixed header and a list of recommended jobs taken
 * from the candidatesRes extra. onCreate copies job items from the JdDetailRes extra, sets the
 * layout, then runs initViews before initData, because initData hides the button and attaches the
 * adapter to views that initViews finds. Tapping a recommendation fetches its detail in the
 * background, opens the detail screen and finishes this one with ACTIVITY_RESULT_BACK. The button
 * finishes with the same code.
 */
package com.ixvivex.mobile.module.jobs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.dev.core.task.AsyncTaskHandler;
import com.dev.core.utils.Tips;
import com.umeng.analytics.MobclickAgent;
import com.ixvivex.mobile.R;
import com.ixvivex.mobile.base.BaseActivity;
import com.ixvivex.mobile.config.Constant;
import com.ixvivex.mobile.entity.JdItem;
import com.ixvivex.mobile.entity.res.CandidatesRes;
import com.ixvivex.mobile.entity.res.JdDetailRes;
import com.ixvivex.mobile.module.jobs.adapter.JobCommandListAdapter;
import com.ixvivex.mobile.module.jobs.task.JobDetailReq;
import com.ixvivex.mobile.module.jobs.task.JobDetailTask;
import com.ixvivex.mobile.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Description: 显示申请成功和推荐的职位
 * 所携带的Intent参数：
 * JdDetailRes 当前申请的职位详情；
 * candidatesRes 推荐的职位
 */
public class JobApplySuccessAct extends BaseActivity implements OnClickListener {

	private View btn;
	/**
	 * Starts as an empty list so the add below has a target; initData may later point this field
	 * at a different list.
	 */
	private List<JdItem> jdItems = new ArrayList<JdItem>();
	private JobCommandListAdapter adapter;
	private ListView job_list;
	private JdDetailRes detailRes;
	private CandidatesRes candidatesRes;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().getSerializableExtra("JdDetailRes") != null){
			detailRes = (JdDetailRes) getIntent().getSerializableExtra("JdDetailRes");
			if (detailRes.getJdDetail() != null){
				if (detailRes.getJdDetail().getJdItems() != null){
					// These items survive only when there is no candidatesRes extra, because
					// initData then replaces the whole list reference.
					jdItems.addAll(detailRes.getJdDetail().getJdItems());
				}
			}
		}
		setContentView(R.layout.job_act_applyjob_success);
		initViews();
		initData();
	}

	private void initData() {
		Serializable obj = getIntent().getSerializableExtra("candidatesRes");
		if (obj != null) {
			candidatesRes = (CandidatesRes) obj;
			// The field is replaced, not merged, so the adapter shows only the recommendations. A
			// null or empty list hides the button but still builds the adapter.
			jdItems = candidatesRes.getJdItems();
			if (jdItems == null || jdItems.isEmpty()){
				btn.setVisibility(View.GONE);
			}
			adapter = new JobCommandListAdapter(this, jdItems);
			job_list.setAdapter(adapter);
			job_list.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					// position counts the header row, so the item is read through the list
					JdItem job = (JdItem) parent.getItemAtPosition(position);
					getJobDetail(job.getJdId(), job.getType());
				}
			});
		}
		
	}
	/**
	 * String.valueOf turns the ids into request text; a null jdId or type becomes the text "null".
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
			public void onTaskProgress(Void... value) {

			}

			@Override
			public void onTaskFinish(JdDetailRes result) {
				dismissProgressDialog();
				// A null result keeps this screen open and only shows a tip; a non-null one hands
				// the full response to the detail screen as its JdDetailRes extra.
				if (result != null) {
					Intent i = new Intent(JobApplySuccessAct.this, JobDetailAct.class);
					i.putExtra("JdDetailRes", result);
					startActivity(i);
					// The result is set before finish so that it reaches the activity that started
					// this screen.
					JobApplySuccessAct.this.setResult(Constant.ACTIVITY_RESULT_BACK);
					JobApplySuccessAct.this.finish();
				} else {
					Tips.tipShort(JobApplySuccessAct.this,
							"获取数据为空");
					
				}
			}

			@Override
			public void onTaskFailed(JdDetailRes result, Exception exception) {
				Tips.tipShort(JobApplySuccessAct.this,
						"网络请求失败+\n" + exception.getMessage());
				dismissProgressDialog();
			}
		}, request);
	}
	private void initViews() {
		btn = findViewById(R.id.btn_job_com_search);
		btn.setOnClickListener(this);
		job_list = (ListView) findViewById(R.id.lv_job);
		View header = getLayoutInflater().inflate(R.layout.job_header_applayjob_success, null);
		// Passing false makes the header unselectable. The header still takes list position 0,
		// which is why the click handler reads items through the list view.
		job_list.addHeaderView(header, null, false);
		
		Utils.setListViewHeightBasedOnChildren(job_list);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_job_com_search:
			// Uses the same result code as opening a recommendation, so the caller sees both exits
			// alike.
			setResult(Constant.ACTIVITY_RESULT_BACK);
			finish();
			break;

		default:
			break;
		}

	}
	@Override
	protected void onPause() {
		super.onPause();
		// The pause is reported to the analytics agent, paired with the onResume call below.
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
