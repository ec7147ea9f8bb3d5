/*
 * Gallery adapter that shows one Drawable per item in an ImageView sized from the screen height
 * given at construction. setData replaces the whole list and refreshes the gallery. getView reuses
 * a recycled ImageView when one is offered.
 */
package com.sollevio.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 画廊中模块图片的适配器，图片高度随屏幕高度变化
 */
@SuppressWarnings("deprecation")
public class GalleryAdapter extends BaseAdapter {
	private Context context;
	private int screenHeight;
	private List<Drawable> listData = new ArrayList<Drawable>();

	public GalleryAdapter(Context context, int screenHeight) {
		this.context = context;
		this.screenHeight = screenHeight;
	}

	public void setData(List<Drawable> listData) {
		this.listData = listData;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Drawable getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		imageView.setImageDrawable(listData.get(position));
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Each item is half the screen height tall and three quarters of that wide; for example, a
		// screen height of 800 gives 400 by 300, and integer division truncates any remainder.
		int height = screenHeight / 2;
		imageView.setLayoutParams(new Gallery.LayoutParams(height * 3 / 4, height));
		return imageView;
	}
}
