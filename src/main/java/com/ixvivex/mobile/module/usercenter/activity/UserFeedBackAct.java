/*
 * Feedback form whose submission needs a logged-in user and non-empty text. The uid and city are
 * read when the screen is created, and the uid is read again at each submit tap. A valid submit
 * builds a UserFeedBackReq and runs it on UserFeedBackTask. The task handler shows BaseActivity's
 * progress dialog while it runs and closes the screen only when the server's code equals
 * Constant.RESPONSE_CODE_OK.
 */
package com.ixvivex.mobile.module.usercenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.dev.core.log.Logger;
import com.dev.core.task.AsyncTaskHandler;
import com.dev.core.utils.Tips;
import com.umeng.analytics.MobclickAgent;
import com.ixvivex.mobile.App;
import com.ixvivex.mobile.R;
import com.ixvivex.mobile.base.BaseActivity;
import com.ixvivex.mobile.config.Constant;
import com.ixvivex.mobile.config.ShareKeys;
import com.ixvivex.mobile.entity.res.SimpleRes;
import com.ixvivex.mobile.module.usercenter.task.UserFeedBackReq;
import com.ixvivex.mobile.module.usercenter.task.UserFeedBackTask;

public class UserFeedBackAct extends BaseActivity implements View.OnClickListener{
	
	private String tag = UserFeedBackAct.class.getSimpleName();
	private RelativeLayout goback;
	private EditText ed_feedback;
	private Button btn_feedback;
	private Long ucid;
	/**
	 * Captured once in initData from App.city_name, so the request carries the city as it was when
	 * the screen opened.
	 */
	private String city;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.i(tag+"------------onCreate()--------------");
		setContentView(R.layout.user_act_feedback);
		// initData runs first so city is set before any click can reach saveFeedBack.
		initData();
		initViews();
	}
	//控件初始化
	private void initViews() {
		goback = (RelativeLayout)findViewById(R.id.goback);
		goback.setOnClickListener(this);
		
		ed_feedback = (EditText)findViewById(R.id.ed_feedback);
		
		btn_feedback = (Button)findViewById(R.id.btn_feedback);
		btn_feedback.setOnClickListener(this);
		
	}
	
	private void initData() {
		ucid = App.getSharedPreferences().getLong(ShareKeys.UID, 0);
		city = App.city_name;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		Logger.i(tag+"------------onStart()--------------");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Logger.i(tag+"------------onRestart()--------------");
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
		Logger.i(tag+"------------onStop()--------------");
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.i(tag+"------------onDestroy()--------------");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goback:
			finish();
			break;
		case R.id.btn_feedback:
			saveFeedBack();
			break;
		default:
			break;
		}
	}	
	
	private void saveFeedBack() {
		// Only a logged-in user can send, meaning a non-zero uid read at each tap. Otherwise
		// the login screen opens and nothing is sent.
		ucid = App.getSharedPreferences().getLong(ShareKeys.UID, 0);
		if(ucid != null && ucid != 0) {
			String content = ed_feedback.getText().toString();
			// The text is not trimmed, so input made only of spaces passes this check and is sent.
			if(TextUtils.isEmpty(content)) {
				Tips.tipShort(this, "请填写意见内容");
			}else{
				UserFeedBackReq request = new UserFeedBackReq();
				// The numeric uid goes out as its decimal string, for example 1024 becomes "1024".
				request.ucid = String.valueOf(ucid);
				request.city = city;
				request.content = content;
				UserFeedBackTask task = new UserFeedBackTask();
				// onTaskStart shows the progress dialog, and both onTaskFailed and onTaskFinish
				// dismiss it before showing a tip.
				task.execute(new AsyncTaskHandler<UserFeedBackReq, Void, SimpleRes>() {
			
					@Override
					public void onTaskFailed(SimpleRes result, Exception exception) {
						dismissProgressDialog();
						Tips.tipShort(UserFeedBackAct.this, "网络连接失败\n" + exception.getMessage());
					}
			
					@Override
					public void onTaskFinish(SimpleRes result) {
						dismissProgressDialog();
						if (result != null) {
							// Only the OK code counts as success and finishes the screen; any
							// other code shows the server's msg, and a null result is reported as
							// a network failure.
							if(result.getCode() == Constant.RESPONSE_CODE_OK) {
								Tips.tipShort(UserFeedBackAct.this, "意见反馈成功");
								finish();
							}else {
								Tips.tipShort(UserFeedBackAct.this, result.getMsg());
							}
						}else {
							Tips.tipShort(UserFeedBackAct.this, "网络连接失败");
						}
					}
			
					@Override
					public void onTaskProgress(Void... value) {
			
					}
			
					@Override
					public void onTaskStart() {
						showProgressDialog("正在提交...");
					}
				}, request);
			}
		}else{
			// Started without a result code, so after logging in the user returns here and must
			// tap submit again; that tap re-reads the uid.
			Intent intent = new Intent(this, LoginAct.class);
			startActivity(intent);
		}
		
	}
	
	
	
	
}
