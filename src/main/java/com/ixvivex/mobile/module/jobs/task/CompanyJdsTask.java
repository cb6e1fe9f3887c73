/*
 * Fetches a company's job list off the main thread. The request's query string is encrypted and
 * sent by HTTP GET together with wxid, and the JSON reply is mapped to CompanyJdsRes. Errors are
 * stored in the inherited exception field and leave the result null rather than being thrown.
 */
package com.ixvivex.mobile.module.jobs.task;

import com.dev.core.log.Logger;
import com.dev.core.task.BaseHandlerAsyncTask;
import com.dev.core.utils.HttpResult;
import com.dev.core.utils.HttpUtils;
import com.google.gson.JsonSyntaxException;
import com.ixvivex.mobile.config.Configure;
import com.ixvivex.mobile.entity.res.CompanyJdsRes;
import com.ixvivex.mobile.util.GsonMapper;
import com.ixvivex.mobile.util.SecurityTool;

public class CompanyJdsTask extends BaseHandlerAsyncTask<CompanyJdsReq, Void, CompanyJdsRes> {

	@Override
	protected String taskName() {
		return "公司职位列表请求 task ";
	}

	@Override
	protected CompanyJdsRes doInBackground(CompanyJdsReq... params) {
		CompanyJdsReq reqInfo = params[0];
		
		String encryptValue = SecurityTool.encryptValue(reqInfo.getParam());
		
		Logger.i("加密串 : " + encryptValue);
		
		CompanyJdsRes compJdsRes = null;
		try {
			// wxid is appended as-is, while only the getParam fields travel inside the encrypted
			// param.
			String url = Configure.url_company_jd + "?wxid="+ reqInfo.wxid  +"&param=" + encryptValue;
			HttpResult httpRes = HttpUtils.get(url, null);

			// A null HttpResult skips parsing, so the task returns null with no exception
			// recorded.
			if (httpRes != null) {

				try {

					String res = httpRes.getRes();

					Logger.i(" 服务器返回职位列表： " + res);

					compJdsRes = GsonMapper.getInstance().fromJson(res, CompanyJdsRes.class);
				} catch (JsonSyntaxException e) {

					Logger.exception(e);

					// This RuntimeException is caught by the outer catch below, so it lands in
					// exception rather than escaping doInBackground.
					throw new RuntimeException("Json \u00a0转化 Bean 异常 ");

				}

			}
		} catch (Exception e) {

			e.printStackTrace();

			exception = e;
		}
		return compJdsRes;
	}
}
