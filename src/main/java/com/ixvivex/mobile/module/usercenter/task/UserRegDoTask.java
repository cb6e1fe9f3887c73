/*
 * Registers a new user in the background. doInBackground encrypts the request's parameter string
 * and sends it, with the inherited wxid, in the query of a GET to the register URL. The reply is
 * parsed into a LoginRes, the same type as the SMS login reply, but nothing is saved to
 * preferences here.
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

public class UserRegDoTask extends BaseHandlerAsyncTask<UserRegDoReq, Void, LoginRes> {

	@Override
	protected String taskName() {
		return "注册 task ";
	}

	@Override
	protected LoginRes doInBackground(UserRegDoReq... params) {
		LoginRes res = null;
		// Only the first argument is read; encryption below is outside the try.
		UserRegDoReq req = params[0];

		String str = SecurityTool.encryptValue(req.getParam());
		Logger.i("加密串 : " + str);

		try {
			// url
			StringBuilder sb = new StringBuilder();
			sb.append(Configure.url_user_register);
			sb.append("?wxid=");
			sb.append(req.wxid);
			sb.append("&param=");
			sb.append(str);

			HttpResult httpResult = HttpUtils.get(sb.toString(), null);
			// A null HttpResult returns null and leaves exception unset.
			if (httpResult != null) {
				try {
					String retJsonStr = httpResult.getRes();
					Logger.i(" 服务器返回短信注册结果： " + retJsonStr);
					res = GsonMapper.getInstance().fromJson(retJsonStr, LoginRes.class);	
				} catch (JsonSyntaxException e) {
					Logger.exception(e);
					// The outer catch stores this wrapper in exception; res stays null.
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
