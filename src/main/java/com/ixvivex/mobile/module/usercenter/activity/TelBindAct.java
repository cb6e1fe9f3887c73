/*
 * Binds a phone number to the logged-in account in two steps. setphone_sendSms checks the typed
 * number and asks the server for a verification code with UserPhoneSmsSendTask. On success it
 * remembers the number in phone and starts a 60-second MyCount that keeps the code button
 * disabled. setphone then requires a stored UID, the same number the code went to, a password and
 * a code, and sends them with UserPhoneResetTask. On an OK response it sets ACTIVITY_RESULT_BACK
 * and finishes.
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
import com.ixvivex.mobile.App;
import com.ixvivex.mobile.R;
import com.ixvivex.mobile.base.BaseActivity;
import com.ixvivex.mobile.config.Constant;
import com.ixvivex.mobile.config.ShareKeys;
import com.ixvivex.mobile.entity.res.SimpleRes;
import com.ixvivex.mobile.module.usercenter.task.UserPhoneResetReq;
import com.ixvivex.mobile.module.usercenter.task.UserPhoneResetTask;
import com.ixvivex.mobile.module.usercenter.task.UserPhoneSmsSendReq;
import com.ixvivex.mobile.module.usercenter.task.UserPhoneSmsSendTask;
import com.ixvivex.mobile.util.Utils;

/**
 * 手机绑定
 * 
 */

public class TelBindAct extends BaseActivity implements View.OnClickListener {
	private String tag = TelBindAct.class.getSimpleName();

	private RelativeLayout goback;
	private EditText ed_psd, ed_tel, ed_code;
	private Button tv_getcode;
	private RelativeLayout rl_bind;
	/**
	 * Set when a requested code was sent. setphone() refuses to bind unless the current number
	 * equals it.
	 */
	private String phone;// 获取验证码的手机号
	/**
	 * The countdown started after a successful send, kept so onDestroy can cancel it.
	 */
	private MyCount count;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Logger.i(tag + "------------onCreate()--------------");

