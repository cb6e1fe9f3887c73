/*
 * Lets the user fill in or correct a resume and apply to one job in the same step. onCreate reads
 * an optional UserInfoItem and the job id and type from the launching Intent, so setDataForView
 * can prefill the form or put the 请选择 placeholder in each picker field. Gender, birth year,
 * education, experience and province are picked from single-choice dialogs that write the chosen
 * text straight into a view. subCand reads everything back from the views, validates it and sends
 * it through JobCandTask. On success it saves the resume locally and opens JobApplySuccessAct,
 * whose ACTIVITY_RESULT_BACK result closes this screen and is passed up.
 */
package com.ixvivex.mobile.module.jobs.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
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
import com.ixvivex.mobile.util.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 修改or创建简历
 */
public class JobResumeEditAct extends BaseActivity implements View.OnClickListener {
	private String tag = JobResumeEditAct.class.getSimpleName();

	/**
	 * Request code for JobApplySuccessAct; onActivityResult matches on it to close this screen
	 * after a successful application.
	 */
	private static final int REQUEST_CAND_SUCCESS = 0;// 简历投递成功
	private RelativeLayout goback;
	private LinearLayout ll_gender, ll_birth, ll_education, ll_experience,
			ll_province;
	private EditText ed_name, ed_tel;
	private TextView ed_gender, ed_birth, ed_education, ed_experience,
			tv_province, public_title_tv;
	private Button btn_resume_submit_create;

	/**
	 * Option arrays for the pickers, filled once in onCreate; a dialog's which argument indexes
	 * straight into them.
	 */
	String[] genders, choices, years;

	private UserInfoItem infoItem;

