/*
 * Posts a question about a job in the background. The encrypted query string and wxid are sent by
 * HTTP GET to url_consult, and the reply is parsed into ConsultsRes, the same type JobConsultsTask
 * returns for a job's consult list. Failures end up in exception with a null result.
 */
package com.ixvivex.mobile.module.jobs.task;

import com.dev.core.log.Logger;
import com.dev.core.task.BaseHandlerAsyncTask;
import com.dev.core.utils.HttpResult;
import com.dev.core.utils.HttpUtils;
import com.google.gson.JsonSyntaxException;
import com.ixvivex.mobile.config.Configure;
import com.ixvivex.mobile.entity.res.ConsultsRes;
import com.ixvivex.mobile.util.GsonMapper;
import com.ixvivex.mobile.util.SecurityTool;

public class JobConsultQuestionTask extends BaseHandlerAsyncTask<JobConsultQuestionReq, Void, ConsultsRes> {

	@Override
	protected String taskName() {
		return "提问请求 task ";
	}

	@Override
	protected ConsultsRes doInBackground(JobConsultQuestionReq... params) {
		JobConsultQuestionReq reqInfo = params[0];
		
		String encryptValue = SecurityTool.encryptValue(reqInfo.getParam());
		
		Logger.i("加密串 : " + encryptValue);
		
		ConsultsRes consultsRes = null;
		try {
			// Only the getParam fields are encrypted; wxid is appended unencrypted.
			String url =   Configure.url_consult + "?wxid=" + reqInfo.wxid  + "&param=" + encryptValue;
			HttpResult httpRes = HttpUtils.get(url, null);

			// A null HttpResult returns null without setting exception.
			if (httpRes != null) {

				try {

					String res = httpRes.getRes();

					Logger.i(" 服务器返回咨询列表： " + res);

					consultsRes = GsonMapper.getInstance().fromJson(res, ConsultsRes.class);
				} catch (JsonSyntaxException e) {

					Logger.exception(e);

					// Caught by the outer catch, so exception holds this wrapper instead of the
					// JsonSyntaxException.
					throw new RuntimeException("Json \u00a0转化 Bean 异常 ");

				}

			}
		} catch (Exception e) {

			e.printStackTrace();

			exception = e;
		}
		return consultsRes;
	}

}
