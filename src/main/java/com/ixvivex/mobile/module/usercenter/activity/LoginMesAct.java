/*
 * Logs a user in with a phone number and an SMS code in two steps. The first step validates the
 * number, asks the server to send a code and then locks the send button behind a 60-second
 * countdown. The second step is accepted only for the same number the last successful send used;
 * it posts that number with the typed code. On success the activity stores the user in shared
 * preferences and returns the LoginRes with ACTIVITY_RESULT_BACK.
 */
package com.ixvivex.mobile.module.usercenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.ixvivex.mobile.entity.res.LoginRes;
import com.ixvivex.mobile.entity.res.SimpleRes;
import com.ixvivex.mobile.module.jobs.activity.JobDetailAct;
import com.ixvivex.mobile.module.usercenter.task.UserLoginSmsDoReq;
import com.ixvivex.mobile.module.usercenter.task.UserLoginSmsDoTask;
import com.ixvivex.mobile.module.usercenter.task.UserLoginSmsSendReq;
import com.ixvivex.mobile.module.usercenter.task.UserLoginSmsSendTask;
import com.ixvivex.mobile.util.Utils;

public class LoginMesAct extends BaseActivity implements View.OnClickListener {
	private EditText login_phone, login_checkcode;
	private Button login_getcode;
	private RelativeLayout goback, rl_login;

