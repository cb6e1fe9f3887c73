/*
 * Base class for background tasks that times each run. onPreExecute records the start time.
 * onPostExecute dismisses dialog if it is showing and logs the elapsed milliseconds under
 * taskName(). onCancelled logs a closing message. Subclasses may set dialog and exception for
 * later stages to read.
 */
package com.dev.core.task;

import android.app.Dialog;
import android.os.AsyncTask;

import com.dev.core.log.Logger;

/**
 *
 *@Description:本基类可以传入3个泛型，作为讲得到的返回数据，获取进度，以及传入的数据；
 *
 *@param <Params> 传入的数据类型 可以是String,也可以是String[]
 *@param <Progress> 进度条
 *@param <Result> 返回的数据类型
 *
 */
public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
	protected abstract String taskName();

	private long beginTime = 0;
	protected Dialog dialog;
	protected Exception exception;

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		beginTime = System.currentTimeMillis();
	}

	@Override
	protected void onPostExecute(Result result) {
		super.onPostExecute(result);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if (!isCancelled()) {
			// Logger.d joins the parts, so taskName "Load" after 250 ms logs "Load 执行时间：250ms".
			Logger.d(taskName(), " 执行时间：", (System.currentTimeMillis() - beginTime), "ms");
			beginTime = 0L;
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		Logger.d(taskName(), "---关闭!");
	}

}
