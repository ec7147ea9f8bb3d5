/*
 * Gallery for the platform home screen that places 20 pixels of spacing between its items.
 */
package com.sollevio;

import android.content.Context;
import android.widget.Gallery;

/**
 * 平台首页展示模块的画廊
 */
@SuppressWarnings("deprecation")
public class BookGallery extends Gallery {
	public BookGallery(Context context) {
		super(context);
		setSpacing(20);
	}
}
