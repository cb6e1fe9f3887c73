/*
 * Fetches one page of the job list on a background thread: the request's param is encrypted, sent
 * with wxid as a GET query, and the JSON reply is mapped to JdIndexRes. A parsed reply also stores
 * the reported total and advances a page counter in shared preferences. Every failure inside the
 * try, including a bad JSON body, is stored in exception and yields a null result.
 */
package com.ixvivex.mobile.module.jobs.task;

import com.dev.core.log.Logger;
import com.dev.core.task.BaseHandlerAsyncTask;
import com.dev.core.utils.HttpResult;
import com.dev.core.utils.HttpUtils;
import com.google.gson.JsonSyntaxException;
import com.ixvivex.mobile.App;
import com.ixvivex.mobile.config.Configure;
import com.ixvivex.mobile.config.ShareKeys;
import com.ixvivex.mobile.entity.res.JdIndexRes;
import com.ixvivex.mobile.util.GsonMapper;
import com.ixvivex.mobile.util.SecurityTool;

public class JoblistTask
        extends BaseHandlerAsyncTask<JoblistReq, Void, JdIndexRes> {
    @Override
    protected String taskName() {
        return "首页请求 task ";
    }

    @Override
    protected JdIndexRes doInBackground(JoblistReq... params) {

        HttpResult httpResult;
        JoblistReq req = params[0];

        Logger.i("request:" + req.toString());

        String param = SecurityTool.encryptValue(req.getParam());
        Logger.i("加密串 : " + param);
        JdIndexRes res = null;
        try {
            httpResult =
                    HttpUtils.get(Configure.url_joblist + "?wxid=" + req.wxid + "&param=" + param, null);
            String body;
            // A null HttpResult skips parsing, so null is returned without exception being set.
            if (httpResult != null) {
                try {
                    body = httpResult.getRes();
                    Logger.i(" 服务器返回职位列表： " + body);
                    res = GsonMapper.getInstance().fromJson(body, JdIndexRes.class);
                    if (res != null) {
                        // JD_INDEX is stored as a string, so "3" gives curr 3 and "4" is saved
                        // below; a non-numeric value throws NumberFormatException, which the outer
                        // catch turns into a null result.
                        int curr = Integer.valueOf(App.getSharedPreferences().getString(ShareKeys.JD_INDEX, "0"));
                        App.getSharedPreferences().edit().putString(ShareKeys.JD_TOTAL, res.getTotal() + "").commit();
                        App.getSharedPreferences().edit().putString(ShareKeys.JD_INDEX, (curr + 1) + "").commit();
                    }
                } catch (JsonSyntaxException e) {
                    Logger.exception(e);
                    // Rethrown so that the outer catch records the failure in exception and
                    // returns null.
                    throw new RuntimeException("Json \u00a0转化 Bean 异常 ");
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
            exception = e;
            res = null;
        }
        return res;
    }


}
