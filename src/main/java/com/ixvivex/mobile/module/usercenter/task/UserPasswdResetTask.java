/*
 * Performs the user-center password reset in the background. The request's parameter string is
 * encrypted and sent, with the inherited wxid, as the query of a GET to the password reset URL.
 * The JSON reply becomes a SimpleRes, and errors inside the try go to the inherited exception
 * field with a null result.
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

public class UserPasswdResetTask extends BaseHandlerAsyncTask<UserPasswdResetReq, Void, SimpleRes> {

	@Override
	protected String taskName() {
		return "个人中心-重置密码请求 task ";
	}

	@Override
	protected SimpleRes doInBackground(UserPasswdResetReq... params) {
		SimpleRes res = null;
		// Only the first argument is read; encryption below happens before the try block.
		UserPasswdResetReq req = params[0];

		String str = SecurityTool.encryptValue(req.getParam());
		Logger.i("加密串 : " + str);

		try {
			// url
			StringBuilder sb = new StringBuilder();
			sb.append(Configure.url_user_passwd_reset);
			sb.append("?wxid=");
			sb.append(req.wxid);
			sb.append("&param=");
			sb.append(str);

			HttpResult httpResult = HttpUtils.get(sb.toString(), null);
			// When HttpResult is null, the method returns null and leaves exception unset.
			if (httpResult != null) {
				try {
					String retJsonStr = httpResult.getRes();
					Logger.i(" 服务器返回个人中心-重置密码结果： " + retJsonStr);
					res = GsonMapper.getInstance().fromJson(retJsonStr, SimpleRes.class);				
				} catch (JsonSyntaxException e) {
					Logger.exception(e);
					// The outer catch records this wrapper, not the original parse error.
					throw new RuntimeException("Json \u00a0转化 Bean 异常 ");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// res is still null here, because assignment is the last step of the try and only
			// happens when parsing succeeds.
			exception = e;
		}
		return res;
	}

}
