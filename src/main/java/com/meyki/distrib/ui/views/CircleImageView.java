/*
 * ImageView drawn through a circular clip, with an optional ring on top. The ring's width and
 * colour come from border_width (default 0, no ring) and border_color (default white).
 */
package com.meyki.distrib.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ab.distrib.R;

/**
 * 圆形图片(头像)，可带边框：border_width、border_color
 */
public class CircleImageView extends ImageView {

	private final Path mPath = new Path();
	private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int mBorderWidth;

	public CircleImageView(Context context) {
		this(context, null);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImage_View);
		mBorderWidth = a.getDimensionPixelSize(R.styleable.CircleImage_View_border_width, 0);
		mBorderPaint.setColor(a.getColor(R.styleable.CircleImage_View_border_color, Color.WHITE));
		a.recycle();
		mBorderPaint.setStyle(Paint.Style.STROKE);
		mBorderPaint.setStrokeWidth(mBorderWidth);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		// The circle uses the shorter half-side: a 100x80 view gets radius 40, centred at (50,
		// 40).
		float radius = Math.min(cx, cy);
		mPath.reset();
		mPath.addCircle(cx, cy, radius, Path.Direction.CW);
		canvas.save();
		// save and restore bracket the clip, so only the image is clipped and the ring below draws
		// unclipped.
		canvas.clipPath(mPath);
		super.onDraw(canvas);
		canvas.restore();
		if (mBorderWidth > 0) {
			// A stroke is centred on its path, so drawing at the radius minus half the width keeps
			// the ring inside the circle: width 4 on radius 40 covers 36 to 40.
			canvas.drawCircle(cx, cy, radius - mBorderWidth / 2f, mBorderPaint);
		}
	}
}
