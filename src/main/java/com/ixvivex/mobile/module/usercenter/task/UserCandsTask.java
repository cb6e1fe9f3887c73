/*
 * Turns one UserCandsReq into a CandidatesRecordRes inside doInBackground. The request's parameter
 * string goes through SecurityTool.encryptValue and is sent with wxid in a GET to the
 * candidates-record URL, then the reply body is parsed with Gson. Any failure inside the try is
 * stored in the inherited exception field and the method returns null.
 */
package com.ixvivex.mobile.module.usercenter.task;

import com.dev.core.log.Logger;
import com.dev.core.task.BaseHandlerAsyncTask;
import com.dev.core.utils.HttpResult;
import com.dev.core.utils.HttpUtils;
import com.google.gson.JsonSyntaxException;
import com.ixvivex.mobile.config.Configure;
import com.ixvivex.mobile.entity.res.CandidatesRecordRes;
import com.ixvivex.mobile.util.GsonMapper;
import com.ixvivex.mobile.util.SecurityTool;

/**
 * 用户应聘记录 请求
 *
 */
public class UserCandsTask extends BaseHandlerAsyncTask<UserCandsReq, Void, CandidatesRecordRes>{

	@Override
	protected String taskName() {
		return "应聘记录请求 task ";
	}

	@Override
	protected CandidatesRecordRes doInBackground(UserCandsReq... params) {
		// Only the first argument is used; this read and the encryption sit outside the try, so an
		// empty array or an error here propagates.
		UserCandsReq req = params[0];
		String pStr = SecurityTool.encryptValue(req.getParam());
		Logger.i("加密串 : " + pStr);
		CandidatesRecordRes res = null;
		try {
			String url = Configure.url_candidates_records+"?wxid="+req.wxid+"&param="+pStr ;
			HttpResult httpRes = HttpUtils.get(url, null);
			// A null HttpResult leaves res null with no exception recorded.
			if(null != httpRes){
				String tmp = "";
				try {
					tmp = httpRes.getRes();
					Logger.i(" 服务器返回应聘记录列表： " + tmp);
					res = GsonMapper.getInstance().fromJson(tmp,CandidatesRecordRes.class);
				} catch (JsonSyntaxException e) {
					Logger.exception(e);
					// The outer catch stores this RuntimeException, not the JsonSyntaxException,
					// in exception.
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
