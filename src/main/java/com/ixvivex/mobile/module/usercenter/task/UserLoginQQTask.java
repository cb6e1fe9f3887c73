/*
 * Logs in with one UserLoginQQReq inside doInBackground. Its getParam string goes through
 * SecurityTool.encryptValue and is sent with wxid in a GET to the QQ-login URL, and the reply is
 * parsed with Gson into a LoginRes. Errors inside the try are stored in the inherited exception
 * field, leaving the result null.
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
 * QQ登录请求
 */
public class UserLoginQQTask extends BaseHandlerAsyncTask<UserLoginQQReq, Void, LoginRes>{

	@Override
	protected String taskName() {
		return "QQ登录请求 task ";
	}

	@Override
	protected LoginRes doInBackground(UserLoginQQReq... params) {
		// Only the first argument is read; this and the encryption run outside the try, so their
		// failures propagate.
		UserLoginQQReq req = params[0];
		String pStr = SecurityTool.encryptValue(req.getParam());
		Logger.i("加密串 : " + pStr);
		LoginRes res = null;
		try {
			String url = Configure.url_user_login_qq+"?wxid="+req.wxid+"&param="+pStr ;
			HttpResult httpRes = HttpUtils.get(url, null);
			// A null HttpResult returns null with no exception recorded.
			if(null != httpRes){
				String tmp = "";
				try {
					tmp = httpRes.getRes();
					Logger.i(" 服务器返回QQ登录结果： " + tmp);
					res = GsonMapper.getInstance().fromJson(tmp,LoginRes.class);
					
				} catch (JsonSyntaxException e) {
					Logger.exception(e);
					// Rethrown so the outer catch records it in exception in place of the Gson
					// error.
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
