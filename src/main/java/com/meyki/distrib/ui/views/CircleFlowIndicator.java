/*
 * Row of dots for a ViewFlow, one per view it reports, with the selected one drawn using the
 * active paint and radius. The constructor reads colours, fill or stroke style, radii, spacing and
 * centring from XML attributes, falling back to defaults. setViewFlow links the source and
 * requests a redraw. onDraw spaces the dots evenly along the vertical middle.
 */
package com.meyki.distrib.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ab.distrib.R;

/**
 * ViewFlow 的圆点指示器：每张图一个点，当前的一个用 activeColor 画
 */
public class CircleFlowIndicator extends View {

	/**
	 * An activeType or inactiveType equal to 1 fills the circle; any other value draws only its
	 * outline.
	 */
	private static final int STYLE_FILL = 1;

	private ViewFlow mViewFlow;
	private Paint mPaintInactive = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint mPaintActive = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float mRadius;
	private float mActiveRadius;
	private float mCircleSeparation;
	private boolean mCentered;

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleFlowIndicator);
		mPaintActive.setColor(a.getColor(R.styleable.CircleFlowIndicator_activeColor, Color.WHITE));
		// The default inactive colour is white with alpha 0x88, a little over half opaque.
		mPaintInactive.setColor(a.getColor(R.styleable.CircleFlowIndicator_inactiveColor, 0x88FFFFFF));
		mPaintActive.setStyle(a.getInt(R.styleable.CircleFlowIndicator_activeType, STYLE_FILL) == STYLE_FILL
				? Paint.Style.FILL : Paint.Style.STROKE);
		mPaintInactive.setStyle(a.getInt(R.styleable.CircleFlowIndicator_inactiveType, STYLE_FILL) == STYLE_FILL
				? Paint.Style.FILL : Paint.Style.STROKE);
		mRadius = a.getDimension(R.styleable.CircleFlowIndicator_radius, 4 * density);
		mActiveRadius = a.getDimension(R.styleable.CircleFlowIndicator_activeRadius, mRadius);
		// The defaults chain together: radius 4dp, active radius equal to the radius, and spacing
		// of four radii, which is 16px between centres at density 1.
		mCircleSeparation = a.getDimension(R.styleable.CircleFlowIndicator_circleSeparation, 4 * mRadius);
		mCentered = a.getBoolean(R.styleable.CircleFlowIndicator_centered, true);
		a.recycle();
	}

	public void setViewFlow(ViewFlow view) {
		mViewFlow = view;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn with no linked flow or zero views, which also keeps the modulo below
		// from dividing by zero.
		if (mViewFlow == null || mViewFlow.getViewsCount() <= 0) {
			return;
		}
		int count = mViewFlow.getViewsCount();
		// The modulo folds a position past the last view back into 0..count-1.
		int current = mViewFlow.getSelectedItemPosition() % count;
		float left = getPaddingLeft() + mActiveRadius;
		if (mCentered) {
			// Centring ignores the left padding. Width 200 with 3 dots and spacing 16 gives
			// (200-32)/2 = 84, so the centres fall at 84, 100 and 116.
			left = (getWidth() - (count - 1) * mCircleSeparation) / 2;
		}
		float cy = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			float cx = left + i * mCircleSeparation;
			if (i == current) {
				canvas.drawCircle(cx, cy, mActiveRadius, mPaintActive);
			} else {
				canvas.drawCircle(cx, cy, mRadius, mPaintInactive);
			}
		}
	}
}
