/*
 * Single-method callback for a request to refresh the data.
 */
package com.jalvovo.pullrefresh.listener;

/**
 * 刷新数据监听器.
 */
public interface OnRefreshListener {
	
	public void onRefresh();
}
