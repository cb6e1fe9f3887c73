/*
 * Shows the activation page for the stored wxid in a WebView and reacts to where that page
 * navigates. When a load starts on a URL ending in jump=active, it stores the activation flag and
 * shows a toast. That URL and one ending in jump=skip both close this screen and open either the
 * user center or the job list, chosen by the "from" intent extra.
 */
package com.ixvivex.mobile.module.usercenter.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dev.core.log.Logger;
import com.dev.core.utils.Tips;
import com.umeng.analytics.MobclickAgent;
import com.ixvivex.mobile.App;
import com.ixvivex.mobile.R;
import com.ixvivex.mobile.config.Configure;
import com.ixvivex.mobile.config.ShareKeys;
import com.ixvivex.mobile.module.jobs.activity.JobDetailAct;
import com.ixvivex.mobile.module.jobs.activity.JobListAct;

public class ActiveCodeAct extends Activity {

	private WebView active_webview;
	/**
	 * Holds the "from" intent extra: the value "ucenter" leads back to UserCenterAct, and any
	 * other value leads to JobListAct.
	 */
	private String from;

	private String tag = JobDetailAct.class.getSimpleName();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.i(tag + "------------onCreate()--------------");
		setContentView(R.layout.user_act_active_code);
		initViews();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initViews() {
		active_webview = (WebView) findViewById(R.id.active_webview);
		// With no stored WXID this is an empty string, and the URL then ends in "?wxid=".
		String wxid = App.getSharedPreferences().getString(ShareKeys.WXID, "");
		active_webview.setWebViewClient(new MyWebViewClient());
		WebSettings contentSettings = active_webview.getSettings();
		// The loaded page runs JavaScript; the SuppressLint annotation on this method silences the
		// lint warning about it.
		contentSettings.setJavaScriptEnabled(true);
		contentSettings.setAllowFileAccess(true);

		active_webview.loadUrl(Configure.url_user_active + "?wxid="+wxid);
		from = this.getIntent().getStringExtra("from");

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

	private class MyWebViewClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {

			super.onPageFinished(view, url);
			Logger.i(tag + "********** url = " + url);

		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

			// Checked when a load starts, so the redirect is acted on before the target page
			// renders. Only the end of the URL is compared: "...?jump=active" matches, but
			// "...?jump=active&x=1" does not.
			if (url.endsWith("jump=active")) {
				// IS_ACTIVE set to 1 is the stored activation flag; commit writes it synchronously
				// before the next screen is started.
				App.getSharedPreferences().edit()
						.putInt(ShareKeys.IS_ACTIVE, 1).commit();
				Tips.tipShort(ActiveCodeAct.this, "激活成功");
				
				//激活成功
				if(from.equals("ucenter")){
					Intent intent = new Intent(ActiveCodeAct.this,UserCenterAct.class);
					startActivity(intent);
					finish();
				}else{
					Intent intent = new Intent(ActiveCodeAct.this,JobListAct.class);
					startActivity(intent);
					finish();
				}
			}
			// A URL cannot end in both suffixes, so at most one of these two blocks runs for a
			// given load.
			if (url.endsWith("jump=skip")) {
				//跳过
				if(from.equals("ucenter")){
					Intent intent = new Intent(ActiveCodeAct.this,UserCenterAct.class);
					startActivity(intent);
					finish();
				}else{
					Intent intent = new Intent(ActiveCodeAct.this,JobListAct.class);
					startActivity(intent);
					finish();
				}
			}

		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);

		}

	}

}
