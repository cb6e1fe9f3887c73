/*
 * Asks the server to send a registration verification code. doInBackground encrypts the request's
 * parameter string and sends it, with the inherited wxid, in the query of a GET to the
 * registration SMS URL. It parses the JSON reply into a SimpleRes, and failures inside the try end
 * up in the inherited exception field.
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
 * 注册-发送验证码请求
 *
 */
public class UserRegSmsSendTask extends BaseHandlerAsyncTask<UserRegSmsSendReq, Void, SimpleRes> {

	@Override
	protected String taskName() {
		return "注册-发送验证码请求 task ";
	}

	@Override
	protected SimpleRes doInBackground(UserRegSmsSendReq... params) {
		SimpleRes res = null;
		// Only params[0] is used; encryption below runs before the try.
		UserRegSmsSendReq req = params[0];

		String str = SecurityTool.encryptValue(req.getParam());
		Logger.i("加密串 : " + str);

		try {
			// url
			StringBuilder sb = new StringBuilder();
			sb.append(Configure.url_user_register_sms_send);
			sb.append("?wxid=");
			sb.append(req.wxid);
			sb.append("&param=");
			sb.append(str);

			HttpResult httpResult = HttpUtils.get(sb.toString(), null);
			// When HttpResult is null the result is null and exception is not set.
			if (httpResult != null) {
				try {
					String retJsonStr = httpResult.getRes();
					Logger.i(" 服务器返回注册-发送验证码结果： " + retJsonStr);
					res = GsonMapper.getInstance().fromJson(retJsonStr, SimpleRes.class);
				} catch (JsonSyntaxException e) {
					Logger.exception(e);
					// Wrapped so the outer catch records it; res was never assigned, so null is
					// returned.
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
