/*
 * Writes debug messages to android.util.Log under one fixed tag.
 */
package com.ab.distrib.utils;

/**
 * 以固定标签输出调试日志
 */
public class LogUtils {

	private static final String TAG = "distrib";

	public static void d(String msg) {
		android.util.Log.d(TAG, msg);
	}
}
