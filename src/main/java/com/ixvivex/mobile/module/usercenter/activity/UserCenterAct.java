/*
 * User-center menu that reads login state from App's shared preferences and sends each row to
 * another screen. At creation, a UID of 0 keeps the login hint clickable; a stored UID clears the
 * hint and the stored name is shown. The resume row decodes the stored RESUME_INFO JSON and opens
 * the viewer only when checkInfoItem finds every required field filled; otherwise it opens the
 * editor. The version row starts a Umeng update check whose result reaches updateListener. Logout
 * removes the stored UID, name and resume, so the next visit starts logged out.
 */
package com.ixvivex.mobile.module.usercenter.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dev.core.log.Logger;
import com.dev.core.utils.Tips;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.ixvivex.mobile.App;
import com.ixvivex.mobile.R;
import com.ixvivex.mobile.config.Configure;
import com.ixvivex.mobile.config.Constant;
import com.ixvivex.mobile.config.ShareKeys;
import com.ixvivex.mobile.entity.UserInfoItem;
import com.ixvivex.mobile.util.GsonMapper;

/**
 * @ClassName: UserCenterAct
 * @Description: 用户中心
 * 
 */
public class UserCenterAct extends Activity implements View.OnClickListener{
	
	private String tag = UserCenterAct.class.getSimpleName();
	private RelativeLayout goback;
	private RelativeLayout rl_reume;
	private RelativeLayout rl_records;
	private RelativeLayout rl_messages;
	private RelativeLayout rl_account;
	private RelativeLayout rl_version;
	private RelativeLayout rl_feedback;
	private RelativeLayout rl_logout;
	private RelativeLayout rl_chanel_check;    //渠道审核
	
