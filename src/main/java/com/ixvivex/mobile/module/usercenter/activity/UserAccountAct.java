/*
 * Account-security screen with three rows: back, change password and bind phone. The two
 * sub-screens are both opened with request code 328. If either returns
 * Constant.ACTIVITY_RESULT_BACK, this screen closes as well, so a "back" result from a sub-screen
 * also leaves this screen. The lifecycle callbacks only log through Logger or report pause and
 * resume to MobclickAgent.
 */
package com.ixvivex.mobile.module.usercenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.dev.core.log.Logger;
import com.umeng.analytics.MobclickAgent;
import com.ixvivex.mobile.R;
import com.ixvivex.mobile.config.Constant;

/**
 * @ClassName: UserAccountAct
 * @Description: 账户安全
 * 
 */

public class UserAccountAct extends Activity implements View.OnClickListener{
	/**
	 * Prefix for the lifecycle log lines, so each line carries this class's simple name.
	 */
	private String tag = UserAccountAct.class.getSimpleName();
	private RelativeLayout goback;
	private RelativeLayout rl_eidtpsd;
	private RelativeLayout rl_bindtel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.i(tag+"------------onCreate()--------------");
		// The layout must be inflated before initViews, because findViewById returns null without
		// it and the setOnClickListener calls would then throw.
		setContentView(R.layout.user_act_useraccount);
		initViews();
	}
	
	private void initViews() {
		goback = (RelativeLayout)findViewById(R.id.goback);
		goback.setOnClickListener(this);
		
		rl_eidtpsd = (RelativeLayout)findViewById(R.id.rl_eidtpsd);
		rl_eidtpsd.setOnClickListener(this);
		
		rl_bindtel = (RelativeLayout)findViewById(R.id.rl_bindtel);
		rl_bindtel.setOnClickListener(this);
		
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
		case R.id.rl_eidtpsd:
			// Both rows share request code 328, so onActivityResult cannot tell which sub-screen
			// returned; either one handles the same way.
			Intent i = new Intent(this, PsdEditAct.class); 
			startActivityForResult(i, 328);
			break;
		case R.id.rl_bindtel:
			Intent intent = new Intent(this, TelBindAct.class); 
			startActivityForResult(intent, 328);
			break;
		default:
			break;
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result code, including a plain back press in the sub-screen, leaves this
		// screen open.
		if(resultCode == Constant.ACTIVITY_RESULT_BACK) {
			switch (requestCode) {
			case 328:
				finish();
				break;
			default:
				break;
			}
		}
	}

	
}
