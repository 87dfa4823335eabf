/*
 * Makes a full-screen activity's content shrink when the soft keyboard opens. assistActivity must
 * be called once the layout is set, so that android.R.id.content already has a first child. The
 * constructor hooks a global-layout listener on that child, which keeps the instance alive. Each
 * layout pass compares the visible window height with the last one seen and resets the child's
 * height to fit.
 */
package com.ab.distrib.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 全屏时 adjustResize 无效(Android bug 5497)：软键盘弹出后按可见区域调整内容的高度
 */
public class AndroidBug5497Workaround {

	public static void assistActivity(Activity activity) {
		new AndroidBug5497Workaround(activity);
	}

	private View mChildOfContent;
	private int usableHeightPrevious;
	private FrameLayout.LayoutParams frameLayoutParams;

	private AndroidBug5497Workaround(Activity activity) {
		FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
		mChildOfContent = content.getChildAt(0);
		mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			public void onGlobalLayout() {
				possiblyResizeChildOfContent();
			}
		});
		frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
	}

	private void possiblyResizeChildOfContent() {
		Rect r = new Rect();
		mChildOfContent.getWindowVisibleDisplayFrame(r);
		int usableHeightNow = r.bottom - r.top;
		if (usableHeightNow != usableHeightPrevious) {
			int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
			int heightDifference = usableHeightSansKeyboard - usableHeightNow;
			// The keyboard counts as open when it hides more than a quarter of the root height.
			// Root 1920 and visible 1000 give a difference of 920 > 480, so the height becomes
			// 1000; otherwise the full root height is restored.
			if (heightDifference > (usableHeightSansKeyboard / 4)) {
				// 软键盘弹出
				frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
			} else {
				frameLayoutParams.height = usableHeightSansKeyboard;
			}
			mChildOfContent.requestLayout();
			// requestLayout triggers another global layout, which now finds no change and stops.
			// usableHeightPrevious starts at 0, so the first pass always applies.
			usableHeightPrevious = usableHeightNow;
		}
	}
}
