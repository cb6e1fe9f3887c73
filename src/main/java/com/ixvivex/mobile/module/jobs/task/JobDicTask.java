/*
 * Downloads the job dictionary in the background. The encrypted version parameter and wxid go by
 * HTTP GET to url_dic. The reply is parsed into a generic map rather than a typed bean, and errors
 * are stored in exception with a null result.
 */
package com.ixvivex.mobile.module.jobs.task;

import com.dev.core.log.Logger;
import com.dev.core.task.BaseHandlerAsyncTask;
import com.dev.core.utils.HttpResult;
import com.dev.core.utils.HttpUtils;
import com.google.gson.JsonSyntaxException;
import com.ixvivex.mobile.config.Configure;
import com.ixvivex.mobile.util.GsonMapper;
import com.ixvivex.mobile.util.SecurityTool;

import java.util.LinkedHashMap;
import java.util.Map;

public class JobDicTask extends BaseHandlerAsyncTask<JobDicReq, Void, Map<String, Object>> {

	@Override
	protected String taskName() {
		return "公司职位列表请求 task ";
	}

	@Override
	protected Map<String, Object> doInBackground(JobDicReq... params) {
		JobDicReq reqInfo = params[0];
		
		String encryptValue = SecurityTool.encryptValue(reqInfo.getParam());
		
		Logger.i("加密串 : " + encryptValue);
		
		Map<String, Object>result = null;
		try {
			String url = Configure.url_dic + "?wxid="+ reqInfo.wxid  +"&param=" + encryptValue;
			HttpResult httpRes = HttpUtils.get(url, null);

			// A null HttpResult skips parsing, so null is returned and exception stays unset.
			if (httpRes != null) {

				try {

					String res = httpRes.getRes();

					Logger.i(" 服务器返回职位列表： " + res);

					// Parsed as a raw LinkedHashMap, so top-level keys keep the order they appear
					// in the JSON. Value types are left to Gson.
					result = GsonMapper.getInstance().fromJson(res, LinkedHashMap.class);
				} catch (JsonSyntaxException e) {

					Logger.exception(e);

					// The outer catch stores this in exception instead of letting it escape.
					throw new RuntimeException("Json \u00a0转化 Bean 异常 ");

				}

			}
		} catch (Exception e) {

			e.printStackTrace();

			exception = e;
		}
		return result;
	}
}
