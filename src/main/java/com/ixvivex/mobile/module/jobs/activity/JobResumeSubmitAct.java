/*
 * Shows the resume saved under RESUME_INFO and applies with it to the job whose id and type arrive
 * in the Intent. initData parses the stored JSON and reads the extras before the views are built,
 * so initViews can fill the read-only fields. The edit button hands the same job and resume to
 * JobResumeEditAct, and the submit button builds the request from the stored resume and runs
 * JobCandTask. Either path ends in a child screen whose ACTIVITY_RESULT_BACK result makes this
 * screen pass that result up and finish.
 */
package com.ixvivex.mobile.module.jobs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.ixvivex.mobile.entity.UserInfoItem;
import com.ixvivex.mobile.entity.res.CandidatesRes;
import com.ixvivex.mobile.module.jobs.task.JobCandReq;
import com.ixvivex.mobile.module.jobs.task.JobCandTask;
import com.ixvivex.mobile.util.GsonMapper;

/**
 * 投递简历
 */
public class JobResumeSubmitAct extends BaseActivity implements View.OnClickListener {
	private String tag = JobDetailAct.class.getSimpleName();

	/**
	 * Separate request codes for the success page and the edit screen; onActivityResult treats
	 * both the same way.
	 */
	private final int REQUEST_CAND_SUCCESS = 0; // 投递成功
	private final int REQUEST_RESUME_EDIT = 1; // 编辑简历

	// 头部返回布局
	private RelativeLayout goback;

	private TextView tv_name, tv_gender, tv_tel, tv_birth, tv_education,
			tv_experience, tv_province; // 当前简历那信息
	private Button btn_resume_submit, btn_resume_edit;

	private UserInfoItem infoItem;

