/*
 * Turns a downward drag on a list that is already at its top into a refresh request, shown through
 * a hidden header row. onInterceptTouchEvent takes over the drag, and onTouchEvent moves the
 * header. On release, onTouchEvent either enters REFRESHING and calls the listener or hides the
 * header again. The owner must call onHeaderRefreshComplete() to leave REFRESHING, because new
 * drags are ignored until then.
 */
package com.dev.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dev.core.utils.DipUtils;

/**
 * 下拉刷新布局：XML 中把列表放在它里面。列表在顶部时往下拉，露出代码生成的头部提示，
 * 拉过头部高度后松手即回调 OnHeaderRefreshListener，并显示"正在刷新"直到 onHeaderRefreshComplete()。
 * 没有上拉手势：调用方不设底部监听（下一页由列表滚动加载），底部只有开关与结束通知。
 */
public class PullToRefreshView extends LinearLayout {

	/**
	 * Header states: PULL_TO_REFRESH while hidden or partly shown, RELEASE_TO_REFRESH once fully
	 * shown, and REFRESHING from release until onHeaderRefreshComplete().
	 */
	private static final int PULL_TO_REFRESH = 0;
	private static final int RELEASE_TO_REFRESH = 1;
	private static final int REFRESHING = 2;

	private final TextView mHeaderView;
	private final int mHeaderHeight;
	private final int mTouchSlop;
	private int mHeaderState = PULL_TO_REFRESH;
	/**
	 * Raw screen Y of the last ACTION_DOWN; the drag distance is measured from it.
	 */
	private int mDownY;
	private boolean mHeaderDisabled;
	private OnHeaderRefreshListener mOnHeaderRefreshListener;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeaderHeight = DipUtils.dip2px(context, 50);
		mHeaderView = new TextView(context);
		mHeaderView.setGravity(Gravity.CENTER);
		mHeaderView.setText("下拉刷新");
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight);
		// A negative top margin equal to the header's height hides it above the content; adding it
		// at index 0 makes the list child 1.
		lp.topMargin = -mHeaderHeight;
		addView(mHeaderView, 0, lp);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The down position is recorded here because the list child usually consumes
			// ACTION_DOWN, so onTouchEvent never sees it.
			mDownY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// 列表已在顶部且手指向下移动超过 touchSlop 时接管手势
			return !mHeaderDisabled && mHeaderState != REFRESHING && y - mDownY > mTouchSlop && isContentAtTop();
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (mHeaderDisabled || mHeaderState == REFRESHING) {
			return false;
		}
		int y = (int) e.getRawY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// 头部随手指下移（阻尼一半），露出完整后提示松开
			int margin = Math.max((y - mDownY) / 2 - mHeaderHeight, -mHeaderHeight);
			setHeaderTopMargin(margin);
			mHeaderState = margin >= 0 ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
			mHeaderView.setText(margin >= 0 ? "松开刷新" : "下拉刷新");
			break;
		// Cancel is handled like release, so a cancelled gesture with the header fully shown still
		// starts a refresh.
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mHeaderState == RELEASE_TO_REFRESH) {
				mHeaderState = REFRESHING;
				setHeaderTopMargin(0);
				mHeaderView.setText("正在刷新…");
				if (mOnHeaderRefreshListener != null) {
					mOnHeaderRefreshListener.onHeaderRefresh(this);
				}
			} else {
				// Released before the header was fully shown: hide it again and make no callback.
				setHeaderTopMargin(-mHeaderHeight);
			}
			break;
		}
		// Consumes every event while enabled, so later moves and the release keep reaching this
		// view.
		return true;
	}

	/** 头部之后的第一个子 View（列表）不能再往上滚，或没有子 View */
	private boolean isContentAtTop() {
		View content = getChildAt(1);
		// canScrollVertically(-1) is false when the list cannot scroll further up, which means it
		// is at its top.
		return content == null || !content.canScrollVertically(-1);
	}

	private void setHeaderTopMargin(int margin) {
		LayoutParams lp = (LayoutParams) mHeaderView.getLayoutParams();
		lp.topMargin = margin;
		// Setting the params again requests a new layout, so the margin change becomes visible.
		mHeaderView.setLayoutParams(lp);
	}

	/** 刷新结束：收起头部 */
	public void onHeaderRefreshComplete() {
		mHeaderState = PULL_TO_REFRESH;
		mHeaderView.setText("下拉刷新");
		setHeaderTopMargin(-mHeaderHeight);
	}

	/**
	 * 上拉加载结束。本控件不发起上拉加载（见类注释），底部没有要收起的提示；
	 * 调用方在每次加载结束时都会调它，所以保留为无操作
	 */
	public void onFooterRefreshComplete() {
	}

	/** 禁用下拉刷新；正在显示的头部也一并收起 */
	public void disableHeaderView(boolean disable) {
		// Re-enabling leaves the header hidden until the next drag.
		mHeaderDisabled = disable;
		if (disable) {
			onHeaderRefreshComplete();
		}
	}

	/** 禁用上拉加载。本控件没有上拉手势（见类注释），底部本就不可用，无需改变什么 */
	public void disableFooterView(boolean disable) {
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mOnHeaderRefreshListener = listener;
	}

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}
}
