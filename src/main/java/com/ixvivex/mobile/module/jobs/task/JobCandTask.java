/*
 * Submits a job application in the background. The request's query string is encrypted, the target
 * endpoint is chosen from jdType, and the request goes out by HTTP GET with wxid. The JSON reply
 * becomes CandidatesRes. Errors go to the inherited exception field and leave the result null.
 */
package com.ixvivex.mobile.module.jobs.task;

import com.dev.core.log.Logger;
import com.dev.core.task.BaseHandlerAsyncTask;
import com.dev.core.utils.HttpResult;
import com.dev.core.utils.HttpUtils;
import com.google.gson.JsonSyntaxException;
import com.ixvivex.mobile.config.Configure;
import com.ixvivex.mobile.entity.res.CandidatesRes;
import com.ixvivex.mobile.util.GsonMapper;
import com.ixvivex.mobile.util.SecurityTool;

public class JobCandTask extends BaseHandlerAsyncTask<JobCandReq, Void, CandidatesRes> {

	@Override
	protected String taskName() {
		return "应聘请求 task ";
	}

	@Override
	protected CandidatesRes doInBackground(JobCandReq... params) {
		JobCandReq reqInfo = params[0];
		
		String encryptValue = SecurityTool.encryptValue(reqInfo.getParam());
		
		Logger.i("加密串 : " + encryptValue);
		
		CandidatesRes can = null;
		try {
			String baseUrl;
			// Calling equals on the literal keeps a null jdType from throwing. For example, jdType
			// "0" uses url_candidates, while "1" or null uses url_catch_candidates.
			if("0".equals(reqInfo.jdType)){
				baseUrl = Configure.url_candidates;
			}else{
				baseUrl = Configure.url_catch_candidates;
			}
			String url =   baseUrl + "?wxid=" + reqInfo.wxid  + "&param=" + encryptValue;
			HttpResult httpRes = HttpUtils.get(url, null);

			// With no HttpResult, nothing is parsed and null is returned with exception left
			// unset.
			if (httpRes != null) {

				try {

					String res = httpRes.getRes();

					Logger.i(" 服务器返回应聘结果： " + res);

					can = GsonMapper.getInstance().fromJson(res, CandidatesRes.class);
				} catch (JsonSyntaxException e) {

					Logger.exception(e);

					// Caught by the enclosing catch, so a bad reply ends as exception plus a null
					// result.
					throw new RuntimeException("Json \u00a0转化 Bean 异常 ");

				}

			}
		} catch (Exception e) {

			e.printStackTrace();

			exception = e;
		}
		return can;
	}
}