	/**
	 * Both default to 0 when the Intent lacks them and are passed unchanged to the edit screen and
	 * into the request.
	 */
	private Long jdId; // 职位id
	private Integer jdType; // 职位类型

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.i(tag + "------------onCreate()--------------");
		initData();
		setContentView(R.layout.job_act_resume_submit);
		initViews();
	}

	// 本地保存的简历信息、职位id和职位type
	private void initData() {
		// An empty string means no resume has been saved yet, and infoItem then stays null.
		String resumeJson = App.getSharedPreferences().getString(
				ShareKeys.RESUME_INFO, "");
		if (!TextUtils.isEmpty(resumeJson)) {
			infoItem = GsonMapper.getInstance().fromJson(resumeJson,
					UserInfoItem.class);
		}
		Intent intent = getIntent();
		jdId = intent.getLongExtra("jdId", 0);
		jdType = intent.getIntExtra("jdType", 0);
	}

	/**
	 * 初始化布局
	 */
	private void initViews() {
		goback = (RelativeLayout) this.findViewById(R.id.goback);
		goback.setOnClickListener(this);

		tv_name = (TextView) this.findViewById(R.id.tv_name);
		tv_gender = (TextView) this.findViewById(R.id.tv_gender);
		tv_tel = (TextView) this.findViewById(R.id.tv_tel);
		tv_birth = (TextView) this.findViewById(R.id.tv_birth);
		tv_education = (TextView) this.findViewById(R.id.tv_education);
		tv_experience = (TextView) this.findViewById(R.id.tv_experience);
		tv_province = (TextView) this.findViewById(R.id.tv_province);

		btn_resume_submit = (Button) this
				.findViewById(R.id.btn_resume_submit);
		btn_resume_submit.setOnClickListener(this);

		btn_resume_edit = (Button) this.findViewById(R.id.btn_resume_edit);
		btn_resume_edit.setOnClickListener(this);

		// 本地保存的简历信息不为空时
		if (infoItem != null) {
			tv_name.setText(infoItem.getRealName());
			tv_gender.setText(infoItem.getSex());
			tv_tel.setText(infoItem.getPhone());
			// 考虑没有setBrithday()的情况
			Integer birthday = infoItem.getBirthday();
			// null and 0 both mean no birthday and leave the field empty.
			if (birthday == null || birthday == 0)
				tv_birth.setText("");
			else {
				tv_birth.setText(String.valueOf(birthday));
			}
			tv_education.setText(infoItem.getEdu());
			tv_experience.setText(infoItem.getExp());
			tv_province.setText(infoItem.getHometownProv());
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
		case R.id.goback:// 返回
			finish();
			break;
		case R.id.btn_resume_edit:// 编辑简历
			Intent intent = new Intent(this, JobResumeEditAct.class);
			intent.putExtra("jdId", jdId);
			intent.putExtra("jdType", jdType);
			// infoItem may be null here, and the edit screen then opens in create mode.
			intent.putExtra("UserInfoItem", infoItem);
			this.startActivityForResult(intent, REQUEST_RESUME_EDIT);
			break;
		case R.id.btn_resume_submit:// 确认应聘
			subCand();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only ACTIVITY_RESULT_BACK closes this screen; a child screen closed any other way leaves
		// it open.
		if (resultCode == Constant.ACTIVITY_RESULT_BACK) {
			switch (requestCode) {
			case REQUEST_CAND_SUCCESS:// 申请职位成功
				setResult(Constant.ACTIVITY_RESULT_BACK);
				finish();
				break;
			// The edit screen submits the application itself, so its success also ends this
			// screen.
			case REQUEST_RESUME_EDIT:// 简历编辑成功
				setResult(Constant.ACTIVITY_RESULT_BACK);
				finish();
				break;
			case 328:
				setResult(Constant.ACTIVITY_RESULT_BACK);
				finish();
				break;
			default:
				break;
			}
		}
	}

	public void subCand() {
		// The resume is read again from preferences instead of the field, so the request uses
		// whatever is stored at the moment of the tap.
		UserInfoItem infoItem = GsonMapper.getInstance().fromJson(
				App.getSharedPreferences().getString(ShareKeys.RESUME_INFO, ""),
				UserInfoItem.class);
		final JobCandReq jobCandRequest = new JobCandReq();
		Long ucid = App.getSharedPreferences().getLong(ShareKeys.UID, 0);
		// Sending happens only with a parsed resume and a nonzero user id; otherwise the tap does
		// nothing and shows no message.
		if (infoItem != null && ucid != null && ucid != 0) {
			// 有简历且uid不为null或 不为0的，允许投递简历
			jobCandRequest.ucid = String.valueOf(ucid);
			jobCandRequest.jdId = String.valueOf(jdId);
			jobCandRequest.jdType = String.valueOf(jdType);
			jobCandRequest.candidatesName = infoItem.getRealName();
			jobCandRequest.candidatesSex = infoItem.getSex();
			jobCandRequest.candidatesBirthday = String.valueOf(infoItem
					.getBirthday());
			jobCandRequest.candidatesEdu = infoItem.getEdu();
			jobCandRequest.candidatesExp = infoItem.getExp();
			jobCandRequest.candidatesPhone = infoItem.getPhone();
			jobCandRequest.hometownProv = infoItem.getHometownProv();

			JobCandTask jobCandTask = new JobCandTask();
			jobCandTask
					.execute(new AsyncTaskHandler<JobCandReq, Void, CandidatesRes>() {

						@Override
						public void onTaskStart() {
							showProgressDialog("提交简历...");
						}

						@Override
						public void onTaskFinish(CandidatesRes res) {
							// Outcomes are handled as in JobResumeEditAct, except that the resume
							// is not saved again because it came from storage.
							dismissProgressDialog();
							if (res != null) {
								if (res.getCode() == Constant.RESPONSE_CODE_OK) {
									Intent intent = new Intent(
											JobResumeSubmitAct.this,
											JobApplySuccessAct.class);
									// 只传递CandidatesRes对象
									intent.putExtra("candidatesRes", res);
									// Started for result so a returned ACTIVITY_RESULT_BACK closes
									// this screen too.
									startActivityForResult(intent,
											REQUEST_CAND_SUCCESS);
								} else {
									Tips.tipShort(JobResumeSubmitAct.this,
											res.getMsg());
								}
							} else {
								Tips.tipShort(JobResumeSubmitAct.this, "网络连接失败");
							}
						}

						@Override
						public void onTaskFailed(CandidatesRes result,
								Exception ex) {
							// The exception message follows a line break, and the progress dialog
							// is dismissed afterwards.
							Tips.tipShort(JobResumeSubmitAct.this, "网络连接失败\n"
									+ ex.getMessage());
							dismissProgressDialog();
						}

						@Override
						public void onTaskProgress(Void... values) {
						}
					}, jobCandRequest);
		}

	}
}
