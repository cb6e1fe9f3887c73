/*
 * Background task that sends a resume update and parses the reply into SimpleRes. The request's
 * parameter string is encrypted to hex and appended to the endpoint URL together with the
 * unencoded wxid. On any failure the task returns null and leaves the cause in the inherited
 * exception field.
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
 * 完善简历请求
 *
 */
public class UserResumeResetTask extends BaseHandlerAsyncTask<UserResumeResetReq, Void, SimpleRes> {

	@Override
	protected String taskName() {
		return "个人中心-完善简历请求 task ";
	}

	@Override
	protected SimpleRes doInBackground(UserResumeResetReq... params) {
		SimpleRes res = null;
		// Only the first parameter is used.
		UserResumeResetReq req = params[0];

		// Hex ciphertext needs no further URL encoding.
		String str = SecurityTool.encryptValue(req.getParam());
		Logger.i("加密串 : " + str);

		try {
			// url
			StringBuilder sb = new StringBuilder();
			sb.append(Configure.url_user_resume_edit);
			sb.append("?wxid=");
			sb.append(req.wxid);
			sb.append("&param=");
			sb.append(str);

			HttpResult httpResult = HttpUtils.get(sb.toString(), null);
			if (httpResult != null) {
				try {
					String retJsonStr = httpResult.getRes();
					Logger.i(" 服务器返回个人中心-完善简历结果： " + retJsonStr);
					res = GsonMapper.getInstance().fromJson(retJsonStr, SimpleRes.class);
				} catch (JsonSyntaxException e) {
					Logger.exception(e);
					// The outer catch below catches this, so exception ends up holding this
					// wrapper rather than the Gson error.
					throw new RuntimeException("Json \u00a0转化 Bean 异常 ");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Network, HTTP status and parse failures all end here, and res stays null.
			exception = e;
		}
		return res;
	}

}
