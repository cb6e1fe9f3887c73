/*
 * Forwards the task's lifecycle to an optional AsyncTaskHandler: start, then progress, then either
 * failure or finish. execute(handler, params) stores the handler before scheduling, so every
 * callback sees it; tasks started through plain execute get no callbacks. A subclass signals
 * failure by setting the inherited exception field during its work, and onPostExecute then calls
 * onTaskFailed instead of onTaskFinish.
 */
package com.dev.core.task;

import android.os.AsyncTask;
import android.os.Build;

import com.dev.core.config.BaseConfigure;

/**
 *
 * @Description:异步的类都继承这个类、然后重写taskName（）；
 * 
 * @param <Params> 传入的数据类型 可以是String,也可以是String[]
 * @param <Progress> 进度条
 * @param <Result> 返回的数据类型
 * 
 */
public abstract class BaseHandlerAsyncTask<Params, Progress, Result> extends BaseAsyncTask<Params, Progress, Result> {

    private AsyncTaskHandler<Params, Progress, Result> taskHandler;

    /**
     * Defaults to NormalRefresh; it is only stored here, for subclasses to read.
     */
    protected RefreshType refreshType = RefreshType.NormalRefresh;

    public AsyncTask<Params, Progress, Result> execute(AsyncTaskHandler<Params, Progress, Result> handler,
    Params... params) {

        this.taskHandler = handler;

        // Above Honeycomb, the task runs on BaseConfigure.FULL_TASK_EXECUTOR; otherwise it uses
        // AsyncTask's default execute.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            return super.executeOnExecutor(BaseConfigure.FULL_TASK_EXECUTOR, params);
        } else {
            return super.execute(params);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (null != taskHandler) {
            taskHandler.onTaskStart();
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        // The superclass runs first, so the dialog is dismissed and the timing is logged before
        // the handler is told.
        super.onPostExecute(result);
        if (null != exception && null != taskHandler) {
            taskHandler.onTaskFailed(result, exception);
        } else {
            if (null != taskHandler) {
                taskHandler.onTaskFinish(result);
            }
        }
    }

    @Override
    protected void onProgressUpdate(Progress... values) {
        super.onProgressUpdate(values);
        if (null != taskHandler) {
            taskHandler.onTaskProgress(values);
        }
    }

    public void setRefreshType(RefreshType type) {
        this.refreshType = type;
    }
}
