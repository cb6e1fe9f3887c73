/*
 * Builds every client endpoint URL by appending a fixed path to one base address, and creates the
 * persistent device id that requests carry. All url_ fields are computed once when the class
 * loads, so the base address is whatever the ixvivex.baseurl system property holds at that moment.
 * Init must run before BaseRequest instances are built, or their wxid will be empty on a first
 * launch.
 */
package com.ixvivex.mobile.config;

import android.app.Activity;
import android.text.TextUtils;

import com.dev.core.config.BaseConfigure;
import com.dev.core.log.Logger;
import com.dev.core.utils.SystemUtils;
import com.ixvivex.mobile.App;

import java.util.UUID;

/**
 * desc:基本的URL类
 */
public class Configure extends BaseConfigure{
	public static Integer v_type = 0; // 客户端类型

	/**
	 * Read once during static initialization; changing it afterwards would not alter the url_
	 * fields, which are already concatenated.
	 */
	private static String baseurl = System.getProperty("ixvivex.baseurl", "http://m.jobportal.example/job_website");

	/**
	 * Set by Init only on a run where no id is stored yet; otherwise it keeps its default of null.
	 */
	public static String uniqid;
	/** 字典 **/
	public static String url_dic = baseurl + "/client/dic.do";
	// 职位列表/搜索
	public static String url_joblist = baseurl + "/client/index.do";
	// 职位详情
	public static String url_jobdetail = baseurl + "/client/jd/detail.do";
	// 公司相关职位
	public static String url_company_jd = baseurl + "/client/company/jd.do";
	// 职位咨询列表
	public static String url_consult_jd_list = baseurl + "/client/jd/consult/list.do";
	// 留言
	public static String url_consult = baseurl + "/client/jd/consult.do";
	// 回访
	public static String url_candidates = baseurl + "/client/candidates.do";
	// 捕获
	public static String url_catch_candidates =  baseurl + "/client/catch/candidates.do";
	// 账号/密码登录
	public static String url_user_login_passwd = baseurl + "/client/user/login/passwd.do";
	// 发送短信
	public static String url_user_login_sms_send = baseurl + "/client/user/login/sms/send.do";
	// 短信登录
	public static String url_user_login_sms = baseurl + "/client/user/login/sms.do";
	// QQ/WX登录
	public static String url_user_login_qq = baseurl + "/client/user/login/qq.do";
	// 注册-发送短信
	public static String url_user_register_sms_send = baseurl + "/client/user/register/sms/send.do";
	// 注册
	public static String url_user_register = baseurl + "/client/user/register.do";
	// 忘记密码-发送验证码
	public static String url_user_forget_sms_send = baseurl + "/client/user/forget/sms/send.do";
	// 忘记密码-重设密码
	public static String url_user_forget_reset = baseurl + "/client/user/forget/reset.do";

	// 登录-重设密码
	public static String url_user_passwd_reset = baseurl + "/client/user/passwd/reset.do";
	// 修改手机号-发送验证码
	public static String url_user_phone_sms_send = baseurl + "/client/user/phone/sms/send.do";
	// 修改手机号-重设手机号
	public static String url_user_phone_reset = baseurl + "/client/user/phone/reset.do";

	// 编辑简历
	public static String url_user_resume_edit = baseurl + "/client/user/resume/edit/reset.do";
	// 我的留言列表
	public static String url_consult_user_list = baseurl + "/client/user/consult/list.do";
	// 我的捕获和回访
	public static String url_candidates_records = baseurl + "/client/user/candidates/list.do";
	// 意见反馈
	public static String url_user_feedback = baseurl + "/client/feedback.do";
	// 获取活动信息
	public static String url_user_active = baseurl + "/client/active/page.do";

	/**
	 * Generates and saves a device id once; later calls find a non-empty stored value and only log
	 * it.
	 */
	public static void Init(Activity act) {
		Logger.e("**************"+App.getSharedPreferences().getString(ShareKeys.WXID, ""));
		if(TextUtils.isEmpty(App.getSharedPreferences().getString(ShareKeys.WXID, ""))){
			uniqid = SystemUtils.getIMEI(act);
			// Two formats: with an empty device identifier the id is "a____" plus a random UUID;
			// with identifier X it is "a__X__" plus a UUID. commit writes synchronously, so the
			// read that follows sees the new value.
			if(TextUtils.isEmpty(uniqid))
				App.getSharedPreferences().edit().putString(ShareKeys.WXID, "a____" + UUID.randomUUID()).commit();
			else
			    App.getSharedPreferences().edit().putString(ShareKeys.WXID, "a__"+uniqid+"__" + UUID.randomUUID()).commit();
			Logger.e("**************"+App.getSharedPreferences().getString(ShareKeys.WXID, ""));
		}
	}

}
