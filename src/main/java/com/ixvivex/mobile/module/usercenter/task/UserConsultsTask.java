/*
 * Turns one UserConsultsReq into a ConsultsRes inside doInBackground. The parameter string goes
 * through SecurityTool.encryptValue and is sent with wxid in a GET to the consult-list URL, then
 * the reply is parsed with Gson. Errors inside the try land in the inherited exception field and
 * leave the result null.
 */
package com.ixvivex.mobile.module.usercenter.task;

import com.dev.core.log.Logger;
import com.dev.core.task.BaseHandlerAsyncTask;
import com.dev.core.utils.HttpResult;
import com.dev.core.utils.HttpUtils;
import com.google.gson.JsonSyntaxException;
import com.ixvivex.mobile.config.Configure;
import com.ixvivex.mobile.entity.res.ConsultsRes;
import com.ixvivex.mobile.util.GsonMapper;
import com.ixvivex.mobile.util.SecurityTool;

/**
 * 用户提问列表 请求
 *
 */
public class UserConsultsTask extends BaseHandlerAsyncTask<UserConsultsReq, Void, ConsultsRes>{

	@Override
	protected String taskName() {
		return "消息盒子请求 task ";
	}

	@Override
	protected ConsultsRes doInBackground(UserConsultsReq... params) {
		// Only the first request is read, outside the try, so an empty argument array throws out
		// of this method.
		UserConsultsReq req = params[0];
		String pStr = SecurityTool.encryptValue(req.getParam());
		Logger.i("加密串 : " + pStr);
		ConsultsRes res = null;
		try {
			String url = Configure.url_consult_user_list+"?wxid="+req.wxid+"&param="+pStr ;
			HttpResult httpRes = HttpUtils.get(url, null);
			// With no HttpResult the method returns null and exception stays unset.
			if(null != httpRes){
				String tmp = "";
				try {
					tmp = httpRes.getRes();
					Logger.i(" 服务器返回提问列表： " + tmp);
					res = GsonMapper.getInstance().fromJson(tmp,ConsultsRes.class);
				} catch (JsonSyntaxException e) {
					Logger.exception(e);
					// Rethrowing hands the parse failure to the outer catch, which records this
					// wrapper in exception.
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
