/*
 * Loads one job's details in the background. JobDetailReq's getParam output is encrypted and sent
 * with wxid by HTTP GET to url_jobdetail, and the JSON reply becomes JdDetailRes. Errors are kept
 * in the inherited exception field and the result stays null.
 */
package com.ixvivex.mobile.module.jobs.task;

import com.dev.core.log.Logger;
import com.dev.core.task.BaseHandlerAsyncTask;
import com.dev.core.utils.HttpResult;
import com.dev.core.utils.HttpUtils;
import com.google.gson.JsonSyntaxException;
import com.ixvivex.mobile.config.Configure;
import com.ixvivex.mobile.entity.res.JdDetailRes;
import com.ixvivex.mobile.util.GsonMapper;
import com.ixvivex.mobile.util.SecurityTool;

public class JobDetailTask extends BaseHandlerAsyncTask<JobDetailReq, Void, JdDetailRes> {

	@Override
	protected String taskName() {
		return "职位详情请求 task ";
	}

	@Override
	protected JdDetailRes doInBackground(JobDetailReq... params) {
		JobDetailReq reqInfo = params[0];
		
		String encryptValue = SecurityTool.encryptValue(reqInfo.getParam());
		
		Logger.i("加密串 : " + encryptValue);
		
		JdDetailRes jdDetailRes = null;
		try {
			// Only the getParam output is encrypted; wxid is appended unencrypted.
			String url = Configure.url_jobdetail + "?wxid="+ reqInfo.wxid  +"&param=" + encryptValue;
			HttpResult httpRes = HttpUtils.get(url, null);

			// A null HttpResult returns null without recording any exception.
			if (httpRes != null) {

				try {

					String res = httpRes.getRes();

					Logger.i(" 服务器返回职位详情： " + res);

					jdDetailRes = GsonMapper.getInstance().fromJson(res, JdDetailRes.class);
				} catch (JsonSyntaxException e) {

					Logger.exception(e);

					// Caught by the outer catch, which stores it in exception, so the caller sees
					// a null result.
					throw new RuntimeException("Json \u00a0转化 Bean 异常 ");

				}

			}
		} catch (Exception e) {

			e.printStackTrace();

			exception = e;
		}
		return jdDetailRes;
	}
}
