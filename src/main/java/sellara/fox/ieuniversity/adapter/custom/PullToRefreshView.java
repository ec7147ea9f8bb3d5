/*
 * LinearLayout that watches touch moves before its children see them. When the vertical drag from
 * the down point passes 60 pixels, it checks whether the first AdapterView child shows its first
 * or last item and calls the header or footer listener. A single refreshing flag covers both
 * directions and blocks further calls until either complete method clears it.
 */
package sellara.fox.ieuniversity.adapter.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

/**
 * 包着一个列表的布局：列表在顶部时下拉通知头部刷新，在底部时上拉通知底部刷新，
 * 完成后调用onHeaderRefreshComplete或onFooterRefreshComplete
 */
public class PullToRefreshView extends LinearLayout {
	private static final int PULL_DISTANCE = 60;
	private OnHeaderRefreshListener headerListener;
	private OnFooterRefreshListener footerListener;
	private boolean refreshing;
	private float downY;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		footerListener = listener;
	}

	public void onHeaderRefreshComplete() {
		refreshing = false;
	}

	public void onFooterRefreshComplete() {
		refreshing = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE && !refreshing) {
			float dy = event.getY() - downY;
			AdapterView<?> list = findList();
			// Example: a down at y 100 and a move at y 170 give dy 70, which is above 60, so the
			// header refresh fires if the list shows position 0. With no AdapterView child, the
			// view counts as both top and bottom.
			if (dy > PULL_DISTANCE && headerListener != null && (list == null || list.getFirstVisiblePosition() == 0)) {
				refreshing = true;
				headerListener.onHeaderRefresh(this);
			} else if (dy < -PULL_DISTANCE && footerListener != null
					&& (list == null || list.getLastVisiblePosition() == list.getCount() - 1)) {
				refreshing = true;
				footerListener.onFooterRefresh(this);
			}
		}
		// Always returns false, so the list still receives every event and scrolls normally; this
		// view only observes.
		return false;
	}

	private AdapterView<?> findList() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof AdapterView) {
				return (AdapterView<?>) child;
			}
		}
		return null;
	}

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}
}
