/*
 * Small UI and validation helpers: a mobile number format check, a ListView sized to fit all its
 * rows, and tag labels added to a FlowLayout.
 */
package com.ixvivex.mobile.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvivex.mobile.view.custom.FlowLayout;

import java.util.regex.Pattern;

/**
 * 常用工具
 */
public class Utils {

	// 大陆11位手机号
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * 判断手机号格式是否正确
	 */
	public static boolean isMobileRight(String mobile) {
		// Requires exactly 11 digits: a 1, then a digit from 3 to 9, then nine more digits; a null
		// input returns false.
		return mobile != null && MOBILE.matcher(mobile).matches();
	}

	/**
	 * 按所有行的高度设置 ListView 的高度（ListView 放在 ScrollView 中时使用）；没有 adapter 时不变
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			// Each row is built fresh, with no convertView, and measured with unspecified size, so
			// wrap_content rows report their natural height.
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers lie only between rows; for example, 3 rows of 40 px with a 1 px divider give
		// 122, and an empty adapter gives 0.
		params.height = totalHeight + listView.getDividerHeight() * Math.max(count - 1, 0);
		listView.setLayoutParams(params);
	}

	/**
	 * 每个词生成一个标签加入 FlowLayout
	 */
	public static void addWord(Context context, FlowLayout layout, String[] words) {
		// Gives 4 dp vertical and 8 dp horizontal padding; for example, density 2 gives 8 and 16
		// px.
		int pad = (int) (4 * context.getResources().getDisplayMetrics().density);
		for (String word : words) {
			TextView tag = new TextView(context);
			tag.setText(word);
			tag.setPadding(pad * 2, pad, pad * 2, pad);
			layout.addView(tag);
		}
	}
}
