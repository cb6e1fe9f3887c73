/*
 * Signs a user in with a user name (phone number or email address) and password, saves the
 * returned user's id, name and info text in the app's shared preferences, and hands the whole
 * LoginRes back to the caller. A tap on the login area runs login(), which checks both fields and
 * then runs UserLoginPasswdTask, whose handler shows a progress dialog while the request runs. On
 * a success code the activity sets the result Constant.ACTIVITY_RESULT_BACK, puts the response in
 * the "LoginRes" extra and finishes, so a caller must start it for a result to receive the
 * response. The forgotten-password link opens PsdForgetAct with request code 328, and
 * onActivityResult only logs that screen's success.
 */
package com.ixvivex.mobile.module.usercenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.ixvivex.mobile.entity.res.LoginRes;
import com.ixvivex.mobile.module.jobs.activity.JobDetailAct;
import com.ixvivex.mobile.module.usercenter.task.UserLoginPasswdReq;
import com.ixvivex.mobile.module.usercenter.task.UserLoginPasswdTask;

public class LoginPsdAct extends BaseActivity implements View.OnClickListener{
	
	private String tag = JobDetailAct.class.getSimpleName();
	private TextView tv_forgetpsd; // 忘记密码
	private EditText login_username;// 登录界面的用户名,手机号,邮箱地址
	private EditText login_psd;// 登录密码
	private RelativeLayout goback;
	private RelativeLayout rl_login;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.i(tag+"------------onCreate()--------------");
		setContentView(R.layout.user_act_login_psd);
		initViews();
	}
	
	/**
	 * Must run after setContentView, because findViewById searches the inflated layout; called
	 * earlier, every lookup returns null and the first setOnClickListener throws.
	 */
	private void initViews(){
		goback=(RelativeLayout)super.findViewById(R.id.goback);
		goback.setOnClickListener(this);
		rl_login=(RelativeLayout)findViewById(R.id.rl_login);
		rl_login.setOnClickListener(this);
		
		login_username = (EditText) super
				.findViewById(R.id.login_username);
		tv_forgetpsd = (TextView) super.findViewById(R.id.tv_forgetpsd);
		tv_forgetpsd.setOnClickListener(this);
		login_psd = (EditText) super.findViewById(R.id.login_psd);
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
		// Paired with the onResume call below so the analytics library records each period the
		// screen is in the foreground.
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
		// Dispatches on the view id; the back area, the login area and the forgotten-password link
		// each register this activity as their listener in initViews.
		switch (v.getId()) {
		case R.id.goback:
			finish();
			break;
		case R.id.rl_login:
			// 验证密码
			login();
			break;
		case R.id.tv_forgetpsd:
			// 忘记密码，跳转到忘记密码页面
			Intent intent = new Intent(LoginPsdAct.this, PsdForgetAct.class);
			// 328 is the request code that onActivityResult matches when PsdForgetAct returns.
			startActivityForResult(intent, 328);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Checks the name first, then the password, and shows at most one tip; for example, name "abc"
	 * with an empty password shows the password tip, and no request is sent.
	 */
	private void login(){
		// 用户名，电话号码或者邮箱不为空
		String user_name = login_username.getText().toString();
		if (TextUtils.isEmpty(user_name)) {
			Tips.tipShort(LoginPsdAct.this, "用户名不能为空");
		} else {	
			// 验证密码
			String pass = login_psd.getText().toString();
			if (TextUtils.isEmpty(pass)) {
				Tips.tipShort(LoginPsdAct.this, "登录密码不能为空");
			} else {
				// 将用户名和密码发送至服务器
				UserLoginPasswdReq request = new UserLoginPasswdReq();
				request.ucname = user_name;
				request.passwd = pass;
				
				UserLoginPasswdTask task = new UserLoginPasswdTask();
				// The handler's callbacks run the UI work: onTaskStart opens the dialog, and
				// onTaskFinish or onTaskFailed closes it.
				task.execute(new AsyncTaskHandler<UserLoginPasswdReq, Void, LoginRes>() {

					@Override
					public void onTaskFailed(LoginRes result, Exception exception) {
						// Appends the exception's message to the network-failure tip.
						Tips.tipShort(LoginPsdAct.this, "网络连接失败\n"+exception.getMessage());
						dismissProgressDialog();
					}

					@Override
					public void onTaskFinish(LoginRes result) {
						dismissProgressDialog();
						// A null result is reported as the same network failure, because there is
						// no code to check.
						if (result == null) {
							Tips.tipShort(LoginPsdAct.this, "网络连接失败");
						}else{
							if (result.getCode() == Constant.RESPONSE_CODE_OK) {
								// Each value goes through its own edit().commit(), which writes
								// synchronously; the id and name are stored only when a user item
								// is present.
								if(result.getUserItem() != null){
									App.getSharedPreferences()
									.edit()
									.putLong(
											ShareKeys.UID,
											result.getUserItem()
													.getUcid()).commit();
									App.getSharedPreferences()
									.edit()
									.putString(
											ShareKeys.UCNAME,
											result.getUserItem()
													.getUcname()).commit();
								} 
								
								// The user info is stored as its toString() text, and only when
								// both the user item and its info item exist.
								if(result.getUserItem() != null && result.getUserItem().getUserInfoItem() != null){
									App.getSharedPreferences()
									.edit()
									.putString(ShareKeys.RESUME_INFO,	result.getUserItem().getUserInfoItem().toString()).commit();
								}
								
								// Reuses the intent that started this activity as the result
								// intent, so the caller gets the response under the "LoginRes"
								// key.
								Intent intent =LoginPsdAct.this.getIntent();
								intent.putExtra("LoginRes", result);
								LoginPsdAct.this.setResult(Constant.ACTIVITY_RESULT_BACK,intent);
								LoginPsdAct.this.finish(); 
								
							}else{
								// On a non-OK code the server's message is shown, and the screen
								// stays open for another try.
								Tips.tipShort(LoginPsdAct.this, result.getMsg());
							}
						}

					}

					@Override
					public void onTaskProgress(Void... value) {	
					}

					@Override
					public void onTaskStart() {
						showProgressDialog("正在登录...");
					}

				}, request);
			}
		}	
	}
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result code, for example the user backing out of PsdForgetAct, is ignored.
		if (resultCode == Constant.ACTIVITY_RESULT_BACK) {
			switch (requestCode) {
			case 328:  //重置密码成功
				Logger.i("修改密码成功");
				break;
	
			default:
				break;
			}
		}
		
	}
}
