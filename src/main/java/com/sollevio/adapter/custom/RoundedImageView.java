/*
 * ImageView that clips its drawing either to an oval or to a rectangle with rounded corners,
 * chosen by the riv_oval and riv_corner_radius attributes. The clip path is rebuilt from the
 * current size on every draw, so size changes need no extra handling.
 */
package com.sollevio.adapter.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zentaria.iedufoxlearn.R;

/**
 * 圆角（或椭圆）图片
 */
public class RoundedImageView extends ImageView {
	private final Path clip = new Path();
	private float cornerRadius;
	private boolean oval;

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
		cornerRadius = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius, 0);
		oval = a.getBoolean(R.styleable.RoundedImageView_riv_oval, false);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		clip.reset();
		RectF bounds = new RectF(0, 0, getWidth(), getHeight());
		if (oval) {
			clip.addOval(bounds, Path.Direction.CW);
		} else {
			clip.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
		}
		// save and restore bracket the clip so that it applies only to the image drawn by the
		// superclass.
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
	}
}
