/*
 * Computes tab-cursor x positions by splitting the screen width into count equal tabs and centring
 * the cursor in each. The results live in shared static fields, so the last initAnim call wins.
 * Example: 1080px, 4 tabs and a 60px cursor give tabW 270, offset 105, one 375, two 645, three
 * 915.
 */
package com.ab.distrib.utils;

import android.app.Activity;
import android.widget.ImageView;

/**
 * 标签下方游标的位置：offset、one、two、three 分别是第 0 到 3 个标签处游标的 x 坐标
 */
public class AnimUtil {

	public static int offset;
	public static int one;
	public static int two;
	public static int three;

	public static void initAnim(Activity activity, ImageView cursor, int count) {
		int screenW = activity.getResources().getDisplayMetrics().widthPixels;
		int tabW = screenW / count;
		int cursorW = cursor.getWidth();
		// Before layout the view width is still 0, so the drawable's own width is used.
		if (cursorW == 0 && cursor.getDrawable() != null) {
			cursorW = cursor.getDrawable().getIntrinsicWidth();
		}
		offset = (tabW - cursorW) / 2;
		one = offset + tabW;
		two = offset + tabW * 2;
		three = offset + tabW * 3;
	}
}
