package com.dev.core.app;

/**
 * 
 * UI 界面的方法，用于实现对应的UI 操作
 */
public interface UIInterface {

	/**
	 * show dialog
	 */
	void showProgressDialog(String message);

	/**
	 * dismiss dialog
	 */
	void dismissProgressDialog();

}
