/*
 * Loads one job's list of consultations in the background. The encrypted query string and wxid go
 * by HTTP GET to url_consult_jd_list, and the JSON reply becomes ConsultsRes. Any failure is kept
 * in the inherited exception field and the result stays null.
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

public class JobConsultsTask extends BaseHandlerAsyncTask<JobConsultsReq, Void, ConsultsRes> {

	@Override
	protected String taskName() {
		return "职位咨询列表请求 task ";
	}

	@Override
	protected ConsultsRes doInBackground(JobConsultsReq... params) {
		JobConsultsReq reqInfo = params[0];
		
		String encryptValue = SecurityTool.encryptValue(reqInfo.getParam());
		
		Logger.i("加密串 : " + encryptValue);
		
		ConsultsRes consultRes = null;
		try {
			// wxid is appended as-is next to the encrypted param.
			String url = Configure.url_consult_jd_list + "?wxid="+ reqInfo.wxid  +"&param=" + encryptValue;
			HttpResult httpRes = HttpUtils.get(url, null);

			// No HttpResult means no parsing and a null return with exception unset.
			if (httpRes != null) {

				try {

					String res = httpRes.getRes();

					Logger.i(" 服务器返回职位咨询列表： " + res);

					consultRes = GsonMapper.getInstance().fromJson(res, ConsultsRes.class);
				} catch (JsonSyntaxException e) {

					Logger.exception(e);

					// The surrounding catch takes this, so it is stored in exception rather than
					// thrown.
					throw new RuntimeException("Json \u00a0转化 Bean 异常 ");

				}

			}
		} catch (Exception e) {

			e.printStackTrace();

			exception = e;
		}
		return consultRes;
	}
}
