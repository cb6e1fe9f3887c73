/*
 * Shows one job posting received as a serialized JdDetailRes extra and sends the user on to
 * company info, company location, the consultation list or the resume flow. onCreate reads the
 * extra, inflates the layout, looks up the views and then fills them; setDataForView needs the
 * views from initViews, and initViews needs detailRes to decide whether the "more" list appears.
 * Applying goes through login when no user id is stored, then toResme picks the resume edit or
 * submit screen, and onActivityResult closes this screen once either of them returns. Tapping a
 * recommended job fetches its details in the background and replaces this screen with a new
 * instance built from the result.
 */
package com.ixvivex.mobile.module.jobs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dev.core.log.Logger;
import com.dev.core.task.AsyncTaskHandler;
import com.dev.core.utils.DipUtils;
import com.dev.core.utils.Tips;
import com.umeng.analytics.MobclickAgent;
import com.ixvivex.mobile.App;
import com.ixvivex.mobile.R;
import com.ixvivex.mobile.base.BaseActivity;
import com.ixvivex.mobile.config.Constant;
import com.ixvivex.mobile.config.ShareKeys;
import com.ixvivex.mobile.entity.CompanyDetail;
import com.ixvivex.mobile.entity.JdDetail;
import com.ixvivex.mobile.entity.JdItem;
import com.ixvivex.mobile.entity.UserInfoItem;
import com.ixvivex.mobile.entity.res.JdDetailRes;
import com.ixvivex.mobile.module.jobs.adapter.JobCommandListAdapter;
import com.ixvivex.mobile.module.jobs.task.JobDetailReq;
import com.ixvivex.mobile.module.jobs.task.JobDetailTask;
import com.ixvivex.mobile.module.usercenter.activity.LoginAct;
import com.ixvivex.mobile.util.GsonMapper;
import com.ixvivex.mobile.util.Utils;
import com.ixvivex.mobile.view.custom.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class JobDetailAct extends BaseActivity implements View.OnClickListener {

	private RelativeLayout goback;
	private Button btn_consult;
	private Button btn_yingpin;

	private TextView tv_job_title;
	private TextView tv_job_type;
	private TextView tv_job_public_time;
	private View view_company_info;
	private TextView tv_compname_name;
	private TextView tv_cust_name;
	private View view_company_address;
	private TextView tv_compname_address;
	private TextView tv_salary;
	private TextView tv_require;
	private TextView tv_job_description;

	private LinearLayout ll_more;
	private ListView job_more_list;


	private FlowLayout welfare_view;

	/**
	 * Request codes for startActivityForResult. onActivityResult maps them back: the login result
	 * continues into toResme, and either resume screen's result ends this activity.
	 */
	private final int REQUEST_CODE_LOGIN = 0;
	private final int REQUEST_CODE_HAS_RESUME = 1;
	private final int REQUEST_CODE_NO_RESUME = 16;

	private JobCommandListAdapter adapter;

	private String tag = JobDetailAct.class.getSimpleName();


	/**
	 * Set only by initIntentData. It stays null when the extra is missing, which is why later
	 * methods test it before use.
	 */
	private JdDetailRes detailRes;

	private List<JdItem> jdItems = new ArrayList<JdItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Logger.i(tag + "------------onCreate()--------------");

		// Must run before initViews, because initViews reads detailRes to build the recommended
		// list.
		initIntentData();

		setContentView(R.layout.job_act_jobdetail);

		initViews();

		setDataForView();

	}

	private void initIntentData() {
		 // Without the extra, detailRes stays null and jdItems stays empty, so the views keep
		 // their layout defaults.
		 if (getIntent().getSerializableExtra("JdDetailRes") != null) {
			 detailRes = (JdDetailRes) getIntent().getSerializableExtra("JdDetailRes");
			 // Copies the recommended items when there are any, otherwise adds five blank JdItem
			 // entries; the adapter in initViews is built straight from detailRes, not from this
			 // list.
			 if (detailRes.getJdDetail() != null && detailRes.getJdDetail().getJdItems() != null && detailRes.getJdDetail().getJdItems().size() > 0) {
				 jdItems.addAll(detailRes.getJdDetail().getJdItems());
			 } else {
				 for (int i = 0; i < 5; i++) {
					 jdItems.add(new JdItem());
				 }
			 }
		 }
	}

	private void initViews() {
		goback = (RelativeLayout) findViewById(R.id.goback);
		goback.setOnClickListener(this);
		
		btn_consult = (Button) findViewById(R.id.btn_consult);
		btn_yingpin = (Button) findViewById(R.id.btn_yingpin);
		btn_yingpin.setOnClickListener(this);

		tv_job_title = (TextView) findViewById(R.id.jdtitle);
		tv_job_type = (TextView) findViewById(R.id.jdchildtype);
		tv_job_public_time = (TextView) findViewById(R.id.refreshtime);

		view_company_info = findViewById(R.id.company_info_view);
		view_company_info.setOnClickListener(this);
		tv_compname_name = (TextView) findViewById(R.id.compname);
		tv_cust_name = (TextView) findViewById(R.id.custname);

		view_company_address = findViewById(R.id.company_address_view);
		view_company_address.setOnClickListener(this);
		tv_compname_address = (TextView) findViewById(R.id.jdaddress);
		tv_salary = (TextView) findViewById(R.id.jdsalary);
		tv_require = (TextView) findViewById(R.id.jdrequire);
		tv_job_description = (TextView) findViewById(R.id.jddescription);

		ll_more = (LinearLayout) findViewById(R.id.ll_more);
		
		job_more_list = (ListView) findViewById(R.id.job_detail_list);
		// The recommended list gets an adapter and click handler only when there is at least one
		// item; otherwise the whole "more" section is hidden.
		if (detailRes != null && detailRes.getJdDetail() != null && detailRes.getJdDetail().getJdItems() != null  && detailRes.getJdDetail().getJdItems().size()>0 ) {
			adapter  = new JobCommandListAdapter(this, detailRes.getJdDetail().getJdItems());
			job_more_list.setAdapter(adapter);
			job_more_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Each tap starts a fetch, and a successful result replaces this screen.
					JdItem item=(JdItem) adapter.getItem(position);
					getJobDetail(item.getJdId(), item.getType());
				}
			});
		} else {
			ll_more.setVisibility(View.GONE);
		}
		
		// Runs in both branches, after any adapter has been set.
		Utils.setListViewHeightBasedOnChildren(job_more_list);
		welfare_view = (FlowLayout) findViewById(R.id.welfare_view);
	}

	private void setDataForView() {

		if (detailRes != null) {
			JdDetail job = detailRes.getJdDetail();
			if (job != null) {
				tv_job_title.setText(job.getJdTitle());
				tv_job_type.setText("职位 : " +job.getJdType());
				tv_job_public_time.setText("发布 : " + job.getRefreshTime());
				tv_salary.setText(job.getJdSalary());
				// Each part gets a trailing " | " only when non-empty, tabs are stripped, and the
				// last separator is cut off. Example: sex "男", empty edu, exp "1年", age "20-30"
				// gives "男 | 1年 | 20-30岁 | ", trimmed to "男 | 1年 | 20-30岁". If every part is empty
				// the label reads just "条件 : ".
				String jd_sex = TextUtils.isEmpty(job.getJdSex())? "" : job.getJdSex() + " | ";
				String jd_edu = TextUtils.isEmpty(job.getJdEdu())? "" : job.getJdEdu() +" | ";
				String jd_exp = TextUtils.isEmpty(job.getJdExp())? "" : job.getJdExp() +" | ";
				String jd_age = TextUtils.isEmpty(job.getJdAge())? "" : job.getJdAge() + "岁 | ";
				String require = jd_sex.replaceAll("\t", "") + jd_edu.replaceAll("\t", "")+jd_exp.replaceAll("\t", "")+jd_age.replaceAll("\t", "");
				// The 3 removed characters are exactly the " | " separator.
				if (require.endsWith(" | ")) {
					require = require.substring(0, require.length() - 3);
				}
				tv_require.setText("条件 : " + require);

				String jd_require = job.getJdWorkReqs();
				String welfares = job.getJdWelfares();
				// Welfare tags go first, then work requirement tags. Both are split on commas and
				// empty pieces are dropped, so "a,,b" yields a and b. If neither field yields a
				// tag, the flow layout is hidden.
				List<String> fls = new ArrayList<String>();
				if (!TextUtils.isEmpty(welfares)) {
					String[] welfaresArray = welfares.split(",");
					for (int i = 0; i < welfaresArray.length; i++) {
						String fuli = welfaresArray[i];
						if (!TextUtils.isEmpty(fuli)) {
							fls.add(fuli);
						}
					}
				}
				
				if (!TextUtils.isEmpty(jd_require)) {
					String[] workReqsArray = jd_require.split(",");
					for (int i = 0; i < workReqsArray.length; i++) {
						String workReq = workReqsArray[i];
						if (!TextUtils.isEmpty(workReq)) {
							fls.add(workReq);
						}
					}
				}

				if (fls.isEmpty()) {
					welfare_view.setVisibility(View.GONE);
				} else {
					welfare_view.setVisibility(View.VISIBLE);
					Utils.addWord(this, welfare_view, fls.toArray(new String[]{}));
				}

				// The description is rendered as HTML after its tabs are removed; a null or empty
				// value becomes "" so fromHtml always gets a string.
				String des = job.getJdReq();
				if (!TextUtils.isEmpty(des)) {
					des = des.replace("\t", "");
				} else {
					des = "";
				}
				tv_job_description.setText(Html.fromHtml(des));

				// Type 0 keeps the consult button active. Any other type hides it and gives the
				// apply button a 48dp tall, weight 1 layout with 8dp side margins, so it fills the
				// row alone; dip2px converts dp to pixels for the current screen.
				if (job.getType() == 0) {
					btn_consult.setOnClickListener(this);
				} else {
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DipUtils.dip2px(this, 48));
					lp.gravity = Gravity.CENTER_VERTICAL;
					lp.weight = 1;
					lp.leftMargin = DipUtils.dip2px(this, 8);
					lp.rightMargin = DipUtils.dip2px(this, 8);
					btn_yingpin.setLayoutParams(lp);
					btn_consult.setOnClickListener(null);
					btn_consult.setVisibility(View.GONE);
				}
			}

			// Company fields are filled apart from the job block, so they show even when JdDetail
			// is null.
			CompanyDetail ci = detailRes.getCompanyDetail();
			if (ci != null) {
				tv_compname_name.setText("公司 : " + ci.getCompName());
				tv_cust_name.setText(ci.getCustName());
				tv_compname_address.setText(ci.getCompAddr());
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
		// Pairs with MobclickAgent.onResume in onResume, so the analytics library can bound this
		// screen's visible time.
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

		case R.id.company_info_view:
			// Forwards detailRes as is, under the same extra key this screen reads.
			Intent intent = new Intent(this, JobCompanyDetailAct.class);
			intent.putExtra("JdDetailRes", detailRes);
			startActivity(intent);
			break;

		case R.id.company_address_view:
			if (detailRes != null && detailRes.getJdDetail() != null) {
				Intent i = new Intent(this, JobCompanyLocationAct.class);
				i.putExtra("lat", detailRes.getJdDetail().getJdLatitude());
				i.putExtra("lng", detailRes.getJdDetail().getJdLongitude());
				startActivity(i);
			}
			break;

		case R.id.btn_yingpin:
			// A stored id of 0, the default when the key is missing, counts as logged out and
			// sends the user to login; the login result is handled in onActivityResult.
			Long ucid = App.getSharedPreferences().getLong(ShareKeys.UID, 0);
			if (ucid != null && !ucid.equals(0L)) {
				toResme();
			} else {
				intent = new Intent(this, LoginAct.class);
				startActivityForResult(intent, REQUEST_CODE_LOGIN);
			}
			
			break;

		case R.id.btn_consult:
			Intent inent = new Intent(this, JobConsultListAct.class);
			// The consultation list opens only when a job id exists; otherwise the tap does
			// nothing.
			if (detailRes != null && detailRes.getJdDetail() != null && detailRes.getJdDetail().getJdId()!= null ) {
				inent.putExtra("jdId", detailRes.getJdDetail().getJdId());
				startActivity(inent);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// only result code 328 continues the application flow
		if (resultCode != Constant.ACTIVITY_RESULT_BACK) {
			return;
		}

		// After login the flow goes on as if the user had been logged in already: toResme picks the
		// edit or submit screen and passes jdType along.
		switch (requestCode) {
		case REQUEST_CODE_LOGIN:
			toResme();
			break;
		// A result from either resume screen closes this detail screen as well.
		case REQUEST_CODE_HAS_RESUME:
			this.finish();
			break;
		case REQUEST_CODE_NO_RESUME:
			this.finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Does nothing without a job id. With no saved resume JSON, or one that checkInfoItem rejects,
	 * it opens the edit screen under REQUEST_CODE_NO_RESUME; a complete resume opens the submit
	 * screen under REQUEST_CODE_HAS_RESUME. Both screens get jdId and jdType.
	 */
	public void toResme() {
		if (detailRes != null && detailRes.getJdDetail() != null && detailRes.getJdDetail().getJdId()!= null ) {
			Long jdId = detailRes.getJdDetail().getJdId();
			Integer jdType = detailRes.getJdDetail().getType();
			String resume = App.getSharedPreferences().getString(ShareKeys.RESUME_INFO, "");
			if (TextUtils.isEmpty(resume)) {
				Intent intent = new Intent(this, JobResumeEditAct.class);
				intent.putExtra("jdId", jdId);
				intent.putExtra("jdType", jdType);
				startActivityForResult(intent, REQUEST_CODE_NO_RESUME);
			} else {
				// The resume is cached as JSON in shared preferences and parsed here into a
				// UserInfoItem.
				UserInfoItem infoItem = GsonMapper.getInstance().fromJson(resume, UserInfoItem.class);
				if (checkInfoItem(infoItem)) {
					Intent intent = new Intent(this, JobResumeSubmitAct.class);
					intent.putExtra("jdId", jdId);
					intent.putExtra("jdType", jdType);
					startActivityForResult(intent, REQUEST_CODE_HAS_RESUME);
				} else {
					Intent intent = new Intent(this, JobResumeEditAct.class);
					intent.putExtra("jdId", jdId);
					intent.putExtra("jdType", jdType);
					startActivityForResult(intent, REQUEST_CODE_NO_RESUME);
				}
			}
		}
	}



	/**
	 * Sends id and type as strings; String.valueOf on a null Long or Integer gives "null". The
	 * progress dialog is shown in onTaskStart and dismissed in both the finish and the failure
	 * callbacks. A non-null result starts a new JobDetailAct with it and finishes this one, so
	 * Back does not return to the previous job.
	 */
	public void getJobDetail(Long jdId, Integer type) {
		JobDetailReq req = new JobDetailReq();
		req.jdId = String.valueOf(jdId);
		req.type = String.valueOf(type);

		JobDetailTask task = new JobDetailTask();
		task.execute(new AsyncTaskHandler<JobDetailReq, Void, JdDetailRes>() {
			@Override
			public void onTaskFailed(JdDetailRes result, Exception exception) {
				// The failure toast appends the exception's message to the fixed text.
				Tips.tipShort(JobDetailAct.this, "网络请求失败+\n" + exception.getMessage());
				dismissProgressDialog();
			}

			@Override
			public void onTaskFinish(JdDetailRes result) {
				dismissProgressDialog();
				if (result != null ) {
					Intent i = new Intent(JobDetailAct.this, JobDetailAct.class);
					i.putExtra("JdDetailRes", result);
					JobDetailAct.this.startActivity(i);
					JobDetailAct.this.finish();
				} else {
					Tips.tipShort(JobDetailAct.this, "获取数据为空");
				}

			}

			@Override
			public void onTaskProgress(Void... value) {

			}

			@Override
			public void onTaskStart() {
				showProgressDialog("正在加载详情");
			}
		}, req);
	}

	/**
	 * A resume counts as complete only when real name, phone, education, experience, home province
	 * and sex all pass isBlank, and birthday is neither null nor 0. The first failing check
	 * returns false.
	 */
	private Boolean checkInfoItem(UserInfoItem infoItem) {

		if (infoItem == null) {
			return false;
		}

		if (isBlank(infoItem.getRealName())) {
			return false;
		}

		if (isBlank(infoItem.getPhone())) {
			return false;
		}

		if (isBlank(infoItem.getEdu())) {
			return false;
		}

		if (isBlank(infoItem.getExp())) {
			return false;
		}

		if (isBlank(infoItem.getHometownProv())) {
			return false;
		}

		if (isBlank(infoItem.getSex())) {
			return false;
		}

		if (infoItem.getBirthday() == null || infoItem.getBirthday() == 0) {
			return false;
		}
		return true;
	}
}
