package com.dev.core.task;

/**
 * This says which kind of refresh triggered a task. It is stored through
 * BaseHandlerAsyncTask.setRefreshType.
 */
public enum RefreshType {
	HeaderRefresh, // 头部刷新
	FooterRefresh, // 底部刷新
	NormalRefresh // 普通刷新
}
