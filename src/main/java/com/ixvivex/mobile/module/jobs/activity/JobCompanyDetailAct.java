/*
 * Shows the company part of a JdDetailRes passed as an extra and can open the list of that
 * company's jobs of the same type. initViews must run before initData, because initData writes
 * straight into the text views that initViews finds. With no extra or no company detail, the views
 * keep their layout defaults. The search button forwards the job type and company id to
 * JobComAllJobAct under the keys jdtype and compId.
 */
package com.ixvivex.mobile.module.jobs.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dev.core.log.Logger;
import com.umeng.analytics.MobclickAgent;
import com.ixvivex.mobile.R;
import com.ixvivex.mobile.entity.CompanyDetail;
import com.ixvivex.mobile.entity.JdDetail;
import com.ixvivex.mobile.entity.res.JdDetailRes;

/**
 * 此公司信息，来自查看职位的时候返回的 所携带的Intent参数：
 * JdDetailRes 职位详情，含公司信息
 */
public class JobCompanyDetailAct extends Activity implements OnClickListener {

	private RelativeLayout goback;
	private String tag = JobCompanyDetailAct.class.getSimpleName();

	private TextView tv_compName,
			tv_custName,
			tv_compType,
			tv_compScale,
			tv_compAddr,
			tv_compIntroduction,
			tv_compIndustry;
	private Button btn_job_com_search;
	/**
	 * Kept as a field so the button handler can read the job and company after initData has run.
	 */
	private JdDetailRes detailRes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.i(tag + "------------onCreate()--------------");
		setContentView(R.layout.job_act_jobcompany_detail);
		initViews();
		initData();
	}

	private void initViews() {
		goback = (RelativeLayout) findViewById(R.id.goback);
		goback.setOnClickListener(this);
		tv_compName = (TextView) findViewById(R.id.tv_compName);
		tv_custName = (TextView) findViewById(R.id.tv_custName);
		tv_compType = (TextView) findViewById(R.id.tv_compType);
		tv_compScale = (TextView) findViewById(R.id.tv_compScale);
		tv_compAddr = (TextView) findViewById(R.id.tv_compAddr);
		tv_compIntroduction = (TextView) findViewById(R.id.tv_compIntroduction);
		tv_compIndustry = (TextView) findViewById(R.id.tv_compIndustry);
		btn_job_com_search = (Button) findViewById(R.id.btn_job_com_search);
		btn_job_com_search.setOnClickListener(this);
	}

	private void initData() {
		detailRes = (JdDetailRes) getIntent().getSerializableExtra("JdDetailRes");
		if (detailRes != null){
			CompanyDetail comp = detailRes.getCompanyDetail();
			if (comp!=null){
				tv_compName.setText(comp.getCompName());
				// A null or empty customer name hides its row and clears the text; any other value
				// is shown and the row made visible.
				if (comp.getCustName()!=null && !"".equals(comp.getCustName())){
					tv_custName.setText(comp.getCustName());
					tv_custName.setVisibility(View.VISIBLE);
				}else {
					tv_custName.setVisibility(View.GONE);
					tv_custName.setText("");
				}
				tv_compType.setText(comp.getCompType());
				tv_compScale.setText(comp.getCompScale());
				tv_compIndustry.setText(comp.getCompIndustry());
				tv_compAddr.setText(comp.getCompAddr());
				String des = comp.getCompIntroduction();
				// A null or empty introduction becomes an empty string before Html.fromHtml.
				// Otherwise tab characters are removed and the rest is rendered as HTML markup.
				if (!TextUtils.isEmpty(des)) {
					des = des.replace("\t", "");
				}else {
					des = "";
				}
				tv_compIntroduction.setText(Html.fromHtml(des));
			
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
			
		case R.id.btn_job_com_search:
			if (detailRes!=null){
				JdDetail jd = detailRes.getJdDetail();
				CompanyDetail comp = detailRes.getCompanyDetail();
				// Both parts are needed, because the type comes from the job and the id from the
				// company; if either is missing, the tap does nothing.
				if (jd!=null && comp!=null){
					Intent intent = new Intent(JobCompanyDetailAct.this,JobComAllJobAct.class);
					// JobComAllJobAct reads these keys with a default of 0, so a value it cannot
					// find arrives as 0.
					intent.putExtra("jdtype", jd.getType());
					intent.putExtra("compId", comp.getCompId());
					startActivity(intent);
				}
			}
			
			
			break;
		default:
			break;
		}

	}
}
