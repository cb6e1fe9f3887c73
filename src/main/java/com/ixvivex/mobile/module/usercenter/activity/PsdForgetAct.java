/*
 * Resets a forgotten password in two steps. The get-code tap sends the phone number to the server
 * for an SMS code, and the reset tap sends the phone number, the code and the new password. The
 * phone field ties the two steps together: it is set only when the code request returns OK, and
 * forget_pwd_reset refuses to run unless the phone field holds that same text. After a code is
 * sent, MyCount disables the button and counts down 60 seconds in 1-second ticks, then re-enables
 * it; onDestroy cancels the timer. A successful reset sets Constant.ACTIVITY_RESULT_BACK and
 * finishes, and LoginPsdAct logs that result.
 */
package com.ixvivex.mobile.module.usercenter.activity;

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
import com.ixvivex.mobile.R;
import com.ixvivex.mobile.base.BaseActivity;
import com.ixvivex.mobile.config.Constant;
import com.ixvivex.mobile.entity.res.SimpleRes;
import com.ixvivex.mobile.module.usercenter.task.UserForgetPasswdReq;
import com.ixvivex.mobile.module.usercenter.task.UserForgetPasswdTask;
import com.ixvivex.mobile.module.usercenter.task.UserForgetSmsSendReq;
import com.ixvivex.mobile.module.usercenter.task.UserForgetSmsSendTask;
import com.ixvivex.mobile.util.Utils;

public class PsdForgetAct extends BaseActivity implements View.OnClickListener {

