/*
 * GridView form of PullRefreshBase: it creates the grid, registers the base class as the grid's
 * scroll listener, and answers the top and last-item questions from the grid's visible positions.
 */
package com.jalvovo.pullrefresh.scroller.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.jalvovo.pullrefresh.base.PullRefreshBase;

/**
 * 滚动到底部时加载更多的GridView
 */
public class RefreshGridView extends PullRefreshBase<GridView> {

	public RefreshGridView(Context context) {
		this(context, null);
	}

	public RefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected boolean isTop() {
		View view = mContentView.getChildAt(0);
		// An empty grid counts as being at the top; otherwise the first item must be position 0
		// and its top edge must not be scrolled above the grid.
		return view == null || (mContentView.getFirstVisiblePosition() == 0 && view.getTop() >= 0);
	}

	@Override
	protected boolean isShowFooterView() {
		// Example: with 10 items, a last visible position of 9 means the end is reached; an empty
		// or missing adapter never reaches it.
		return mContentView.getAdapter() != null && mContentView.getAdapter().getCount() > 0
				&& mContentView.getLastVisiblePosition() == mContentView.getAdapter().getCount() - 1;
	}

	@Override
	protected void initContentView() {
		mContentView = new GridView(getContext());
		mContentView.setOnScrollListener(this);
	}
}
