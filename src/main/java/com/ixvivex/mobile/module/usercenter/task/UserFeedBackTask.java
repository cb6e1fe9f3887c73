/*
 * Sends one UserFeedBackReq and parses the reply into a SimpleRes inside doInBackground. The
 * request's getParam string is passed through SecurityTool.encryptValue and sent with wxid in a
 * GET to the feedback URL. Errors inside the try are kept in the inherited exception field, and
 * null is returned.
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
 * 提交意见反馈 请求
 *
 */
public class UserFeedBackTask extends BaseHandlerAsyncTask<UserFeedBackReq, Void, SimpleRes>{

	@Override
	protected String taskName() {
		return "意见反馈请求 task ";
	}

	@Override
	protected SimpleRes doInBackground(UserFeedBackReq... params) {
		// Only the first argument is used; reading it and encrypting happen before the try, so
		// failures there are not captured.
		UserFeedBackReq req = params[0];
		String pStr = SecurityTool.encryptValue(req.getParam());
		Logger.i("加密串 : " + pStr);
		SimpleRes res = null;
		try {
			String url = Configure.url_user_feedback+"?wxid="+req.wxid+"&param="+pStr ;
			HttpResult httpRes = HttpUtils.get(url, null);
			// A null HttpResult yields null without setting exception.
			if(null != httpRes){
				String tmp = "";
				try {
					tmp = httpRes.getRes();
					Logger.i(" 服务器返回意见反馈列表： " + tmp);
					res = GsonMapper.getInstance().fromJson(tmp,SimpleRes.class);
				} catch (JsonSyntaxException e) {
					Logger.exception(e);
					// Caught just below, so exception holds this wrapper rather than the Gson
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
