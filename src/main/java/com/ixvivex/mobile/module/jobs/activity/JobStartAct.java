/*
 * Splash screen that runs configuration init, ensures a launcher shortcut and loads dictionary
 * data in the background into App's static fields, then moves on. next() picks the following
 * screen and runs whether loading succeeds or fails, so the app never stays on this page.
 * Activation is checked only when v_type is nonzero.
 */
package com.ixvivex.mobile.module.jobs.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dev.core.task.AsyncTaskHandler;
import com.dev.core.utils.Tips;
import com.ixvivex.mobile.App;
import com.ixvivex.mobile.R;
import com.ixvivex.mobile.config.Configure;
import com.ixvivex.mobile.config.ShareKeys;
import com.ixvivex.mobile.module.jobs.task.JobDicReq;
import com.ixvivex.mobile.module.jobs.task.JobDicTask;
import com.ixvivex.mobile.module.usercenter.activity.ActiveCodeAct;

import java.util.List;
import java.util.Map;

/**
 * 启动页：注册设备id，添加桌面快捷方式，加载字典，然后进入职位列表（渠道版未激活时进入激活页）
 */
public class JobStartAct extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.job_act_start);
		Configure.Init(this);
		App app = App.getInstance();
		// addShortcut() is called only when the check reports no existing shortcut.
		if (!app.hasShortCut(this, ShareKeys.HAS_SHORTCUT, getString(R.string.app_name))) {
			app.addShortcut();
		}
		new JobDicTask().execute(new AsyncTaskHandler<JobDicReq, Void, Map<String, Object>>() {

			@Override
			public void onTaskStart() {
			}

			@Override
			public void onTaskProgress(Void... values) {
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onTaskFinish(Map<String, Object> dic) {
				// A null result leaves the App dictionaries as they were, which is null on first
				// launch.
				if (dic != null) {
					App.city = (Map<String, String>) dic.get("city");
					App.area = (Map<String, Map<String, String>>) dic.get("area");
					App.jdTypes = (Map<String, String>) dic.get("jdTypes");
					App.orderby = (Map<String, String>) dic.get("orderby");
					App.edus = (List<String>) dic.get("edus");
					App.exps = (List<String>) dic.get("exps");
				}
				next();
			}

			@Override
			public void onTaskFailed(Map<String, Object> result, Exception e) {
				Tips.tipShort(JobStartAct.this, "获取数据失败，请稍候再试");
				// Continues even on failure, after a short toast.
				next();
			}
		}, new JobDicReq());
	}

	private void next() {
		Intent intent;
		// A missing IS_ACTIVE preference reads as 0, so with a nonzero v_type and no stored
		// activation the user goes to ActiveCodeAct; with v_type 0 the user always goes to the job
		// list.
		if (Configure.v_type != 0 && App.getSharedPreferences().getInt(ShareKeys.IS_ACTIVE, 0) != 1) {
			intent = new Intent(this, ActiveCodeAct.class);
			intent.putExtra("from", "start");
		} else {
			intent = new Intent(this, JobListAct.class);
		}
		startActivity(intent);
		// Finishing removes the splash page from the back stack, so Back does not return to it.
		finish();
	}
}
