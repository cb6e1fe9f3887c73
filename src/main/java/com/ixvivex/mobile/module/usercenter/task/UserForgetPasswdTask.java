/*
 * Resets a password from one UserForgetPasswdReq inside doInBackground. The parameter string goes
 * through SecurityTool.encryptValue and is sent with wxid in a GET to the reset URL, and the reply
 * is parsed with Gson into a SimpleRes. Errors inside the try are recorded in the inherited
 * exception field and null is returned.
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
 * 忘记密码-重置
 */
public class UserForgetPasswdTask extends BaseHandlerAsyncTask<UserForgetPasswdReq, Void, SimpleRes>{

	@Override
	protected String taskName() {
		return "忘记密码-重置请求 task ";
	}

	@Override
	protected SimpleRes doInBackground(UserForgetPasswdReq... params) {
		// Only the first request is used; this step and the encryption are outside the try, so
		// their errors propagate.
		UserForgetPasswdReq req = params[0];
		String pStr = SecurityTool.encryptValue(req.getParam());
		Logger.i("加密串 : " + pStr);
		SimpleRes res = null;
		try {
			String url = Configure.url_user_forget_reset+"?wxid="+req.wxid+"&param="+pStr ;
			HttpResult httpRes = HttpUtils.get(url, null);
			// Without an HttpResult, res stays null and no exception is recorded.
			if(null != httpRes){
				String tmp = "";
				try {
					tmp = httpRes.getRes();
					Logger.i(" 服务器返回忘记密码-重置结果： " + tmp);
					res = GsonMapper.getInstance().fromJson(tmp,SimpleRes.class);
					
				} catch (JsonSyntaxException e) {
					Logger.exception(e);
					// The outer catch records this wrapper, so the original JsonSyntaxException is
					// only logged.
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
