/*
 * Asks the server to send an SMS login code. doInBackground encrypts the request's parameter
 * string and sends it, with the inherited wxid, as query parameters of a GET to the SMS-send URL.
 * It parses the JSON reply into a SimpleRes and, unlike the login task, stores nothing.
 */
package com.ixvivex.mobile.module.usercenter.task;

import com.dev.core.log.Logger;
import com.dev.core.task.BaseHandlerAsyncTask;
import com.dev.core.utils.HttpResult;
import com.dev.core.utils.HttpUtils;
import com.google.gson.JsonSyntaxException;
import com.ixvivex.mobile.config.Configure;
import com.ixvivex.mobile.entity.res.SimpleRes;
import com.ixvivex.mobile.util.GsonMapper;
import com.ixvivex.mobile.util.SecurityTool;

/**
 * 
 * 短信登录-发送验证码请求
 *
 */
public class UserLoginSmsSendTask extends BaseHandlerAsyncTask<UserLoginSmsSendReq, Void, SimpleRes> {

	@Override
	protected String taskName() {
		return "短信登录-发送验证码请求 task ";
	}

	@Override
	protected SimpleRes doInBackground(UserLoginSmsSendReq... params) {
		SimpleRes res = null;
		// Only the first argument is used; the encryption below also runs before the try, so
		// anything it throws is not caught here.
		UserLoginSmsSendReq req = params[0];

		String str = SecurityTool.encryptValue(req.getParam());
		Logger.i("加密串 : " + str);

		try {
			// url
			StringBuilder sb = new StringBuilder();
			sb.append(Configure.url_user_login_sms_send);
			sb.append("?wxid=");
			sb.append(req.wxid);
			sb.append("&param=");
			sb.append(str);

			HttpResult httpResult = HttpUtils.get(sb.toString(), null);
			// A null HttpResult returns null without touching exception.
			if (httpResult != null) {
				try {
					String retJsonStr = httpResult.getRes();
					Logger.i(" 服务器返回短信登录-发送验证码结果： " + retJsonStr);
					res = GsonMapper.getInstance().fromJson(retJsonStr, SimpleRes.class);	
				} catch (JsonSyntaxException e) {
					Logger.exception(e);
					// Rethrown so the outer catch records it; res stays null because the failed
					// parse never assigned it.
					throw new RuntimeException("Json \u00a0转化 Bean 异常 ");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			exception = e;
		}
		return res;
	}

}
