/*
 * Plugs a plain ListView into PullRefreshBase as its scrollable content. initContentView builds
 * the list and registers the base class as its scroll listener. isTop and isShowFooterView report
 * whether the list rests at its first or at its last adapter row.
 */
package com.jalvovo.pullrefresh.base.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.jalvovo.pullrefresh.base.PullRefreshBase;

public class PullRefreshListView extends PullRefreshBase<ListView> {
	
	public PullRefreshListView(Context context) {
		this(context, null);
	}

	public PullRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected boolean isTop() {
		View view = mContentView.getChildAt(0);
		// An empty list counts as being at the top. Otherwise the first adapter row must be
		// visible and its first child's top must not be above mContentView.getTop().
		return view == null ? true : (mContentView.getFirstVisiblePosition() == 0
				&& view.getTop() >= mContentView.getTop());
	}

	@Override
	protected boolean isShowFooterView() {
		return mContentView != null 
				&& mContentView.getAdapter() != null
				&& mContentView.getLastVisiblePosition() == mContentView.getAdapter().getCount() - 1;
	}
	
	@Override
	protected void initContentView() {
		mContentView = new ListView(getContext());
		mContentView.setOnScrollListener(this);
	}

}
