/*
 * Signs the user in through QQ or opens the password, SMS-login and registration screens, and
 * passes a successful login back to the calling screen. A QQ login needs two values: the openid
 * from the QQ auth response and the nickname from a follow-up profile request. These arrive on
 * separate callbacks, and each callback calls loginQQ only if the other value is already held.
 * loginQQ sends both values to the server, stores the returned user in shared preferences and
 * finishes with ACTIVITY_RESULT_BACK. Child login screens that return the same code are relayed up
 * the same way in onActivityResult.
 */
package com.ixvivex.mobile.module.usercenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dev.core.log.Logger;
import com.dev.core.task.AsyncTaskHandler;
import com.dev.core.utils.Tips;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;
import com.ixvivex.mobile.App;
import com.ixvivex.mobile.R;
import com.ixvivex.mobile.base.BaseActivity;
import com.ixvivex.mobile.config.Constant;
import com.ixvivex.mobile.config.ShareKeys;
import com.ixvivex.mobile.entity.UserInfoItem;
import com.ixvivex.mobile.entity.res.LoginRes;
import com.ixvivex.mobile.module.jobs.activity.JobDetailAct;
import com.ixvivex.mobile.module.usercenter.task.UserLoginQQReq;
import com.ixvivex.mobile.module.usercenter.task.UserLoginQQTask;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginAct extends BaseActivity implements View.OnClickListener {
	private RelativeLayout rl_login_qq, rl_login_psd, rl_login_mes;
	public QQAuth mQQAuth;
	private UserInfo mInfo;
	/**
	 * Comes from the QQ token when a session already exists, or from the auth response otherwise;
	 * loginQQ sends it as openId.
	 */
	private String openid;
	/**
	 * Stays null until mHandler reads a nickname from the profile response; loginQQ sends it as
	 * realName.
	 */
	private String nickName;
	private RelativeLayout goback;
	private TextView tv_reg;


	private String tag = JobDetailAct.class.getSimpleName();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.i(tag + "------------onCreate()--------------");
		this.setContentView(R.layout.user_act_login);
		initViews();
		// mQQAuth tells whether a QQ session is already valid and supplies its token, while
		// mTencent runs the interactive login; onClick uses both without a null check.
		mQQAuth = QQAuth.createInstance(APP_ID, getApplicationContext());

		if (mQQAuth == null) {
			Logger.i("is null  1111");
		}
		mTencent = Tencent.createInstance(APP_ID, this);
		if (mTencent == null) {
			Logger.i("is null  2222");
		}
	}

	private void initViews() {
		goback = (RelativeLayout) findViewById(R.id.goback);
		goback.setOnClickListener(this);

		tv_reg = (TextView) findViewById(R.id.tv_reg);
		tv_reg.setOnClickListener(this);

		rl_login_qq = (RelativeLayout) findViewById(R.id.rl_login_qq);
		rl_login_qq.setOnClickListener(this);

		rl_login_psd = (RelativeLayout) findViewById(R.id.rl_login_psd);
		rl_login_psd.setOnClickListener(this);

		rl_login_mes = (RelativeLayout) findViewById(R.id.rl_login_mes);
		rl_login_mes.setOnClickListener(this);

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
			case R.id.tv_reg:
				Intent i = new Intent(LoginAct.this, RegAct.class);
				// Registration, password login and SMS login all use request code 100, so
				// onActivityResult treats their results as one case.
				this.startActivityForResult(i, 100);
				break;
			case R.id.rl_login_qq:
				// With no valid session, an interactive login runs first and the profile fetch
				// follows from its listener. With a valid session, the stored token's openid is
				// used at once, and loginQQ runs with whatever nickName this activity holds, which
				// may still be null.
				if (!mQQAuth.isSessionValid()) {
					IUiListener listener = new BaseUiListener() {
						@Override
						protected void doComplete(JSONObject values) {
							updateUserInfo();
						}
					};
					// The listener's doComplete starts the profile fetch, and its onComplete reads
					// the openid out of the same response.
					mTencent.loginWithOEM(this, "all", listener, APP_ID, APP_ID, "xxxx");
				} else {
					openid = mQQAuth.getQQToken().getOpenId();
					loginQQ();
				}
				break;
			case R.id.rl_login_psd:
				i = new Intent(LoginAct.this,LoginPsdAct .class);
				this.startActivityForResult(i, 100);
				break;
			case R.id.rl_login_mes:
				i = new Intent(LoginAct.this,LoginMesAct .class);
				this.startActivityForResult(i, 100);
				break;
			default:
				break;
		}
	}

	/**
	 * Shows the outcome toasts and pulls the openid out of a finished QQ login; callers override
	 * doComplete to add work.
	 */
	private class BaseUiListener implements IUiListener {

		@Override
		public void onComplete(Object response) {
			Tips.tipShort(LoginAct.this, "登录成功");
			Logger.i("登录成功 ******");
			// doComplete runs before the openid is parsed, so updateUserInfo starts while openid
			// may still be unset. The profile reply goes through mHandler, which checks openid
			// again.
			doComplete((JSONObject) response);

			//获取openid
			try {
				// JSONObject.get throws when the key is missing, and the catch below handles that
				// case.
				JSONObject jsonObject = new JSONObject(response.toString());
				Object obj = jsonObject.get("openid");
				if (obj == null) {
					Logger.i(tag + "---------- JSONObject values.get(openid) is null ");
				} else {
					openid = obj.toString();

					// This call only happens if the profile nickname arrived first; otherwise
					// mHandler makes the call once the nickname is read.
					if (nickName != null) {
						loginQQ();
					}

					Logger.i(tag + "----------------- openid = " + openid);
				}

			} catch (JSONException e) {
				e.printStackTrace();
				Logger.i(e);
			}

		}

		protected void doComplete(JSONObject values) {

		}

		@Override
		public void onError(UiError e) {
			Tips.tipShort(LoginAct.this, "登录失败");

		}

		@Override
		public void onCancel() {
			Tips.tipShort(LoginAct.this, "登录取消");

		}

	}

	/**
	 * Requests the QQ profile for the current token and hands the reply to mHandler. Nothing
	 * happens when there is no valid session.
	 */
	protected void updateUserInfo() {
		if (mQQAuth != null && mQQAuth.isSessionValid()) {
			IUiListener listener = new IUiListener() {

				@Override
				public void onError(UiError e) {
					Tips.tipShort(LoginAct.this, "登录失败");
				}

				@Override
				public void onComplete(final Object response) {
					Message msg = new Message();
					msg.obj = response;
					msg.what = 0;
					// what 0 marks a profile reply, which is the only kind handleMessage acts on.
					mHandler.sendMessage(msg);
				}

				@Override
				public void onCancel() {
					Tips.tipShort(LoginAct.this, "登录取消");
				}
			};
			mInfo = new UserInfo(this, mQQAuth.getQQToken());
			mInfo.getUserInfo(listener);

		}
	}

	/**
	 * Created with the no-argument constructor while the activity is built, so it is bound to the
	 * main thread's looper, and profile replies are handled there.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				JSONObject response = (JSONObject) msg.obj;
				if (response.has("nickname")) {
					try {
						nickName = response.getString("nickname");

						nickName = nickName == null ? "" : nickName;

						// The second half of the two-value rule: the login call goes out here if
						// the openid is already known.
						if (openid != null)
							loginQQ();

						Logger.i("nickname************" + response.getString("nickname"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}

	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Gives the QQ SDK the chance to deliver an interactive login result to its IUiListener
		// before the child-screen results are checked.
		if (mTencent != null) {
			mTencent.onActivityResult(requestCode, resultCode, data);
		}

		// A child screen started with code 100 that returns ACTIVITY_RESULT_BACK has already
		// logged in, so its data is passed unchanged to this activity's caller.
		if (resultCode == Constant.ACTIVITY_RESULT_BACK) {
			switch (requestCode) {
				case 100:
					setResult(Constant.ACTIVITY_RESULT_BACK, data);
					finish();
					break;
				default:
					break;
			}
		}
	}

	Tencent mTencent;
	private String APP_ID = "YOUR_QQ_APP_ID";


	/**
	 * QQ登录
	 */


	protected void loginQQ() {
		// Sends the openid and nickname to the server. wxid comes from shared preferences and
		// falls back to an empty string when it was never saved.
		UserLoginQQReq request = new UserLoginQQReq();
		request.openId = openid;
		request.realName = nickName;
		request.wxid = App.getSharedPreferences().getString(ShareKeys.WXID, "");
		UserLoginQQTask task = new UserLoginQQTask();

		task.execute(new AsyncTaskHandler<UserLoginQQReq, Void, LoginRes>() {

			@Override
			public void onTaskStart() {
			}

			@Override
			public void onTaskFinish(LoginRes result) {
				dismissProgressDialog();
				if (result != null) {
					if (result.getCode() == Constant.RESPONSE_CODE_OK) {
						if (result.getUserItem() != null) {
							// Storage happens only when the server code is RESPONSE_CODE_OK and a
							// user item is present. UID is always written from the user item.
							App.getSharedPreferences().edit().putLong(ShareKeys.UID, result.getUserItem().getUcid())
									.commit();
							UserInfoItem infoItem = result.getUserItem().getUserInfoItem();
							// UCNAME prefers the profile's non-empty real name and otherwise falls
							// back to the account's ucname.
							if (infoItem != null && !TextUtils.isEmpty(infoItem.getRealName())) {
								App.getSharedPreferences().edit()
										.putString(ShareKeys.UCNAME, infoItem.getRealName()).commit();
							} else {
								App.getSharedPreferences().edit()
										.putString(ShareKeys.UCNAME, result.getUserItem().getUcname()).commit();
							}
						}
						if (result.getUserItem() != null && result.getUserItem().getUserInfoItem() != null) {
							App.getSharedPreferences().edit()
									.putString(ShareKeys.RESUME_INFO, result.getUserItem().getUserInfoItem().toString())
									.commit();
						}
						// The LoginRes travels back on this activity's own launch intent, with the
						// same result code that onActivityResult relays for child screens.
						Intent intent = getIntent();
						intent.putExtra("LoginRes", result);
						setResult(Constant.ACTIVITY_RESULT_BACK, intent);
						finish();
					} else {
						Tips.tipShort(LoginAct.this, result.getMsg());
					}
				} else {
					Tips.tipShort(LoginAct.this, "网络连接失败");
				}
			}

			@Override
			public void onTaskFailed(LoginRes result, Exception exception) {
				Tips.tipShort(LoginAct.this, "网络连接失败\n" + exception.getMessage());
				dismissProgressDialog();
			}

			@Override
			public void onTaskProgress(Void... value) {

			}
		}, request);
	}

}
