/*
 * Logs in with one UserLoginPasswdReq inside doInBackground. The parameter string goes through
 * SecurityTool.encryptValue and is sent with wxid in a GET to the password-login URL, and the
 * reply is parsed with Gson into a LoginRes. Errors inside the try are kept in the inherited
 * exception field and null is returned.
 */
package com.ixvivex.mobile.module.usercenter.task;

import com.dev.core.log.Logger;
import com.dev.core.task.BaseHandlerAsyncTask;
import com.dev.core.utils.HttpResult;
import com.dev.core.utils.HttpUtils;
import com.google.gson.JsonSyntaxException;
import com.ixvivex.mobile.config.Configure;
import com.ixvivex.mobile.entity.res.LoginRes;
import com.ixvivex.mobile.util.GsonMapper;
import com.ixvivex.mobile.util.SecurityTool;

/**
 * 密码登录请求
 */
public class UserLoginPasswdTask extends BaseHandlerAsyncTask<UserLoginPasswdReq, Void, LoginRes>{

	@Override
	protected String taskName() {
		return "密码登录请求 task ";
	}

	@Override
	protected LoginRes doInBackground(UserLoginPasswdReq... params) {
		// Only the first request is used; it is read and encrypted before the try, so failures
		// there propagate.
		UserLoginPasswdReq req = params[0];
		String pStr = SecurityTool.encryptValue(req.getParam());
		Logger.i("加密串 : " + pStr);
		LoginRes res = null;
		try {
			String url = Configure.url_user_login_passwd+"?wxid="+req.wxid+"&param="+pStr ;
			HttpResult httpRes = HttpUtils.get(url, null);
			// With no HttpResult the result is null and exception is left unset.
			if(null != httpRes){
				String tmp = "";
				try {
					tmp = httpRes.getRes();
					Logger.i(" 服务器返回密码登录结果： " + tmp);
					res = GsonMapper.getInstance().fromJson(tmp,LoginRes.class);
					
				} catch (JsonSyntaxException e) {
					Logger.exception(e);
					// The outer catch stores this wrapper, so the original parse error is only
					// logged.
					throw new RuntimeException("Json \u00a0转化 Bean 异常 ");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.exception = e;
		}
		return res;
	}

}
