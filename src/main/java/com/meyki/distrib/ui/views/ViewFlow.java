/*
 * Shows one adapter item at a time as its only child and moves forward or back on a horizontal
 * swipe, or on a repeating timer posted to a main-thread Handler. Every change of mCurrent goes
 * through setSelection: swipes, the timer, adapter changes and setAdapter all call it.
 * setSelection also redraws an attached CircleFlowIndicator. The indicator's dot count comes from
 * mSideBuffer, not from the adapter's count.
 */
package com.meyki.distrib.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.ab.distrib.R;

/**
 * 轮播图：一次显示适配器的一项，左右滑动切换，可定时自动切到下一项。
 * sideBuffer 是实际图片数(循环适配器的 getCount 很大)，指示器按它画点。
 */
public class ViewFlow extends AdapterView<Adapter> {

	private Adapter mAdapter;
	private View mView;
	private int mCurrent;
	/**
	 * Number of dots reported to the indicator. It is read from the sidebuffer attribute with 3 as
	 * the default, or set later by setSideBuffer.
	 */
	private int mSideBuffer;
	private long mTimeSpan = 3000;
	private boolean mAutoFlow;
	private float mDownX;
	private CircleFlowIndicator mIndicator;
	private Handler mHandler = new Handler();

	/**
	 * Each run advances one item and then reposts itself. After startAutoFlowTimer the view steps
	 * every mTimeSpan milliseconds until the callbacks are removed.
	 */
	private Runnable mFlowRunnable = new Runnable() {
		@Override
		public void run() {
			setSelection(mCurrent + 1);
			mHandler.postDelayed(this, mTimeSpan);
		}
	};

	/**
	 * Reapplies the current position after the data changes, so it is clamped again to the new
	 * count.
	 */
	private DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			setSelection(mCurrent);
		}
	};

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewFlow);
		mSideBuffer = a.getInt(R.styleable.ViewFlow_sidebuffer, 3);
		a.recycle();
	}

	@Override
	public Adapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		// Detaches the observer from the old adapter so that adapter no longer drives this view.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		mAdapter.registerDataSetObserver(mDataObserver);
		setSelection(0);
	}

	@Override
	public View getSelectedView() {
		return mView;
	}

	@Override
	public void setSelection(int position) {
		if (mAdapter == null || mAdapter.getCount() == 0) {
			return;
		}
		// Clamps the position into range: with 5 items, 7 becomes 4 and -1 becomes 0. At the last
		// item, a timer tick or a forward swipe leaves the selection where it is.
		mCurrent = Math.max(0, Math.min(position, mAdapter.getCount() - 1));
		// The current child is passed as the view to reuse. The child is swapped only when the
		// adapter returns a different view.
		View view = mAdapter.getView(mCurrent, mView, this);
		if (view != mView) {
			removeAllViewsInLayout();
			addViewInLayout(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			mView = view;
		}
		requestLayout();
		invalidate();
		if (mIndicator != null) {
			mIndicator.invalidate();
		}
	}

	public int getSelectedItemPosition() {
		return mCurrent;
	}

	public void setSideBuffer(int buffer) {
		mSideBuffer = buffer;
	}

	/**
	 * 指示器画的点数
	 */
	public int getViewsCount() {
		return mSideBuffer;
	}

	public void setFlowIndicator(CircleFlowIndicator indicator) {
		mIndicator = indicator;
		mIndicator.setViewFlow(this);
	}

	public void setTimeSpan(long timeSpan) {
		mTimeSpan = timeSpan;
	}

	public void startAutoFlowTimer() {
		mAutoFlow = true;
		mHandler.removeCallbacks(mFlowRunnable);
		mHandler.postDelayed(mFlowRunnable, mTimeSpan);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the timer once the view leaves the window.
		mHandler.removeCallbacks(mFlowRunnable);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mView != null) {
			// Forces the single child to exactly this view's measured size.
			mView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (mView != null) {
			mView.layout(0, 0, right - left, bottom - top);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			// 手指按下时不自动切换，也不让外层(如 ScrollView)抢走横向滑动
			mHandler.removeCallbacks(mFlowRunnable);
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			float dx = ev.getX() - mDownX;
			// The threshold is an integer fifth of the width, so on a 1080 px view the finger must
			// travel more than 216 px. Moving left (negative dx) selects the next item; moving
			// right selects the previous one.
			if (Math.abs(dx) > getWidth() / 5) {
				setSelection(dx < 0 ? mCurrent + 1 : mCurrent - 1);
			}
			if (mAutoFlow) {
				mHandler.postDelayed(mFlowRunnable, mTimeSpan);
			}
			break;
		}
		// Returning true keeps the rest of the gesture, including the up event, coming to this
		// view.
		return true;
	}
}
