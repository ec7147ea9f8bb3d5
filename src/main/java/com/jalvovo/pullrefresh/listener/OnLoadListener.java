/*
 * Single-method callback for a request to load more data.
 */
package com.jalvovo.pullrefresh.listener;

/**
 * 加载更多数据监听器.
 */
public interface OnLoadListener {
	public void onLoadMore();
}
