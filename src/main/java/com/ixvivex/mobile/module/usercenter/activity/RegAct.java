/*
 * Runs the phone-number registration screen: the user requests an SMS code, then submits a
 * username, password, phone number and code. register_sendSms validates the number and sends it in
 * a background task. On success it records the number in phone and starts a 60-second MyCount that
 * locks the code button. register accepts a submission only when the phone field still equals that
 * recorded number, then posts the registration task. On success it caches the returned user data
 * in shared preferences and finishes, handing the LoginRes back to the caller. Both tasks report
 * through progress dialogs and short tips.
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
import com.ixvivex.mobile.module.usercenter.task.UserRegDoReq;
import com.ixvivex.mobile.module.usercenter.task.UserRegDoTask;
import com.ixvivex.mobile.module.usercenter.task.UserRegSmsSendReq;
import com.ixvivex.mobile.module.usercenter.task.UserRegSmsSendTask;
import com.ixvivex.mobile.util.Utils;

public class RegAct extends BaseActivity implements View.OnClickListener {
	private String tag = RegAct.class.getSimpleName();

	private EditText login_username;
	private EditText login_psd;
	private EditText login_phone;
	private EditText login_checkcode;
	private Button login_getcode;
	private RelativeLayout goback;
	private RelativeLayout rl_reg;
	
	/**
	 * Set once the server has sent the code. register() compares the phone field against it.
	 */
	private String phone;//记录发送需验证码的手机号
	/**
	 * The countdown that drives the code button; created on each successful send and read by
	 * onDestroy to cancel it.
	 */
	private MyCount count;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.i(tag + "------------onCreate()--------------");
		this.setContentView(R.layout.user_act_reg);
		this.initViews();
	}

	private void initViews() {
		this.login_username = (EditText) findViewById(R.id.login_username);
		this.login_psd = (EditText) findViewById(R.id.login_psd);
		this.login_phone = (EditText) findViewById(R.id.login_phone);
		this.login_checkcode = (EditText) findViewById(R.id.login_checkcode);
		this.login_getcode = (Button) findViewById(R.id.login_getcode);
		this.login_getcode.setOnClickListener(this);
		this.goback = (RelativeLayout) findViewById(R.id.goback);
		this.goback.setOnClickListener(this);
		this.rl_reg = (RelativeLayout) findViewById(R.id.rl_reg);
		this.rl_reg.setOnClickListener(this);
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
		// Cancelling stops pending onTick/onFinish callbacks from touching the button after the
		// activity is gone; count is null when no code was ever sent.
		if (count != null)
			count.cancel();
		Logger.i(tag + "------------onDestroy()--------------");
	}

	@Override
	public void onClick(View src) {
		// Back finishes without setting a result; the other two clickable views start the two
		// steps of registration.
		switch (src.getId()) {
		case R.id.goback:
			RegAct.this.finish();
			break;
		case R.id.login_getcode:
			register_sendSms();
			break;
		case R.id.rl_reg:
			register();
			break;
		default:
			break;
		}
	}
	
	
	
	
	/**
	 * 注册发送短信
	 */
	public void register_sendSms() {
		// Stored only once the code was sent, so a later register() with an empty or rejected
		// number reports that no code was sent.
		final String _phone = this.login_phone.getText().toString();
		// Empty and badly formed numbers are rejected before any request, each with its own
		// prompt; Utils.isMobileRight decides what counts as well formed.
		if (TextUtils.isEmpty(_phone)) {
			Tips.tipShort(RegAct.this,"请输入登陆手机号");
			return;
		}
		if (!Utils.isMobileRight(_phone)) {
			Tips.tipShort(RegAct.this,"请输入正确手机号");
			return;
		}
		UserRegSmsSendReq request = new UserRegSmsSendReq();
		request.phone = _phone;// 手机号码

		UserRegSmsSendTask task = new UserRegSmsSendTask();
		task.execute(new AsyncTaskHandler<UserRegSmsSendReq, Void, SimpleRes>() {
			@Override
			public void onTaskStart() {
				RegAct.this.showProgressDialog("发送验证码...");
			}
			@Override
			public void onTaskProgress(Void... value) {
			}
			@Override
			public void onTaskFinish(SimpleRes result) {
				RegAct.this.dismissProgressDialog();
				if (result != null) {
					// Only an OK code counts as sent; any other code shows the server's message
					// and leaves phone and the button unchanged.
					if (result.getCode() == Constant.RESPONSE_CODE_OK) {
						Tips.tipShort(RegAct.this, "验证码发送成功");
						RegAct.this.phone = _phone;
						// Sets the label before the timer's first tick; the button stays disabled
						// until MyCount.onFinish re-enables it.
						RegAct.this.login_getcode.setText("60"+"获取验证码");// 按钮文字
						RegAct.this.login_getcode.setEnabled(false);// 按钮禁用
						RegAct.this.count = new MyCount(60000, 1000);
						RegAct.this.count.start();// 60秒倒计时
					} else {
						Tips.tipShort(RegAct.this, result.getMsg());
					}
				} else {
					// A null result is reported as a connection failure, the same as onTaskFailed.
					Tips.tipShort(RegAct.this, "网络连接失败");
				}
			}
			@Override
			public void onTaskFailed(SimpleRes result,Exception exception) {
				RegAct.this.dismissProgressDialog();
				Tips.tipShort(RegAct.this, "网络连接失败\n" + exception.getMessage());
			}
		}, request);
	}
	/**
	 * 注册
	 */
	public void register(){
		String _ucname = this.login_username.getText().toString();// 用户名
		String _phone = this.login_phone.getText().toString();// 手机号码
		String _passwd = this.login_psd.getText().toString();// 密码
		String _code = this.login_checkcode.getText().toString();// 验证码
		
		// Checks run in this order and stop at the first failure: username, password, sent-number
		// match, then code. The phone is not format-checked here because it must equal the number
		// the code went to. For example, if a code is sent to one number and the field is then
		// edited to another, the user gets the send-code-first prompt.
		if (TextUtils.isEmpty(_ucname)) {
			Tips.tipShort(RegAct.this,"请输入用户名");
			return;
		}
		if (TextUtils.isEmpty(_passwd)) {
			Tips.tipShort(RegAct.this,"请输入密码");
			return;
		}
		if ((TextUtils.isEmpty(this.phone)) || (!this.phone.equals(_phone))) {
			Tips.tipShort(RegAct.this,"请先发送验证码");
			return;
		}
		if (TextUtils.isEmpty(_code)) {
			Tips.tipShort(RegAct.this,"验证码不能为空");
			return;
		}
		UserRegDoReq request = new UserRegDoReq();
		request.ucname = _ucname;
		request.passwd = _passwd;
		request.phone = _phone;
		request.code = _code;
		// WXID is read from shared preferences and sent as stored; the default applies when none
		// was saved.
		request.wxid = App.getSharedPreferences().getString(ShareKeys.WXID, "");
		
		UserRegDoTask task = new UserRegDoTask();
		task.execute(new AsyncTaskHandler<UserRegDoReq, Void, LoginRes>() {
			@Override
			public void onTaskStart() {
				RegAct.this.showProgressDialog("正在注册...");
			}
			@Override
			public void onTaskProgress(Void... value) {
			}
			@Override
			public void onTaskFinish(LoginRes result) {
				RegAct.this.dismissProgressDialog();
				if (result != null) {
					if (result.getCode() == Constant.RESPONSE_CODE_OK) {
						Tips.tipShort(RegAct.this, "注册成功");
						// UID and UCNAME are saved only when the response carries a user item; the
						// resume is saved only when that item also has user info.
						if (result.getUserItem() != null) {
							App.getSharedPreferences().edit().putLong(ShareKeys.UID, result.getUserItem().getUcid()).commit();
							App.getSharedPreferences().edit().putString(ShareKeys.UCNAME, result.getUserItem().getUcname()).commit();
						}
						if ((result.getUserItem() != null) && (result.getUserItem().getUserInfoItem() != null)) {
							// ResumeAct later parses RESUME_INFO with GsonMapper.fromJson, so the
							// toString form of the info item has to be JSON that mapper can read.
							App.getSharedPreferences().edit().putString(ShareKeys.RESUME_INFO, result.getUserItem().getUserInfoItem().toString()).commit();
						}
						// Reuses the launching intent to return the full LoginRes under the key
						// "LoginRes" with ACTIVITY_RESULT_BACK.
						Intent intent = RegAct.this.getIntent();
						intent.putExtra("LoginRes", result);
						RegAct.this.setResult(Constant.ACTIVITY_RESULT_BACK, intent);
						RegAct.this.finish();
					} else {
						Tips.tipShort(RegAct.this, result.getMsg());
					}
				} else {
					Tips.tipShort(RegAct.this, "网络连接失败");
				}
			}
			@Override
			public void onTaskFailed(LoginRes result,Exception exception) {
				RegAct.this.dismissProgressDialog();
				Tips.tipShort(RegAct.this, "网络连接失败\n" + exception.getMessage());
			}
		}, request);
	}
	
	
	

	/**
	 * Each tick shows the whole seconds left with black text on a grey selector; onFinish
	 * re-enables the button as a resend button with white text on a green selector.
	 */
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onFinish() {
			RegAct.this.login_getcode.setEnabled(true);
			RegAct.this.login_getcode.setText("重获验证码");
			RegAct.this.login_getcode.setTextColor(RegAct.this.getResources().getColor(R.color.color_white));
			RegAct.this.login_getcode.setBackgroundResource(R.drawable.selector_btn_green2blue);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division drops the fraction, so 45300 ms left shows 45.
			RegAct.this.login_getcode.setText(millisUntilFinished / 1000 + "获取验证码");
			RegAct.this.login_getcode.setTextColor(RegAct.this.getResources().getColor(R.color.color_black));
			RegAct.this.login_getcode.setBackgroundResource(R.drawable.selector_btn_grey2blue);
		}
	}
}
