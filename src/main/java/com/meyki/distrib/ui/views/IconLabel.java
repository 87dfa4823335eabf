/*
 * Label that copies the visibility and contentDescription of the view named by its labelFor id. It
 * registers a pre-draw listener while attached. Before each frame it finds that view; when either
 * value differs, it copies both and cancels the frame so it is redrawn with the new state.
 */
package com.meyki.distrib.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * 纯色占位图按钮上的字：显示 android:labelFor 所指按钮的 contentDescription，随按钮显示、隐藏
 */
public class IconLabel extends TextView implements ViewTreeObserver.OnPreDrawListener {

	public IconLabel(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setTextSize(12);
		setTextColor(0xFF222222);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		getViewTreeObserver().addOnPreDrawListener(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		getViewTreeObserver().removeOnPreDrawListener(this);
		super.onDetachedFromWindow();
	}

	@Override
	public boolean onPreDraw() {
		// 由近及远找按钮，列表的每一行找到自己那行的
		View icon = null;
		// Each step moves to the next ancestor and searches its subtree, so the closest match
		// wins. The search stops when a view is found or at the root.
		for (View p = this; icon == null && p.getParent() instanceof View;) {
			p = (View) p.getParent();
			icon = p.findViewById(getLabelFor());
		}
		// && binds tighter than ||, so drawing goes ahead unchanged when no view is found or when
		// both visibility and text already match.
		if (icon == null || icon.getVisibility() == getVisibility()
				&& TextUtils.equals(icon.getContentDescription(), getText())) {
			return true;
		}
		setVisibility(icon.getVisibility());
		setText(icon.getContentDescription());
		// Returning false skips this frame; the setters above request a new one.
		return false;
	}
}
