/*
 * Lets the user create or edit a resume. onCreate builds the picker lists and reads any
 * UserInfoItem passed in the intent. initViews then binds the views, and setDataForView fills them
 * either from that item or with blanks and the "请选择" placeholder. Taps on the gender, birth year,
 * education, experience and province rows open single-choice dialogs that write the pick into the
 * matching TextView. saveResume reads those TextViews, validates them and posts them with
 * UserResumeResetTask; on an OK response it copies them into infoItem, stores it under RESUME_INFO
 * and returns it to the caller with ACTIVITY_RESULT_BACK.
 */
package com.ixvivex.mobile.module.usercenter.activity;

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
import com.ixvivex.mobile.entity.res.SimpleRes;
import com.ixvivex.mobile.module.usercenter.task.UserResumeResetReq;
import com.ixvivex.mobile.module.usercenter.task.UserResumeResetTask;
import com.ixvivex.mobile.util.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResumeEditAct extends BaseActivity implements View.OnClickListener {
	private String tag = ResumeEditAct.class.getSimpleName();

	private RelativeLayout goback;

	private EditText ed_name, ed_mobile;

	private TextView ed_gender;
	private LinearLayout ll_gender;

	private TextView ed_birth;
	private LinearLayout ll_birth;

	private TextView ed_experience;
	private LinearLayout ll_experience;

	private TextView ed_education;
	private LinearLayout ll_education;

	private TextView tv_province;
	private LinearLayout ll_province;

	private TextView public_title_tv;
	private Button btn_resume_create, btn_resume_cancel;

	/**
	 * Province names from R.array.provinces, shown by showProvinceDialog and indexed by the tapped
	 * row position.
	 */
	String[] choices;
	/**
	 * Birth years as strings, newest first, filled once in onCreate.
	 */
	String[] years;
	String[] genders;

	/**
	 * Null means create mode; saveResume creates it on the first successful save and then sends it
	 * back in the result intent.
	 */
	private UserInfoItem infoItem;// 从intent过来的

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Logger.i(tag + "------------onCreate()--------------");

		choices = getResources().getStringArray(R.array.provinces);
		// 35 slots hold exactly 1998 down to 1964 (1998 − 1964 + 1 = 35), so years[0] is "1998"
		// and years[34] is "1964".
		years = new String[35];
		int idx = 0;
		for (int i = 1998; i >= 1964; i--) {
			years[idx] = String.valueOf(i);
			idx++;
		}
		genders = new String[2];
		genders[0] = "男";
		genders[1] = "女";

		// Must run before initViews, because setDataForView at its end chooses edit or create mode
		// from infoItem.
		getIntentData();

		setContentView(R.layout.user_act_resume_edit);

		initViews();

	}

	private void getIntentData() {
		if (getIntent().getSerializableExtra("UserInfoItem") != null)
			infoItem = (UserInfoItem) getIntent().getSerializableExtra(
					"UserInfoItem");

	}

	private void initViews() {

		goback = (RelativeLayout) findViewById(R.id.goback);
		goback.setOnClickListener(this);

		ed_name = (EditText) findViewById(R.id.ed_name);
		ed_mobile = (EditText) findViewById(R.id.ed_tel);

		ll_gender = (LinearLayout) findViewById(R.id.ll_gender);
		ll_gender.setOnClickListener(this);
		ed_gender = (TextView) findViewById(R.id.ed_gender);

		ll_birth = (LinearLayout) findViewById(R.id.ll_birth);
		ll_birth.setOnClickListener(this);
		ed_birth = (TextView) findViewById(R.id.ed_birth);

		ll_education = (LinearLayout) findViewById(R.id.ll_education);
		ll_education.setOnClickListener(this);
		ed_education = (TextView) findViewById(R.id.ed_education);

		ll_experience = (LinearLayout) findViewById(R.id.ll_experience);
		ll_experience.setOnClickListener(this);
		ed_experience = (TextView) findViewById(R.id.ed_experience);

		ll_province = (LinearLayout) findViewById(R.id.ll_province);
		ll_province.setOnClickListener(this);
		tv_province = (TextView) findViewById(R.id.tv_province);

		public_title_tv = (TextView) findViewById(R.id.public_title_tv);

		btn_resume_create = (Button) findViewById(R.id.btn_resume_create);
		btn_resume_create.setOnClickListener(this);

		btn_resume_cancel = (Button) findViewById(R.id.btn_resume_cancel);
		btn_resume_cancel.setOnClickListener(this);

		// Runs last so that every view it writes to has already been found.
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
		case R.id.ll_gender:
			showSelectDialog(ed_gender, genders);
			break;
		case R.id.ll_birth:
			showSelectDialog(ed_birth, years);
			break;
		case R.id.ll_education:
			// App.edus and App.exps are copied to arrays on each tap, so the dialog shows their
			// contents at that moment.
			showSelectDialog(ed_education, App.edus.toArray(new String[0]));
			break;
		case R.id.ll_experience:
			showSelectDialog(ed_experience, App.exps.toArray(new String[0]));
			break;
		case R.id.ll_province:
			showProvinceDialog();
			break;
		case R.id.btn_resume_create:
			saveResume();
			break;
		case R.id.btn_resume_cancel:
			finish();
			break;
		}
	}

	/**
	 * 保存简历
	 * 
	 */

	private void saveResume() {
		// The TextViews are the form state, so an unpicked choice shows up here as the literal
		// placeholder "请选择". Each check returns early with a long toast, and nothing is sent until
		// all of them pass.
		final String realName = ed_name.getText().toString();
		final String sex = ed_gender.getText().toString();
		final String birthday = ed_birth.getText().toString();
		final String edu = ed_education.getText().toString();
		final String exp = ed_experience.getText().toString();
		final String phone = ed_mobile.getText().toString();
		final String hometownProv = tv_province.getText().toString();

		// 判断是否为空
		if (TextUtils.isEmpty(realName) || TextUtils.isEmpty(sex)
				|| "请选择".equals(sex)
				|| "请选择".equals(birthday) || "请选择".equals(edu)
				|| "请选择".equals(exp) || TextUtils.isEmpty(phone)
				|| hometownProv.equals("请选择")) {
			// Name and phone must be non-empty. Sex must be neither empty nor the placeholder.
			// Birth year, education, experience and province must not be the placeholder.
			Tips.tipLong(this, "简历信息请填写完整");
			return;
		}

		// 姓名须为2-4位汉字
		String regex = "^[\u4E00-\u9FA5]{2,4}$";
		// The ^ and $ anchors make find() match only when the whole name is 2 to 4 characters in
		// U+4E00–U+9FA5. For example "张三" passes, while "张" and "张三a" fail.
		Pattern p = Pattern.compile(regex);
		Matcher matcher = p.matcher(realName);
		if (!matcher.find()) {
			Tips.tipLong(this, "姓名请输入2-4位汉字");
			return;
		}
		if (!Utils.isMobileRight(phone)) {
			Tips.tipLong(this, "请填写正确的手机号");
			return;
		}

		// 向服务器提交简历
		UserResumeResetReq request = new UserResumeResetReq();
		// The user id comes from shared preferences; with no UID stored, the default 0 is sent as
		// "0".
		request.ucid = String.valueOf(App.getSharedPreferences().getLong(
				ShareKeys.UID, 0));
		request.realName = realName;
		request.sex = sex;
		request.birthday = birthday;
		request.edu = edu;
		request.exp = exp;
		request.phone = phone;
		request.hometownProv = hometownProv;

		// The handler's callbacks show and dismiss the progress dialog and handle the reply. The
		// final locals captured above are what get copied into infoItem on success.
		UserResumeResetTask task = new UserResumeResetTask();
		task.execute(

		new AsyncTaskHandler<UserResumeResetReq, Void, SimpleRes>() {

			@Override
			public void onTaskStart() {
				showProgressDialog("正在提交...");
			}

			@Override
			public void onTaskFinish(SimpleRes result) {
				dismissProgressDialog();
				if (result != null) {
					if (result.getCode() == Constant.RESPONSE_CODE_OK) {
						// 保存成功
						if (infoItem == null) {
							infoItem = new UserInfoItem();
						}
						infoItem.setRealName(realName);
						// ed_birth only ever holds the placeholder, a years entry or a year loaded
						// from infoItem. The placeholder was rejected above, so this parses to a
						// year such as 1990.
						infoItem.setBirthday(Integer.valueOf(birthday));
						infoItem.setEdu(edu);
						infoItem.setExp(exp);
						infoItem.setHometownProv(hometownProv);
						infoItem.setPhone(phone);
						infoItem.setSex(sex);
						// 存本地
						App.getSharedPreferences().edit().remove(ShareKeys.RESUME_INFO)
								.commit();
						// The entry is removed and then rewritten, each step with its own commit,
						// so the stored resume becomes infoItem's toString() form.
						App.getSharedPreferences().edit()
								.putString(ShareKeys.RESUME_INFO, infoItem.toString())
								.commit();
						// 返回结果
						Intent intent = getIntent();
						// The caller reads the updated item from this "UserInfoItem" extra, set on
						// the same intent that started the screen.
						intent.putExtra("UserInfoItem", infoItem);
						setResult(Constant.ACTIVITY_RESULT_BACK, intent);
						finish();
					} else {
						// A non-OK code shows the server's message, while a null result is
						// reported as a network failure.
						Tips.tipShort(ResumeEditAct.this, result.getMsg());
					}
				} else {
					Tips.tipShort(ResumeEditAct.this, "网络连接失败");
				}
			}

			@Override
			public void onTaskFailed(SimpleRes result, Exception exception) {
				dismissProgressDialog();
				Tips.tipShort(ResumeEditAct.this,
						"网络连接失败\n" + exception.getMessage());
			}

			@Override
			public void onTaskProgress(Void... value) {

			}
		}, request);

	}

	/**
	 * Edit mode fills the fields from infoItem through getStr, passing "请选择" as the second
	 * argument, or "" for the phone. Create mode clears the texts and sets the placeholder. The
	 * title and button text follow the mode: "修改简历"/"保存" versus "创建简历"/"创建".
	 */
	private void setDataForView() {
		// 设置具体数据
		if (infoItem != null) {
			ed_name.setText(infoItem.getRealName());
			ed_gender.setText(getStr(infoItem.getSex(), "请选择"));
			ed_mobile.setText(getStr(infoItem.getPhone(), ""));

			Integer birth = infoItem.getBirthday();
			// A missing or zero birthday shows the placeholder, so saveResume will demand a pick.
			if (birth == null || birth == 0)
				ed_birth.setText("请选择");
			else
				ed_birth.setText(String.valueOf(birth));

			ed_experience.setText(getStr(infoItem.getExp(), "请选择"));
			ed_education.setText(getStr(infoItem.getEdu(), "请选择"));
			tv_province.setText(getStr(infoItem.getHometownProv(), "请选择"));
			public_title_tv.setText("修改简历");
			btn_resume_create.setText("保存");
		} else {
			// 新建
			public_title_tv.setText("创建简历");

			ed_name.setText("");

			ed_gender.setText("请选择");

			ed_mobile.setText("");

			ed_birth.setText("请选择");

			ed_experience.setText("请选择");

			ed_education.setText("请选择");

			tv_province.setText("请选择");

			btn_resume_create.setText("创建");

		}

	}

	/**
	 * 选择原乡地
	 * 
	 */

	private void showProvinceDialog() {
		// Works like showSelectDialog but is fixed to choices and tv_province; the -1 means no row
		// starts checked.
		ListAdapter arrayAdatper = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, choices);
		new AlertDialog.Builder(this)
				.setTitle("请选择")
				.setSingleChoiceItems(arrayAdatper, -1,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								// which is the tapped row's adapter position, so it indexes
								// choices directly.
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
	 * 选择
	 * 
	 */

	private void showSelectDialog(final TextView textView,
			final String[] datas) {
		// Builds a single-choice list over datas. A tap dismisses the dialog and writes
		// datas[which] into textView, while "取消" just closes it and leaves the text unchanged.
		ListAdapter arrayAdatper = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, datas);
		new AlertDialog.Builder(this)
				.setTitle("请选择")
				.setSingleChoiceItems(arrayAdatper, -1,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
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

}
