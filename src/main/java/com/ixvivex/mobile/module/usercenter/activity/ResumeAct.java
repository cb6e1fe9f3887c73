/*
 * Shows the user's resume cached in shared preferences and lets the user create or edit it.
 * initData parses the RESUME_INFO JSON into infoItem before the layout is built, and initViews
 * then shows either the empty-state panel or the filled panel. The create and edit buttons both
 * open ResumeEditAct with request code 328, passing the current item, which may be null.
 * onActivityResult takes the item returned with ACTIVITY_RESULT_BACK, writes it back to
 * preferences and redraws the same views.
 */
package com.ixvivex.mobile.module.usercenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dev.core.log.Logger;
import com.umeng.analytics.MobclickAgent;
import com.ixvivex.mobile.App;
import com.ixvivex.mobile.R;
import com.ixvivex.mobile.config.Constant;
import com.ixvivex.mobile.config.ShareKeys;
import com.ixvivex.mobile.entity.UserInfoItem;
import com.ixvivex.mobile.util.GsonMapper;

public class ResumeAct extends Activity implements View.OnClickListener {
	private String tag = ResumeAct.class.getSimpleName();
	private RelativeLayout goback;
	private LinearLayout ll_resume_have;
	private LinearLayout ll_resume_no;
	private Button rl_resume_create;
	private TextView tv_name;
	private TextView tv_gender;
	private TextView tv_tel;
	private TextView tv_birth;
	private TextView tv_education;
	private TextView tv_experience;
	private TextView tv_province;
	private Button btn_resume_edit;
	
	/**
	 * Null when nothing is cached; decides which panel is visible.
	 */
	private UserInfoItem infoItem;//个人资料

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.i(tag + "------------onCreate()--------------");
		// initData must run before initViews, which reads infoItem to pick the panel; it touches
		// no views, so it can precede setContentView.
		this.initData();
		this.setContentView(R.layout.user_act_resume);
		this.initViews();
	}
	
	
	/**
	 * An empty or missing preference leaves infoItem null; RegAct writes this value as the user
	 * info's toString, so it must parse as UserInfoItem JSON.
	 */
	private void initData() {
		String resume = App.getSharedPreferences().getString(ShareKeys.RESUME_INFO, "");
		if (!TextUtils.isEmpty(resume)) {
			this.infoItem = GsonMapper.getInstance().fromJson(resume, UserInfoItem.class);
		}
	}

	private void initViews() {
		this.goback = (RelativeLayout) findViewById(R.id.goback);
		this.goback.setOnClickListener(this);
		this.ll_resume_have = (LinearLayout) findViewById(R.id.ll_resume_have);
		this.ll_resume_no = (LinearLayout) findViewById(R.id.ll_resume_no);
		this.rl_resume_create = (Button) findViewById(R.id.rl_resume_create);
		this.rl_resume_create.setOnClickListener(this);
		this.tv_name = (TextView) findViewById(R.id.tv_name);
		this.tv_gender = (TextView) findViewById(R.id.tv_gender);
		this.tv_tel = (TextView) findViewById(R.id.tv_tel);
		this.tv_birth = (TextView) findViewById(R.id.tv_birth);
		this.tv_education = (TextView) findViewById(R.id.tv_education);
		this.tv_experience = (TextView) findViewById(R.id.tv_experience);
		this.tv_province = (TextView) findViewById(R.id.tv_province);
		this.btn_resume_edit = (Button) findViewById(R.id.btn_resume_edit);
		this.btn_resume_edit.setOnClickListener(this);

		// Exactly one of the two panels is visible, chosen by whether infoItem is null.
		if (this.infoItem == null) {
			this.ll_resume_no.setVisibility(View.VISIBLE);
			this.ll_resume_have.setVisibility(View.GONE);
		} else {
			this.ll_resume_no.setVisibility(View.GONE);
			this.ll_resume_have.setVisibility(View.VISIBLE);
		}

		if (this.infoItem != null) {
			this.tv_name.setText(this.infoItem.getRealName());
			this.tv_gender.setText(this.infoItem.getSex());
			this.tv_tel.setText(this.infoItem.getPhone());
			// A null or 0 birthday shows blank; any other value is printed as the raw integer,
			// e.g. 1990 shows "1990".
			Integer bir = this.infoItem.getBirthday();
			if (bir == null || bir == 0) {
				this.tv_birth.setText("");
			}else {
				this.tv_birth.setText(String.valueOf(bir));
			}
			this.tv_education.setText(this.infoItem.getEdu());
			this.tv_experience.setText(this.infoItem.getExp());
			this.tv_province.setText(this.infoItem.getHometownProv());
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
	public void onClick(View src) {
		// Both buttons launch the editor the same way with request 328, so onActivityResult cannot
		// tell them apart and handles both alike.
		switch (src.getId()) {
		case R.id.goback:
			ResumeAct.this.finish();
			break;
		case R.id.btn_resume_edit:
			Intent intent = new Intent(ResumeAct.this, ResumeEditAct.class);
			intent.putExtra("UserInfoItem", this.infoItem);
			startActivityForResult(intent, 328);
			break;
		case R.id.rl_resume_create:
			Intent i = new Intent(ResumeAct.this, ResumeEditAct.class);
			i.putExtra("UserInfoItem", this.infoItem);
			ResumeAct.this.startActivityForResult(i, 328);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result code other than ACTIVITY_RESULT_BACK leaves infoItem, preferences and views
		// unchanged.
		if (resultCode == Constant.ACTIVITY_RESULT_BACK) {
			switch (requestCode) {
			case 328:
				// The editor's returned item replaces the current one even when it is null.
				this.infoItem = (UserInfoItem) data.getSerializableExtra("UserInfoItem");
				// A null item is not written, so the previously stored resume stays in preferences
				// and reappears when this screen is reopened, while the current view switches to
				// the empty panel.
				if (this.infoItem != null)
					App.getSharedPreferences().edit().putString(ShareKeys.RESUME_INFO, this.infoItem.toString()).commit();
				// Repeats the panel choice and field filling from initViews so the screen reflects
				// the edit without being recreated.
				if (this.infoItem == null) {
					this.ll_resume_no.setVisibility(View.VISIBLE);
					this.ll_resume_have.setVisibility(View.GONE);
				} else {
					this.ll_resume_no.setVisibility(View.GONE);
					this.ll_resume_have.setVisibility(View.VISIBLE);
				}

				if (this.infoItem != null) {
					this.tv_name.setText(this.infoItem.getRealName());
					this.tv_gender.setText(this.infoItem.getSex());
					this.tv_tel.setText(this.infoItem.getPhone());
					Integer bir = this.infoItem.getBirthday();
					this.tv_birth.setText(bir == null || bir == 0 ? "" : String.valueOf(bir));
					this.tv_education.setText(this.infoItem.getEdu());
					this.tv_experience.setText(this.infoItem.getExp());
					this.tv_province.setText(this.infoItem.getHometownProv());
				}
				break;
			default:
				break;
			}
			

		}
	}
}
