/*
 * Custom view that draws a ring track and, on top of it, an arc whose sweep is progress over max,
 * with an optional percentage in the middle. Colors, ring width, text size, max and whether to
 * show the text come from the RoundProgressBar styleable, with defaults in the constructor.
 * setProgress clamps the value into 0..max and asks for a redraw through postInvalidate, so it may
 * be called from a non-UI thread.
 */
package com.sollevio.adapter.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zentaria.iedufoxlearn.R;

/**
 * 圆环进度条：底环之上按进度画出一段圆弧，可在中间显示百分比
 */
public class RoundProgressBar extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int roundColor, roundProgressColor, textColor;
	private float roundWidth, textSize;
	private boolean textIsDisplayable;
	private int max, progress;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
		roundColor = a.getColor(R.styleable.RoundProgressBar_roundColor, Color.LTGRAY);
		roundProgressColor = a.getColor(R.styleable.RoundProgressBar_roundProgressColor, Color.GREEN);
		textColor = a.getColor(R.styleable.RoundProgressBar_textColor, Color.WHITE);
		roundWidth = a.getDimension(R.styleable.RoundProgressBar_roundWidth, 5);
		textSize = a.getDimension(R.styleable.RoundProgressBar_textSize, 15);
		max = a.getInteger(R.styleable.RoundProgressBar_max, 100);
		textIsDisplayable = a.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
		a.recycle();
	}

	public synchronized void setMax(int max) {
		// Zero and negative values are ignored, which keeps max usable as a divisor in onDraw; a
		// progress value that is already stored is not clamped again.
		if (max > 0) {
			this.max = max;
		}
	}

	public synchronized void setProgress(int progress) {
		this.progress = Math.max(0, Math.min(progress, max));
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The ring is centered in the square that fits the smaller side. Half the stroke width is
		// taken off the radius so the whole stroke stays inside the view.
		float center = Math.min(getWidth(), getHeight()) / 2f;
		float radius = center - roundWidth / 2;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		paint.setColor(roundColor);
		canvas.drawCircle(center, center, radius, paint);
		paint.setColor(roundProgressColor);
		RectF oval = new RectF(center - radius, center - radius, center + radius, center + radius);
		// The arc starts at -90 degrees, which is the top, and sweeps clockwise; for example,
		// progress 25 of max 100 sweeps 90 degrees.
		canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
		if (textIsDisplayable) {
			paint.setStyle(Paint.Style.FILL);
			paint.setStrokeWidth(0);
			paint.setColor(textColor);
			paint.setTextSize(textSize);
			String percent = (int) (100f * progress / max) + "%";
			// The text is centered horizontally by its measured width. The baseline sits half the
			// text size below the center to roughly center it vertically.
			canvas.drawText(percent, center - paint.measureText(percent) / 2, center + textSize / 2, paint);
		}
	}
}