	private TextView user_tips;   //未登录显示登录
	private TextView user_name;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.i(tag+"------------onCreate()--------------");
		setContentView(R.layout.user_act_usercenter);
		initViews();
	}
	
	private void initViews() {
		goback = (RelativeLayout)findViewById(R.id.goback);
		goback.setOnClickListener(this);
		
		user_tips = (TextView)findViewById(R.id.user_tips);
		// A missing UID key gives the default 0, which counts as logged out, so tapping the hint
		// opens LoginAct.
		Long ucid = App.getSharedPreferences().getLong(ShareKeys.UID, 0);
		if(ucid == null || ucid == 0) {
			user_tips.setOnClickListener(this);
		}else{
			user_tips.setOnClickListener(null);
			// Logged in: the hint is blanked and made inert, so it can no longer start a login.
			user_tips.setText("");
		}
		
		user_name = (TextView)findViewById(R.id.user_name);
		// A missing name key gives an empty string, so the name view stays blank for a logged-out
		// user.
		String ucname = App.getSharedPreferences().getString(ShareKeys.UCNAME,"");
		user_name.setText(ucname);
		
		rl_reume = (RelativeLayout)findViewById(R.id.rl_reume);
		rl_reume.setOnClickListener(this);
		
		rl_records = (RelativeLayout)findViewById(R.id.rl_records);
		rl_records.setOnClickListener(this);
		
		rl_messages = (RelativeLayout)findViewById(R.id.rl_messages);
		rl_messages.setOnClickListener(this);
		
		rl_account = (RelativeLayout)findViewById(R.id.rl_account);
		rl_account.setOnClickListener(this);
		
		rl_version = (RelativeLayout)findViewById(R.id.rl_version);
		rl_version.setOnClickListener(this);
				
		rl_feedback = (RelativeLayout)findViewById(R.id.rl_feedback);
		rl_feedback.setOnClickListener(this);
		
		rl_logout = (RelativeLayout)findViewById(R.id.rl_logout);
		rl_logout.setOnClickListener(this);
		
		rl_chanel_check = (RelativeLayout)findViewById(R.id.rl_chanel_check);
		rl_chanel_check.setOnClickListener(this);
		
		// The channel-check row is hidden only when Configure.v_type is 0; any other value shows
		// it.
		if(Configure.v_type == 0) {
			rl_chanel_check.setVisibility(View.GONE);
		}else {
			rl_chanel_check.setVisibility(View.VISIBLE);
		}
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
		case R.id.user_tips:
			Intent i = new Intent(this, LoginAct.class); 
			// Request code 100 is the one onActivityResult checks, so the hint and name are
			// refreshed after a login from here.
			startActivityForResult(i,100);
			break;
		case R.id.rl_reume:
			// Routing example: no stored resume goes to ResumeEditAct; a stored resume whose phone
			// is "  " fails checkInfoItem and also goes to the editor; only a fully filled one
			// opens ResumeAct.
			String resume = App.getSharedPreferences().getString(ShareKeys.RESUME_INFO,"");
			if(TextUtils.isEmpty(resume)) {
				i = new Intent(this, ResumeEditAct.class); 
				startActivity(i);
			}else{
				UserInfoItem infoItem = GsonMapper.getInstance().fromJson(resume, UserInfoItem.class);
				if(checkInfoItem(infoItem)) {
					i = new Intent(this, ResumeAct.class); 
					startActivity(i);
				}else {
					i = new Intent(this, ResumeEditAct.class); 
					startActivity(i);
				}
			}
			break;
		case R.id.rl_records:
			i = new Intent(this, JobRecordsAct.class); 
			startActivity(i);
			break;
		case R.id.rl_messages:
			i = new Intent(this, JobMesListAct.class); 
			startActivity(i);
			break;
		case R.id.rl_account:
			i = new Intent(this, UserAccountAct.class); 
			startActivity(i);
			break;
		case R.id.rl_version:
			// The check result arrives in updateListener, which either shows Umeng's update dialog
			// or a latest-version tip.
			UmengUpdateAgent.update(this);
			UmengUpdateAgent.setUpdateListener(updateListener);
			//下载监听
			UmengUpdateAgent.setDownloadListener(new UmengDownloadListener() {
				// The progress, start and end download callbacks do nothing here; the download
				// itself is left to the Umeng agent.
				@Override
				public void OnDownloadUpdate(int progress) {
				}
				
				@Override
				public void OnDownloadStart() {
				}
				
				@Override
				public void OnDownloadEnd(int result, String file) {
				}
			});
			break;
		case R.id.rl_chanel_check:
			// IS_ACTIVE of 1 only shows an "already activated" tip; any other value, including the
			// missing-key default 0, opens ActiveCodeAct with the "from" extra set to "ucenter".
			int isActive = App.getSharedPreferences().getInt(ShareKeys.IS_ACTIVE, 0);
			if(isActive == 1){
				Tips.tipShort(this, "您已经激活");
			}else{
				Intent intent = new Intent(this, ActiveCodeAct.class);
				intent.putExtra("from", "ucenter");
				startActivity(intent);
			}
			break;
		case R.id.rl_feedback:
			i = new Intent(this, UserFeedBackAct.class); 
			startActivity(i);
			break;
		case R.id.rl_logout:
			logout();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A login from the hint (request 100) returns 328: show the user as initViews does.
		if (requestCode == 100 && resultCode == Constant.ACTIVITY_RESULT_BACK) {
			user_tips.setOnClickListener(null);
			user_tips.setText("");
			user_name.setText(App.getSharedPreferences().getString(ShareKeys.UCNAME, ""));
		}
	}

	/**
	 * Asks for confirmation before logging out; the cancel button has no listener, so it just
	 * dismisses the dialog. On confirm, UID, UCNAME and RESUME_INFO are each removed with their
	 * own commit and the screen closes. Because UID is gone, initViews on the next visit sees 0
	 * and shows the login hint again.
	 */
	private void logout() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);  
		builder.setTitle("");  
		builder.setMessage("确定要退出吗？");  
		builder.setNegativeButton("取消", null);
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				//清空缓存数据
				App.getSharedPreferences().edit().remove(ShareKeys.UID).commit();
	    		App.getSharedPreferences().edit().remove(ShareKeys.UCNAME).commit();
	    		App.getSharedPreferences().edit().remove(ShareKeys.RESUME_INFO).commit();
	    		finish();
			}
		});
		builder.create();
		builder.show();
	}
	
	/**
	 * Status 0 passes updateInfo to Umeng's own update dialog, and status 1 shows a latest-version
	 * tip. Any other status is ignored without feedback.
	 */
	UmengUpdateListener updateListener = new UmengUpdateListener() {
        @Override
        public void onUpdateReturned(int updateStatus,UpdateResponse updateInfo) {
            switch (updateStatus) {
            case 0: // has update
            	Logger.i("--->", "callback result");
                UmengUpdateAgent.showUpdateDialog(UserCenterAct.this, updateInfo);
                break;
            case 1: // has no update
            	Tips.tipShort(UserCenterAct.this, "当前为最新版本");
                break;
            default:
                break;
            }
        }
    };
	
    // 判断字符串是否为空
    private Boolean isBlank(String str) {
  		// Null, empty and whitespace-only strings all count as blank; for example "  " trims to ""
  		// and returns true.
  		return str == null || str.trim().equals("");
  	}
  	/**
  	 * @方法名： checkInfoItem
  	 * @param info
  	 * @备注：  判断是否填写简历信息
  	 */
  	private Boolean checkInfoItem(UserInfoItem info) {
  		// True only when info is non-null, all six string fields are non-blank and birthday is
  		// non-null and non-zero. Example: a complete resume with birthday 0 returns false, so the
  		// resume row opens the editor.
  		return (info == null
  				|| isBlank(info.getRealName()) ||isBlank(info.getPhone()) || isBlank(info.getEdu())
  				|| isBlank(info.getExp()) || isBlank(info.getHometownProv())
  				|| isBlank(info.getSex()) ||info.getBirthday() == null || info.getBirthday() == 0) ? false
  				: true;
  	}
    
}