	private String tag = PsdForgetAct.class.getSimpleName();
	private EditText ed_psd;
	private EditText ed_tel;
	private EditText ed_code;
	private Button tv_getcode;
	/**
	 * Holds the number of the last get-code tap whose code was sent, and forget_pwd_reset compares
	 * the field against it.
	 */
	private String phone;// 手机号
	/**
	 * Holds the latest countdown so onDestroy can cancel it; each successful code request replaces
	 * it.
	 */
	private MyCount mc;
	private RelativeLayout goback;
	private RelativeLayout rl_bind;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.i(tag + "------------onCreate()--------------");
		setContentView(R.layout.user_act_psdforget);
		initViews();
	}

	private void initViews() {
		ed_psd = (EditText) findViewById(R.id.ed_psd);
		ed_tel = (EditText) findViewById(R.id.ed_tel);
		ed_code = (EditText) findViewById(R.id.ed_code);
		ed_psd = (EditText) findViewById(R.id.ed_psd);
		tv_getcode = (Button) findViewById(R.id.tv_getcode);
		tv_getcode.setOnClickListener(this);
		goback = (RelativeLayout) findViewById(R.id.goback);
		goback.setOnClickListener(this);
		rl_bind = (RelativeLayout) findViewById(R.id.rl_bind);
		rl_bind.setOnClickListener(this);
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
		// Stops the countdown so its ticks no longer update the button after the activity is gone.
		if (mc != null)
			mc.cancel();
		Logger.i(tag + "------------onDestroy()--------------");
	}

	@Override
	public void onClick(View v) {
		// The get-code button, the back area and the confirm area all route here by view id.
		switch (v.getId()) {
		case R.id.goback:
			finish();
			break;
		case R.id.tv_getcode:
			forget_pwd_sendSms();
			break;
		case R.id.rl_bind:
			forget_pwd_reset();
			break;
		default:
			break;
		}
	}

	/**
	 * Checks that the number is non-empty, then that Utils.isMobileRight accepts it; only then is
	 * the code request sent.
	 */
	public void forget_pwd_sendSms() {
		// The number is stored only once its code was sent.
		final String _phone = ed_tel.getText().toString();
		if (TextUtils.isEmpty(_phone)) {
			Tips.tipShort(this, "请输入手机号");
		} else if (!Utils.isMobileRight(_phone)) {
			Tips.tipShort(this, "请输入正确手机号");
		} else {
			// 将手机号发送至服务器获取验证码
			UserForgetSmsSendReq request = new UserForgetSmsSendReq();
			request.phone = _phone;

			UserForgetSmsSendTask task = new UserForgetSmsSendTask();
			task.execute(
					new AsyncTaskHandler<UserForgetSmsSendReq, Void, SimpleRes>() {

						@Override
						public void onTaskFailed(SimpleRes result,
								Exception exception) {
							// Only shows a tip, because this task opens no progress dialog (its
							// onTaskStart is empty).
							Tips.tipShort(PsdForgetAct.this, "网络连接失败\n" + exception.getMessage());
						}

						@Override
						public void onTaskFinish(SimpleRes result) {

							if (result == null) {
								Tips.tipShort(PsdForgetAct.this, "网络连接失败");
							} else {

								if (result.getCode() == Constant.RESPONSE_CODE_OK) {

									Tips.tipShort(PsdForgetAct.this, "验证码发送成功");
									// The number is recorded only here, on an OK code, so a failed
									// send leaves the reset step blocked.
									phone = _phone;
									// Sets the starting label before the timer's first tick
									// replaces it.
									tv_getcode.setText("60获取验证码");
									tv_getcode.setEnabled(false);
									// 60 * 1000 ms counted down in 1000 ms steps gives about 60
									// ticks.
									mc = new MyCount(60 * 1000, 1000);
									mc.start();
								} else {
									// On a non-OK code the server's message is shown, and the
									// button stays enabled.
									Tips.tipShort(PsdForgetAct.this,
											result.getMsg());
								}
							}

						}

						@Override
						public void onTaskProgress(Void... value) {
						}

						@Override
						public void onTaskStart() {
						}

					}, request);
		}
	}

	/**
	 * If a code was sent to number A and the field now holds B, the phone check fails and the "get
	 * code first" tip is shown instead of a request.
	 */
	public void forget_pwd_reset() {

		String _passwd = ed_psd.getText().toString();
		String _phone = ed_tel.getText().toString();
		String _code = ed_code.getText().toString();
		// TextUtils.isEmpty also covers null, so phone is non-null before equals is called.
		if (!TextUtils.isEmpty(phone) && phone.equals(_phone)) {
			// After the number matches, the code is checked first, then the new password, with one
			// tip each.
			if (TextUtils.isEmpty(_code)) {
				Tips.tipShort(this, "验证码不能为空");
			} else if (TextUtils.isEmpty(_passwd)) {
				Tips.tipShort(this, "请输入新密码");
			} else {
				// 将手机号,密码和验证码发送至服务器
				UserForgetPasswdReq request = new UserForgetPasswdReq();
				request.passwd = _passwd;
				request.phone = _phone;
				request.code = _code;

				UserForgetPasswdTask task = new UserForgetPasswdTask();
				task.execute(
						new AsyncTaskHandler<UserForgetPasswdReq, Void, SimpleRes>() {

							@Override
							public void onTaskFailed(SimpleRes result,
									Exception exception) {
								// Closes the dialog opened in onTaskStart before reporting the
								// failure.
								dismissProgressDialog();
								Tips.tipShort(PsdForgetAct.this, "网络连接失败\n" + exception.getMessage());
							}

							@Override
							public void onTaskFinish(SimpleRes result) {
								dismissProgressDialog();
								// A null result is reported as a network failure.
								if (result == null) {
									Tips.tipShort(PsdForgetAct.this, "网络连接失败");
								} else {

									if (result.getCode() == Constant.RESPONSE_CODE_OK) {
										Tips.tipShort(PsdForgetAct.this,
												"修改密码成功");
										// LoginPsdAct's onActivityResult matches this result code
										// together with its request code 328.
										PsdForgetAct.this.setResult(Constant.ACTIVITY_RESULT_BACK);
										PsdForgetAct.this.finish();
										
									} else {
										// On a non-OK code the server's message is shown, and the
										// screen stays open.
										Tips.tipShort(PsdForgetAct.this,
												result.getMsg());
									}
								}

							}

							@Override
							public void onTaskProgress(Void... value) {
							}

							@Override
							public void onTaskStart() {
								showProgressDialog("设置新密码...");
							}

						}, request);

			}
		} else {
			Tips.tipShort(this, "请先获取验证码");
		}
	}

	// 获取验证码按钮的倒计时：onTick 每个间隔刷新剩余秒数，onFinish 恢复按钮
	class MyCount extends CountDownTimer {

		/**
		 * Passes the total length and the tick interval, both in milliseconds, to CountDownTimer.
		 */
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Re-enables the button and restores its white text and green background after the
			// last tick.
			tv_getcode.setEnabled(true);
			tv_getcode.setText("重获验证码");
			tv_getcode.setTextColor(getResources().getColor(R.color.color_white));
			tv_getcode.setBackgroundResource(R.drawable.selector_btn_green2blue);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division drops the remainder; for example, 59,990 ms left shows 59 seconds.
			tv_getcode.setText(millisUntilFinished / 1000 + "获取验证码");
			tv_getcode.setTextColor(getResources().getColor(R.color.color_black));
			tv_getcode.setBackgroundResource(R.drawable.selector_btn_grey2blue);
		}

	}
}
