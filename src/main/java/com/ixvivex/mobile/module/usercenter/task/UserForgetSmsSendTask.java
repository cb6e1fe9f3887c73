/*
 * Requests a verification code for the phone in one UserForgetSmsSendReq, inside doInBackground.
 * The parameter string goes through SecurityTool.encryptValue and is sent with wxid in a GET to
 * the SMS-send URL, then the reply is parsed with Gson into a SimpleRes. Errors inside the try end
 * up in the inherited exception field with a null result.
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
 * 忘记密码-发送验证码
 */
public class UserForgetSmsSendTask extends BaseHandlerAsyncTask<UserForgetSmsSendReq, Void, SimpleRes>{

	@Override
	protected String taskName() {
		return "忘记密码-发送验证码请求 task ";
	}

	@Override
	protected SimpleRes doInBackground(UserForgetSmsSendReq... params) {
		// Only the first argument is read, outside the try, so an empty array or an encryption
		// error is not caught here.
		UserForgetSmsSendReq req = params[0];
		String pStr = SecurityTool.encryptValue(req.getParam());
		Logger.i("加密串 : " + pStr);
		SimpleRes res = null;
		try {
			String url = Configure.url_user_forget_sms_send+"?wxid="+req.wxid+"&param="+pStr ;
			HttpResult httpRes = HttpUtils.get(url, null);
			// A null HttpResult returns null without recording an exception.
			if(null != httpRes){
				String tmp = "";
				try {
					tmp = httpRes.getRes();
					Logger.i(" 服务器返回忘记密码-发送验证码结果： " + tmp);
					res = GsonMapper.getInstance().fromJson(tmp,SimpleRes.class);
					
				} catch (JsonSyntaxException e) {
					Logger.exception(e);
					// Thrown only to reach the outer catch, which stores it in exception in place
					// of the Gson error.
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