	private String tag = JobDetailAct.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.i(tag + "------------onCreate()--------------");
		this.setContentView(R.layout.user_act_login_mes);
		initViews();
	}

	private void initViews() {
		login_phone = (EditText) findViewById(R.id.login_phone);
		login_checkcode = (EditText) findViewById(R.id.login_checkcode);
		login_getcode = (Button) findViewById(R.id.login_getcode);
		login_getcode.setOnClickListener(this);

		goback = (RelativeLayout) findViewById(R.id.goback);
		goback.setOnClickListener(this);

		rl_login = (RelativeLayout) findViewById(R.id.rl_login);
		rl_login.setOnClickListener(this);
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
		// Stops the countdown so its callbacks do not update the button after the activity is
		// gone.
		if (count != null)
			count.cancel();
		Logger.i(tag + "------------onDestroy()--------------");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.goback:
				finish();
				break;
			case R.id.login_getcode:
				loginSms_sendSms();
				break;
			case R.id.rl_login:
				loginSms();
				break;
		}
	}

	/**
	 * The number of the last get-code tap whose code was sent.
	 */
	private String phone;

	/**
	 * Null until the first successful send. Each later success replaces it with a new timer.
	 */
	private MyCount count;

	/**
	 * An empty number is rejected first, then a number that fails Utils.isMobileRight. Only a
	 * number that passes both checks reaches the server.
	 */
	public void loginSms_sendSms() {
		final String _phone = login_phone.getText().toString();
		if (TextUtils.isEmpty(_phone)) {
			Tips.tipShort(this, "请输入登陆手机号");
		} else if (!Utils.isMobileRight(_phone)) {
			Tips.tipShort(this, "请输入正确手机号");
		} else {
			UserLoginSmsSendReq request = new UserLoginSmsSendReq();
			request.phone = _phone;
			UserLoginSmsSendTask task = new UserLoginSmsSendTask();

			task.execute(new AsyncTaskHandler<UserLoginSmsSendReq, Void, SimpleRes>() {

				@Override
				public void onTaskStart() {
					showProgressDialog("正在发送验证码...");
				}

				@Override
				public void onTaskFinish(SimpleRes result) {
					dismissProgressDialog();
					if (result != null) {
						if (result.getCode() == Constant.RESPONSE_CODE_OK) {
							Tips.tipShort(LoginMesAct.this, "验证码发送成功");
							// The number is recorded only once the server confirms the send, so a
							// failed send leaves an earlier number in place.
							phone = _phone;
							login_getcode.setText("60获取验证码");
							// The button stays disabled until MyCount.onFinish re-enables it,
							// which blocks repeat sends during the countdown.
							login_getcode.setEnabled(false);

							// Runs for 60 000 ms with a tick every 1 000 ms.
							count = new MyCount(60 * 1000, 1000);
							count.start();
						} else {
							Tips.tipShort(LoginMesAct.this, result.getMsg());
						}
					} else {
						Tips.tipShort(LoginMesAct.this, "网络连接失败");
					}
				}

				@Override
				public void onTaskFailed(SimpleRes result, Exception exception) {
					Tips.tipShort(LoginMesAct.this, "网络连接失败\n" + exception.getMessage());
					dismissProgressDialog();
				}

				@Override
				public void onTaskProgress(Void... value) {

				}
			}, request);
		}
	}

	/**
	 * Drives the send button's label and style during the countdown, then restores it for a
	 * resend.
	 */
	class MyCount extends CountDownTimer {

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			login_getcode.setEnabled(true);
			login_getcode.setText("重获验证码");
			login_getcode.setTextColor(getResources().getColor(R.color.color_white));
			login_getcode.setBackgroundResource(R.drawable.selector_btn_green2blue);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division gives the whole seconds left, so 42 500 ms shows as 42.
			login_getcode.setText(millisUntilFinished / 1000 + "获取验证码");
			login_getcode.setTextColor(getResources().getColor(R.color.color_black));
			login_getcode.setBackgroundResource(R.drawable.selector_btn_grey2blue);
		}
	}

	/**
	 * Checks are made in order: the number, then the code, then the server call.
	 */
	public void loginSms() {
		String _phone = login_phone.getText().toString();
		// The typed number must match the last number a code was sent to. For example, if a code
		// went to number A and the field now holds B, login is refused until a code is sent to B.
		if (TextUtils.isEmpty(phone) || !phone.equals(_phone)) {
			Tips.tipShort(this, "请先获取验证码");
		} else {
			String checkcode = login_checkcode.getText().toString();

			if (TextUtils.isEmpty(checkcode)) {
				Tips.tipShort(this, "验证码不能为空");
			} else {
				UserLoginSmsDoReq request = new UserLoginSmsDoReq();
				request.phone = _phone;
				request.code = checkcode;
				UserLoginSmsDoTask task = new UserLoginSmsDoTask();

				task.execute(new AsyncTaskHandler<UserLoginSmsDoReq, Void, LoginRes>() {

					@Override
					public void onTaskStart() {
						showProgressDialog("正在登录...");
					}

					@Override
					public void onTaskFinish(LoginRes result) {
						dismissProgressDialog();
						if (result != null) {
							if (result.getCode() == Constant.RESPONSE_CODE_OK) {
								if (result.getUserItem() != null) {
									// Unlike the QQ path, UCNAME is always taken from the
									// account's ucname here.
									App.getSharedPreferences().edit()
											.putLong(ShareKeys.UID, result.getUserItem().getUcid()).commit();
									App.getSharedPreferences().edit()
											.putString(ShareKeys.UCNAME, result.getUserItem().getUcname()).commit();
								}
								if (result.getUserItem() != null && result.getUserItem().getUserInfoItem() != null) {
									App.getSharedPreferences().edit()
											.putString(ShareKeys.RESUME_INFO, result.getUserItem().getUserInfoItem().toString())
											.commit();
								}
								// The LoginRes goes back on the launch intent with
								// ACTIVITY_RESULT_BACK, which LoginAct relays to its own caller.
								Intent intent = getIntent();
								intent.putExtra("LoginRes", result);
								setResult(Constant.ACTIVITY_RESULT_BACK, intent);
								finish();
							} else {
								Tips.tipShort(LoginMesAct.this, result.getMsg());
							}
						} else {
							Tips.tipShort(LoginMesAct.this, "网络连接失败");
						}
					}

					@Override
					public void onTaskFailed(LoginRes result, Exception exception) {
						Tips.tipShort(LoginMesAct.this, "网络连接失败\n" + exception.getMessage());
						dismissProgressDialog();
					}

					@Override
					public void onTaskProgress(Void... value) {

					}
				}, request);
			}
		}
	}
}
