/*
 * Base screen class that leaves the superclass setup and teardown hooks empty and adds two
 * blank-string helpers.
 */
package com.ixvivex.mobile.base;

import android.os.Bundle;

import com.dev.core.app.BaseFragmentActivity;

/**
 * 页面基类：子类在 onCreate 中自行设置布局和初始化
 */
public abstract class BaseActivity extends BaseFragmentActivity {

	@Override
	protected void setUp(Bundle savedInstanceState) {
		// 子类在 onCreate 中 super.onCreate 之后自己完成初始化，这里无事可做
	}

	@Override
	protected void destory() {
		// 子类没有需要在这里回收的数据
	}

	/**
	 * 判断字符串是否为空：null、空串或只有空白
	 */
	protected boolean isBlank(String str) {
		return str == null || str.trim().equals("");
	}

	/**
	 * 字符串为空时返回默认值
	 */
	protected String getStr(String value, String fallback) {
		// For example, getStr("  ", "none") returns "none" and getStr("a", "none") returns "a".
		return isBlank(value) ? fallback : value;
	}
}
