/*
 * Holds the core debug switch and the one thread pool that background handler tasks share;
 * application configuration classes extend it.
 */
package com.dev.core.config;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 内核配置：调试开关与异步任务线程池，应用的 Configure 继承它
 */
public class BaseConfigure {

	/**
	 * Constant true, so isDebug() always returns true.
	 */
	private static final boolean DEBUG = true;

	/**
	 * BaseHandlerAsyncTask 的任务都跑在这个线程池上（多个请求可并行）
	 */
	public static final Executor FULL_TASK_EXECUTOR = new ThreadPoolExecutor(4, 4, 30, TimeUnit.SECONDS,
			new LinkedBlockingQueue<Runnable>());

	public static boolean isDebug() {
		return DEBUG;
	}
}
