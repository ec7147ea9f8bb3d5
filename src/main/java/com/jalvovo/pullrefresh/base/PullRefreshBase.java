/*
 * Vertical LinearLayout that stacks a content view built by the subclass above an optional footer
 * view. It acts as the content's scroll listener and starts a load-more when scrolling stops at
 * the last item. The constructor gives mContentView a weight of 1, so the content takes whatever
 * height the footer leaves. mLoading blocks a second load until loadCompelte runs. mFooterEnabled,
 * cleared by hideFooterView and set again by resetFooterView, stops all loads while it is false.
 */
package com.jalvovo.pullrefresh.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.jalvovo.pullrefresh.listener.OnLoadListener;

/**
 * 带"加载更多"底部视图的滚动容器。子类创建内容视图并判断是否滚动到了顶部或底部；
 * 滚动停在底部时显示底部视图并通知OnLoadListener，loadCompelte后隐藏。
 */
public abstract class PullRefreshBase<T extends View> extends LinearLayout implements AbsListView.OnScrollListener {
	protected T mContentView;
	private View mFooterView;
	private OnLoadListener mOnLoadListener;
	/**
	 * Set from the moment a load starts until loadCompelte runs, so a second idle scroll at the
	 * bottom does not call onLoadMore again.
	 */
	private boolean mLoading;
	private boolean mFooterEnabled = true;

	public PullRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// This runs inside the superclass constructor, so any field initializers of the subclass
		// have not been assigned yet when initContentView is called.
		initContentView();
		addView(mContentView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	/** 内容是否在最顶部 */
	protected abstract boolean isTop();

	/** 是否滚动到了最后一项 */
	protected abstract boolean isShowFooterView();

	/** 创建mContentView */
	protected abstract void initContentView();

	public T getContentView() {
		return mContentView;
	}

	/** 设置底部视图，开始时隐藏 */
	public void init(View footerView) {
		mFooterView = footerView;
		mFooterView.setVisibility(GONE);
		addView(mFooterView);
	}

	public void setOnLoadListener(OnLoadListener listener) {
		mOnLoadListener = listener;
	}

	/** 加载完成，隐藏底部视图 */
	public void loadCompelte() {
		mLoading = false;
		if (mFooterView != null) {
			mFooterView.setVisibility(GONE);
		}
	}

	/** 没有更多数据：隐藏底部视图，不再加载 */
	public void hideFooterView() {
		mFooterEnabled = false;
		loadCompelte();
	}

	/** 重新允许加载更多 */
	public void resetFooterView() {
		mFooterEnabled = true;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Fires only when scrolling has come to rest, not on every scroll step; isShowFooterView
		// is asked last, after the flag and listener checks.
		if (scrollState == SCROLL_STATE_IDLE && !mLoading && mFooterEnabled && mOnLoadListener != null
				&& isShowFooterView()) {
			mLoading = true;
			if (mFooterView != null) {
				mFooterView.setVisibility(VISIBLE);
			}
			mOnLoadListener.onLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
