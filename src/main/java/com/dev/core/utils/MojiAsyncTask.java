package com.dev.core.utils;

import android.os.AsyncTask;

/**
 * 图片等轻量异步任务的基类；execute / cancel / 回调均沿用 AsyncTask
 */
public abstract class MojiAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
