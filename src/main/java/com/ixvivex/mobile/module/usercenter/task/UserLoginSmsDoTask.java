/*
 * Sends the SMS login request in the background and turns the server's reply into a LoginRes.
 * doInBackground encrypts the request's parameter string and sends it, with the inherited wxid, in
 * the query of a GET to the SMS login URL. It then parses the JSON reply and, when the code
 * signals success, saves the raw reply in shared preferences. A failure inside the try is stored
 * in the inherited exception field and the result is null.
 */
package com.ixvivex.mobile.module.usercenter.task;

import com.dev.core.log.Logger;
import com.dev.core.task.BaseHandlerAsyncTask;
import com.dev.core.utils.HttpResult;
import com.dev.core.utils.HttpUtils;
import com.google.gson.JsonSyntaxException;
import com.ixvivex.mobile.App;
import com.ixvivex.mobile.config.Configure;
import com.ixvivex.mobile.config.Constant;
import com.ixvivex.mobile.config.ShareKeys;
import com.ixvivex.mobile.entity.res.LoginRes;
import com.ixvivex.mobile.util.GsonMapper;
import com.ixvivex.mobile.util.SecurityTool;

/**
 * 
 * 短信登录请求
 *
 */
public class UserLoginSmsDoTask extends BaseHandlerAsyncTask<UserLoginSmsDoReq, Void, LoginRes> {

	@Override
	protected String taskName() {
		return "短信登录请求 task ";
	}

	@Override
	protected LoginRes doInBackground(UserLoginSmsDoReq... params) {
		LoginRes res = null;
		// Only the first argument is read; calling with no arguments fails here, before the try
		// block.
		UserLoginSmsDoReq req = params[0];

		String str = SecurityTool.encryptValue(req.getParam());
		Logger.i("加密串 : " + str);

		try {
			// url
			StringBuilder sb = new StringBuilder();
			sb.append(Configure.url_user_login_sms);
			sb.append("?wxid=");
			sb.append(req.wxid);
			sb.append("&param=");
			sb.append(str);

			HttpResult httpResult = HttpUtils.get(sb.toString(), null);
			if (httpResult != null) {
				try {
					String retJsonStr = httpResult.getRes();
					Logger.i(" 服务器返回短信登录结果： " + retJsonStr);
					res = GsonMapper.getInstance().fromJson(retJsonStr, LoginRes.class);
					if (res != null && res.getCode() == Constant.RESPONSE_CODE_OK) {
						// The raw JSON string is stored, not the parsed object, and only when the
						// code equals Constant.RESPONSE_CODE_OK; commit writes synchronously on
						// this background thread.
						App.getSharedPreferences().edit().putString(ShareKeys.LOGIN_RESULT, retJsonStr).commit();
					}
				} catch (JsonSyntaxException e) {
					Logger.exception(e);
					// The outer catch receives this wrapper, so exception ends up holding the
					// RuntimeException, not the JsonSyntaxException.
					throw new RuntimeException("Json \u00a0转化 Bean 异常 ");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			exception = e;
			// Clears res because the failure may come from the preferences write, after parsing
			// has already succeeded.
			res = null;
		}
		return res;
	}

}
