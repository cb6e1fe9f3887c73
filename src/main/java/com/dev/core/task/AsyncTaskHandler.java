package com.dev.core.task;

/**
 *
 * @param <Params> 传入的数据类型 可以是String,也可以是String[]
 * @param <Progress> 进度条
 * @param <Result> 返回的数据类型
 * 
 */
public interface AsyncTaskHandler<Params, Progress, Result> {

	public void onTaskStart();

	public void onTaskProgress(Progress... values);

	public void onTaskFinish(Result result);

	/**
	 * This is called instead of onTaskFinish when the task has set an exception. The result is
	 * whatever doInBackground returned.
	 */
	public void onTaskFailed(Result result, Exception e);

}
