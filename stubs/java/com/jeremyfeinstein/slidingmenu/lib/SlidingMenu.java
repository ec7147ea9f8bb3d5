/*
 * Stand-in for the SlidingMenu library (not served by any registry): it holds the content, a menu
 * and a secondary menu. The content always shows; a menu shows over it on its side when opened,
 * one at a time, and a touch on the content closes it. The shadow width, the offset and the two
 * shadows are read from the app's resources; the open right menu shows its shadow along its inner
 * edge. Only the members the app calls.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public static final int TOUCHMODE_NONE = 2;
	public static final int SLIDING_CONTENT = 1;
	public static final int LEFT_RIGHT = 2;

	private final FrameLayout content, menu, secondaryMenu;
	private int secondaryWidth, behindOffset, shadowWidth;
	private Drawable shadow, secondaryShadow;

	public SlidingMenu(Activity activity) {
		super(activity);
		content = new FrameLayout(activity);
		menu = new FrameLayout(activity);
		secondaryMenu = new FrameLayout(activity);
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(menu, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.LEFT));
		addView(secondaryMenu, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
		menu.setVisibility(GONE);
		secondaryMenu.setVisibility(GONE);
	}

	/** Moves the activity's content into this view and puts this view in its place. */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
		while (parent.getChildCount() > 0) {
			View child = parent.getChildAt(0);
			parent.removeViewAt(0);
			content.addView(child);
		}
		parent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setContent(int layout) {
		content.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layout, content, true);
	}

	public void setMenu(int layout) {
		menu.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layout, menu, true);
	}

	public void setSecondaryMenu(int layout) {
		secondaryMenu.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layout, secondaryMenu, true);
	}

	public void setSecondaryBehindWidth(int width) {
		secondaryWidth = width;
	}

	public void showSecondaryMenu() {
		menu.setVisibility(GONE);
		secondaryMenu.getLayoutParams().width = secondaryWidth > 0 ? secondaryWidth : LayoutParams.WRAP_CONTENT;
		secondaryMenu.setVisibility(VISIBLE);
		secondaryMenu.bringToFront();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (secondaryShadow != null && secondaryMenu.getVisibility() == VISIBLE) {
			int edge = secondaryMenu.getLeft();
			secondaryShadow.setBounds(edge - shadowWidth, 0, edge, getHeight());
			secondaryShadow.draw(canvas);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (secondaryMenu.getVisibility() == VISIBLE && event.getX() < getWidth() - secondaryMenu.getWidth()) {
			secondaryMenu.setVisibility(GONE);
			return true;
		}
		return super.onInterceptTouchEvent(event);
	}

	/*
	 * The stand-in has no swipes or fades, and never opens the left menu: the offset and the left
	 * shadow are read and held only.
	 */
	public void setTouchModeAbove(int mode) {
	}

	public void setMode(int mode) {
	}

	public void setBehindOffset(int offset) {
		behindOffset = offset;
	}

	public void setBehindOffsetRes(int res) {
		setBehindOffset((int) getResources().getDimension(res));
	}

	public void setShadowWidthRes(int res) {
		shadowWidth = (int) getResources().getDimension(res);
	}

	public void setShadowDrawable(int res) {
		shadow = getResources().getDrawable(res);
	}

	public void setSecondaryShadowDrawable(int res) {
		secondaryShadow = getResources().getDrawable(res);
	}

	public void setFadeDegree(float degree) {
	}
}