	/**
	 * Both default to 0 when the Intent lacks the extra and are sent as strings, so a missing id
	 * goes out as "0".
	 */
	private Long jdId; // 职位id
	private Integer jdType; // 职位类型

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.i(tag + "------------onCreate()--------------");
		// The option arrays are built before the views get their click listeners, so no picker can
		// open before its array exists.
		choices = this.getResources().getStringArray(R.array.provinces);
		// Birth years run newest first: slot 0 is "1998" and slot 34 is "1964", 35 entries in all,
		// matching the array size.
		years = new String[35];
		int j = 0;
		for (int i = 1998; i >= 1964; --i) {
			years[j] = String.valueOf(i);
			++j;
		}
		genders = new String[2];
		genders[0] = "男";
		genders[1] = "女";
		// 获取上一个界面传过来的简历信息userinfo
		getIntentData();
		// getIntentData has to run first: initViews ends in setDataForView, which reads infoItem
		// to choose between edit and create mode.
		setContentView(R.layout.job_act_resume_edit);
		initViews();
	}

	private void getIntentData() {
		// The resume extra is optional; without it infoItem stays null and the form opens empty in
		// create mode.
		if (getIntent().getSerializableExtra("UserInfoItem") != null) {
			infoItem = (UserInfoItem) getIntent().getSerializableExtra(
					"UserInfoItem");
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
		ed_name = (EditText) this.findViewById(R.id.ed_name);
		ed_tel = (EditText) this.findViewById(R.id.ed_tel);
		ll_gender = (LinearLayout) this.findViewById(R.id.ll_gender);
		ll_gender.setOnClickListener(this);
		ed_gender = (TextView) this.findViewById(R.id.ed_gender);
		ll_birth = (LinearLayout) this.findViewById(R.id.ll_birth);
		ll_birth.setOnClickListener(this);
		ed_birth = (TextView) this.findViewById(R.id.ed_birth);
		ll_education = (LinearLayout) this.findViewById(R.id.ll_education);
		ll_education.setOnClickListener(this);
		ed_education = (TextView) this.findViewById(R.id.ed_education);
		ll_experience = (LinearLayout) this.findViewById(R.id.ll_experience);
		ll_experience.setOnClickListener(this);
		ed_experience = (TextView) this.findViewById(R.id.ed_experience);
		ll_province = (LinearLayout) this.findViewById(R.id.ll_province);
		ll_province.setOnClickListener(this);
		tv_province = (TextView) this.findViewById(R.id.tv_province);
		public_title_tv = (TextView) this.findViewById(R.id.tv_title_center);
		btn_resume_submit_create = (Button) this
				.findViewById(R.id.btn_resume_submit_create);
		btn_resume_submit_create.setOnClickListener(this);

		// Filling runs last, after every view reference above has been looked up.
		setDataForView();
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
		// Umeng session tracking, paired with MobclickAgent.onResume in onResume.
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
		case R.id.ll_gender:// 性别
			showSelectDialog(ed_gender, genders);
			break;
		case R.id.ll_birth:// 出生年月
			showSelectDialog(ed_birth, years);
			break;
		case R.id.ll_education:// 学历
			// Education and experience options are copied from the lists in App on each click, so
			// the dialog shows their contents at that moment.
			showSelectDialog(ed_education, App.edus.toArray(new String[0]));
			break;
		case R.id.ll_experience:// 经验
			showSelectDialog(ed_experience, App.exps.toArray(new String[0]));
			break;
		case R.id.ll_province:// 省份
			showProvinceDialog();
			break;
		case R.id.btn_resume_submit_create:// 确认应聘
			subCand();
			break;
		case R.id.btn_resume_cancel:// 取消
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only ACTIVITY_RESULT_BACK closes this screen; any other result code leaves the form open
		// for another try.
		if (resultCode == Constant.ACTIVITY_RESULT_BACK) {
			switch (requestCode) {
			case REQUEST_CAND_SUCCESS:// 投递成功
				// Passing the same result code on lets the caller close too; JobResumeSubmitAct
				// finishes when its edit request returns this code.
				setResult(Constant.ACTIVITY_RESULT_BACK);
				finish();
				break;
			// Request code 328 is handled exactly like a successful application.
			case 328:
				setResult(Constant.ACTIVITY_RESULT_BACK);
				finish();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 为布局填充数据
	 */
	private void setDataForView() {
		if (this.infoItem != null) {// 修改简历
			ed_name.setText(infoItem.getRealName());
			ed_gender.setText(getStr(infoItem.getSex(), "请选择"));
			ed_tel.setText(getStr(infoItem.getPhone(), ""));

			// 考虑没有setBrithday()的情况
			Integer birth = infoItem.getBirthday();
			// Birthday is an Integer, so null and 0 both count as unset and show the placeholder
			// instead of "0".
			if (birth == null || birth == 0) {
				ed_birth.setText("请选择");
			} else {
				ed_birth.setText(String.valueOf(birth));
			}
			ed_experience.setText(getStr(infoItem.getExp(), "请选择"));
			ed_education.setText(getStr(infoItem.getEdu(), "请选择"));
			tv_province.setText(getStr(infoItem.getHometownProv(), "请选择"));

			public_title_tv.setText("修改简历");
			btn_resume_submit_create.setText("确认应聘");
		} else {// 创建简历
			public_title_tv.setText("创建简历");
			// Create mode clears the text fields and resets every picker to the placeholder, which
			// subCand treats as not chosen.
			ed_name.setText("");
			ed_gender.setText("请选择");
			ed_tel.setText("");
			ed_birth.setText("请选择");
			ed_experience.setText("请选择");
			ed_education.setText("请选择");
			tv_province.setText("请选择");
			btn_resume_submit_create.setText("确认应聘");
		}
	}

	private void showProvinceDialog() {
		ListAdapter adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, choices);
		// -1 means no row starts checked; tapping a row closes the dialog at once and writes
		// choices[which], the same array that backs the adapter, into tv_province.
		new AlertDialog.Builder(this).setTitle("请选择")
				.setSingleChoiceItems(adapter, -1, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						tv_province.setText(choices[which]);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create().show();
	}

	/**
	 * which indexes the same datas array given to the adapter, so the picked row's text lands in
	 * textView; for example, the third birth-year row sets "1996". 取消 closes without a change.
	 */
	private void showSelectDialog(final TextView textView,
			final String[] datas) {
		ListAdapter adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, datas);
		new AlertDialog.Builder(this).setTitle("请选择")
				.setSingleChoiceItems(adapter, -1, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						textView.setText(datas[which]);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				}).create().show();
	}

	/**
	 * 创建/修改简历---提交
	 */
	private void subCand() {
		// Values are read from the views, not from infoItem, so picker choices and edits made on
		// this screen are what gets sent.
		final String realName = ed_name.getText().toString();
		final String sex = ed_gender.getText().toString();
		final String birthday = ed_birth.getText().toString();
		final String edu = ed_education.getText().toString();
		final String exp = ed_experience.getText().toString();
		final String phone = ed_tel.getText().toString();
		final String hometownProv = tv_province.getText().toString();
		// Picker fields still holding 请选择 count as unfilled, while name and phone only need to be
		// non-empty here; any gap stops with one message before the finer checks below.
		if (TextUtils.isEmpty(realName) || "请选择".equals(sex)
				|| "请选择".equals(birthday) || "请选择".equals(edu)
				|| "请选择".equals(exp) || TextUtils.isEmpty(phone)
				|| hometownProv.equals("请选择")) {
			Tips.tipLong(this, "简历信息请填写完整");
			return;
		}

		// 检验姓名
		String regex = "^[\u4e00-\u9fa5]{2,4}$";
		/* Pattern中的compile（）.matcher（）都是用来返回一个Matcher对象，也是是处理正则表达式和字符串的一个方法 */
		Pattern p = Pattern.compile(regex);
		Matcher matcher = p.matcher(realName);
		// The pattern is anchored at both ends, so find() requires the whole name to be 2 to 4
		// characters from U+4E00 to U+9FA5: "张三" passes, while "张" or "Zhang" fails.
		if (!matcher.find()) {
			Tips.tipLong(this, "姓名请输入2-4位汉字");
			return;
		}

		// 检验手机号
		if (!Utils.isMobileRight(phone)) {
			Tips.tipLong(this, "请填写正确的手机号");
			return;
		}

		final JobCandReq jobCandRequest = new JobCandReq();
		// The user id defaults to 0 when none is stored and is sent as its string form.
		Long ucid = App.getSharedPreferences().getLong(ShareKeys.UID, 0);
		jobCandRequest.ucid = String.valueOf(ucid);
		jobCandRequest.jdId = String.valueOf(jdId);
		jobCandRequest.jdType = String.valueOf(jdType);
		jobCandRequest.candidatesName = realName;
		jobCandRequest.candidatesSex = sex;
		jobCandRequest.candidatesBirthday = birthday;
		jobCandRequest.candidatesEdu = edu;
		jobCandRequest.candidatesExp = exp;
		jobCandRequest.candidatesPhone = phone;
		jobCandRequest.hometownProv = hometownProv;
		// wxid defaults to an empty string when none is stored.
		jobCandRequest.wxid = App.getSharedPreferences().getString(
				ShareKeys.WXID, "");

		JobCandTask jobCandTask = new JobCandTask();
		jobCandTask
				.execute(new AsyncTaskHandler<JobCandReq, Void, CandidatesRes>() {

					@Override
					public void onTaskStart() {
						showProgressDialog("提交简历...");
					}

					@Override
					public void onTaskFinish(CandidatesRes res) {
						// The dialog is dismissed before branching so every outcome clears it; a
						// null response is reported as a network failure.
						dismissProgressDialog();
						if (res != null) {
							if (res.getCode() == Constant.RESPONSE_CODE_OK) {
								// 简历信息
								UserInfoItem infoItem = new UserInfoItem();
								// The saved resume is rebuilt from the submitted values; birthday
								// is a year from the picker or the prefilled Integer, because the
								// placeholder was rejected above, and is parsed back to Integer.
								infoItem.setRealName(realName);
								infoItem.setSex(sex);
								infoItem.setBirthday(Integer.valueOf(birthday));
								infoItem.setEdu(edu);
								infoItem.setExp(exp);
								infoItem.setPhone(phone);
								infoItem.setHometownProv(hometownProv);
								// The old entry is removed, then the new one is written under
								// RESUME_INFO, the key JobResumeSubmitAct parses with GsonMapper,
								// in two separate commits.
								App.getSharedPreferences().edit()
										.remove(ShareKeys.RESUME_INFO).commit();
								App.getSharedPreferences().edit()
										.putString(ShareKeys.RESUME_INFO, infoItem.toString())
										.commit();
								Intent intent = new Intent(
										JobResumeEditAct.this,
										JobApplySuccessAct.class);
								// 只传递CandidatesRes对象
								intent.putExtra("candidatesRes", res);
								// Started for result so onActivityResult can close this screen
								// when the success page returns.
								startActivityForResult(intent,
										REQUEST_CAND_SUCCESS);
							} else {
								Tips.tipShort(JobResumeEditAct.this,
										res.getMsg());
							}
						} else {
							Tips.tipShort(JobResumeEditAct.this, "网络连接失败");
						}
					}

					@Override
					public void onTaskFailed(CandidatesRes result, Exception ex) {
						// The exception message is appended after a line break, and the progress
						// dialog is dismissed afterwards.
						Tips.tipShort(JobResumeEditAct.this, "网络连接失败\n"
								+ ex.getMessage());
						dismissProgressDialog();
					}

					@Override
					public void onTaskProgress(Void... values) {
					}
				}, jobCandRequest);

	}
}
