/*
 * Changes the signed-in user's password. It reads the user id that LoginPsdAct saves under
 * ShareKeys.UID, takes the old password from ed_psd1 and the new one from ed_psd2, and sends them
 * through UserPasswdResetTask. reset_pwd runs only on the confirm tap and stops with a tip when no
 * id is stored, when either field is empty, or when the new password is over 32 characters. On a
 * success code it sets the result Constant.ACTIVITY_RESULT_BACK with no data and finishes.
 * Otherwise it shows the server's message and stays open.
 */
package com.ixvivex.mobile.module.usercenter.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.ixvivex.mobile.module.usercenter.task.UserPasswdResetReq;
import com.ixvivex.mobile.module.usercenter.task.UserPasswdResetTask;

public class PsdEditAct extends BaseActivity implements View.OnClickListener{

	private String tag= PsdEditAct.class.getSimpleName();
	private EditText ed_psd1;
	private EditText ed_psd2;
	private RelativeLayout goback;
	private RelativeLayout rl_confirm;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.i(tag+"------------onCreate()--------------");
		setContentView(R.layout.user_act_psd_edit);
		initViews();
	}
	
	private void initViews(){
		goback=(RelativeLayout)findViewById(R.id.goback);
		goback.setOnClickListener(this);
		rl_confirm=(RelativeLayout)findViewById(R.id.rl_confirm);
		rl_confirm.setOnClickListener(this);
		ed_psd1 = (EditText) findViewById(R.id.ed_psd1);
		ed_psd2 = (EditText) findViewById(R.id.ed_psd2);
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
		// The back area and the confirm area both register this activity as their listener in
		// initViews.
		switch (v.getId()) {
		case R.id.goback:
			finish();
			break;
		case R.id.rl_confirm:
			// 确认密码修改
			reset_pwd();
			break;
		default:
			break;
		}
	}
	private void reset_pwd() {
		// getLong returns the default 0 when no id has been saved, so a value of 0 means the user
		// has not signed in.
		Long ucid = App.getSharedPreferences().getLong(ShareKeys.UID, 0);
		if (ucid == null || ucid == 0) {
			Tips.tipShort(PsdEditAct.this, "请先登录");
		} else {

			String _opasswd = ed_psd1.getText().toString();
			String _passwd = ed_psd2.getText().toString();

			// Checks run in order and show one tip: old password, then new password, then length.
			if (TextUtils.isEmpty(_opasswd)) {
				Tips.tipShort(PsdEditAct.this, "请输入原密码");
			} else if (TextUtils.isEmpty(_passwd)) {
				Tips.tipShort(PsdEditAct.this, "请输入新密码");
			} else if (_passwd.length() > 32) {
				Tips.tipShort(this, "您的密码太长了，短一点好记");
			} else {
				// 将原密码和新密码发送至服务器
				UserPasswdResetReq request = new UserPasswdResetReq();
				request.opasswd = _opasswd;
				request.passwd = _passwd;
				// The id is sent as its decimal text; for example, 1024 becomes "1024".
				request.ucid = String.valueOf(ucid);

				UserPasswdResetTask task = new UserPasswdResetTask();
				task.execute(
						new AsyncTaskHandler<UserPasswdResetReq, Void, SimpleRes>() {

							@Override
							public void onTaskFailed(SimpleRes result,
									Exception exception) {
								// Closes the dialog opened in onTaskStart before showing the
								// failure tip.
								dismissProgressDialog();
								Tips.tipShort(PsdEditAct.this, "网络连接失败\n" + exception.getMessage());
							}

							@Override
							public void onTaskFinish(SimpleRes result) {
								dismissProgressDialog();
								// A null result is reported as a network failure, because there is
								// no code to read.
								if (result == null) {
									Tips.tipShort(PsdEditAct.this, "网络连接失败");
								} else {

									if (result.getCode() == Constant.RESPONSE_CODE_OK) {
										Tips.tipShort(PsdEditAct.this, "密码更改成功");
										
										// Sets the result with no intent, so the caller receives
										// only the result code.
										PsdEditAct.this.setResult(Constant.ACTIVITY_RESULT_BACK);
										PsdEditAct.this.finish();
										
									} else {
										// On a non-OK code the server's message is shown, and the
										// fields stay filled for another try.
										Tips.tipShort(PsdEditAct.this,
												result.getMsg());
									}
								}

							}

							@Override
							public void onTaskProgress(Void... value) {
							}

							@Override
							public void onTaskStart() {
								showProgressDialog("修改密码...");
							}

						}, request);

			}
		}
	}
}