		setContentView(R.layout.user_act_telbind);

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
		// Cancelling stops pending ticks from updating tv_getcode after the activity is gone.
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
		case R.id.tv_getcode:
			setphone_sendSms();
			break;
		case R.id.rl_bind:
			setphone();
		}

	}

	/**
	 * 发送验证码
	 * 
	 */

	public void setphone_sendSms() {

		// The number is checked locally first (non-empty, then Utils.isMobileRight), so no request
		// goes out for a number that fails those checks.
		final String _phone = ed_tel.getText().toString();

		if (TextUtils.isEmpty(_phone)) {
			Tips.tipShort(this, "请输入手机号");
			return;
		}
		if (!Utils.isMobileRight(_phone)) {
			Tips.tipShort(this, "请输入正确手机号");
			return;
		}

		UserPhoneSmsSendReq request = new UserPhoneSmsSendReq();
		request.phone = _phone;

		UserPhoneSmsSendTask task = new UserPhoneSmsSendTask();
		task.execute(

		new AsyncTaskHandler<UserPhoneSmsSendReq, Void, SimpleRes>() {

			@Override
			public void onTaskStart() {
				showProgressDialog("正在绑定...");
			}

			@Override
			public void onTaskFinish(SimpleRes result) {
				dismissProgressDialog();
				if (result != null) {
					if (result.getCode() == Constant.RESPONSE_CODE_OK) {
						Tips.tipShort(TelBindAct.this, "验证码发送成功");
						// Set only on success, so a failed or unsent request leaves setphone
						// refusing the bind.
						phone = _phone;
						// Shows the full 60 seconds at once, before the first onTick arrives.
						tv_getcode.setText("60获取验证码");
						tv_getcode.setEnabled(false);
						// 60 * 1000 ms in total with a 1000 ms interval means onTick fires about
						// once a second, and onFinish re-enables the button after a minute.
						count = new MyCount(60 * 1000, 1000);
						count.start();
					} else {
						Tips.tipShort(TelBindAct.this, result.getMsg());
					}
				} else {
					Tips.tipShort(TelBindAct.this, "网络连接失败");
				}
			}

			@Override
			public void onTaskFailed(SimpleRes result, Exception exception) {
				dismissProgressDialog();
				Tips.tipShort(TelBindAct.this, "网络连接失败\n" + exception.getMessage());
			}

			@Override
			public void onTaskProgress(Void... value) {

			}
		}, request);

	}

	public void setphone() {

		// getLong returns the default 0 when no UID is stored, and that 0 is treated as not logged
		// in.
		Long ucid = App.getSharedPreferences().getLong(ShareKeys.UID, 0);
		if (ucid == null || ucid == 0) {
			Tips.tipShort(this, "请先登录");
			return;
		}

		String _passwd = ed_psd.getText().toString();
		String _phone = ed_tel.getText().toString();
		String _code = ed_code.getText().toString();

		// 判断手机号与获取验证码时的一致
		if (TextUtils.isEmpty(phone) || !phone.equals(_phone)) {
			// This also rejects a user who edited the number after requesting a code, sending them
			// back to fetch one for the new number.
			Tips.tipShort(TelBindAct.this, "请先获取验证码");
			return;
		}

		// 判断密码和验证码是否为空

		if (!TextUtils.isEmpty(_passwd)) {

			// The password is checked before the code, so with both empty only "请输入密码" appears.
			if (!TextUtils.isEmpty(_code)) {

				UserPhoneResetReq request = new UserPhoneResetReq();
				request.passwd = _passwd;
				request.phone = _phone;
				request.code = _code;
				request.ucid = String.valueOf(ucid);

				UserPhoneResetTask task = new UserPhoneResetTask();
				task.execute(

				new AsyncTaskHandler<UserPhoneResetReq, Void, SimpleRes>() {

					// Nothing happens at start, so unlike the SMS request no progress dialog is
					// shown while binding.
					@Override
					public void onTaskStart() {

					}

					@Override
					public void onTaskFinish(SimpleRes result) {
						if (result != null) {
							if (result.getCode() == Constant.RESPONSE_CODE_OK) {
								Tips.tipShort(TelBindAct.this, "手机绑定成功");

								// No intent data is returned; the result code alone tells the
								// caller the bind succeeded.
								setResult(Constant.ACTIVITY_RESULT_BACK);
								finish();
							} else {
								Tips.tipShort(TelBindAct.this, result.getMsg());
							}
						} else {
							Tips.tipShort(TelBindAct.this, "网络连接失败");
						}
					}

					@Override
					public void onTaskFailed(SimpleRes result,
							Exception exception) {
						Tips.tipShort(TelBindAct.this, "网络连接失败\n" + exception.getMessage());
					}

					@Override
					public void onTaskProgress(Void... value) {

					}
				}, request);

			} else {
				Tips.tipShort(this, "验证码不能为空");
				return;
			}

		} else {
			Tips.tipShort(this, "请输入密码");
			return;
		}

	}

	/* 定义一个倒计时的内部类 */
	class MyCount extends CountDownTimer {
		/**
		 * millisInFuture is the total duration and countDownInterval the spacing between ticks,
		 * both in milliseconds.
		 */
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Once the minute is over this restores the enabled state and the green style, and the
			// text "重获验证码" invites a resend.
			tv_getcode.setEnabled(true);
			tv_getcode.setText("重获验证码");
			tv_getcode.setTextColor(getResources().getColor(R.color.color_white));
			tv_getcode.setBackgroundResource(R.drawable.selector_btn_green2blue);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Shows whole seconds left: with 42500 ms remaining the label reads "42获取验证码". The
			// grey style marks the button as waiting.
			tv_getcode.setText(millisUntilFinished / 1000 + "获取验证码");
			tv_getcode.setTextColor(getResources().getColor(R.color.color_black));
			tv_getcode.setBackgroundResource(R.drawable.selector_btn_grey2blue);
		}
	}

}
