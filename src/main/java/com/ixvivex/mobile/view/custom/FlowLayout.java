/*
 * Lays children out left to right in rows and wraps to a new row when the next child would pass
 * the content width. onMeasure and onLayout repeat the same walk, so the positions match the
 * measured height. GONE children are skipped in both passes and take no space.
 */
package com.ixvivex.mobile.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子 View 从左到右排列，一行放不下时换行
 */
public class FlowLayout extends ViewGroup {

	// 子 View 之间的间距
	private final int spacing;

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 6 dp, used both between children in a row and between rows.
		spacing = (int) (6 * context.getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With an unspecified width there is no limit, so all children stay on one row.
		boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
		int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int x = 0, y = 0, rowHeight = 0, widest = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int w = child.getMeasuredWidth();
			// The x > 0 check puts a child wider than the row on a row of its own instead of
			// leaving an empty row before it.
			if (x > 0 && !unbounded && x + w > maxWidth) { // 换行
				x = 0;
				y += rowHeight + spacing;
				rowHeight = 0;
			}
			// The trailing spacing is not counted. For example, with a 200 px limit, spacing 6 and
			// widths 80, 80, 50: the first row ends at 166, and the 50 px child wraps because 172
			// + 50 > 200.
			widest = Math.max(widest, x + w);
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
			x += w + spacing;
		}
		int width = widest + getPaddingLeft() + getPaddingRight();
		int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Wraps against the final width, repeating the measure pass so positions match the
		// measured height.
		int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
		int x = 0, y = 0, rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			if (x > 0 && x + w > maxWidth) {
				x = 0;
				y += rowHeight + spacing;
				rowHeight = 0;
			}
			int left = getPaddingLeft() + x;
			int top = getPaddingTop() + y;
			child.layout(left, top, left + w, top + h);
			rowHeight = Math.max(rowHeight, h);
			x += w + spacing;
		}
	}
}
