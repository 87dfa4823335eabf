/*
 * Thin wrappers that pass tag and message straight to android.util.Log at debug and info level.
 */
package com.ab.distrib.utils;

/**
 * 日志输出，与 android.util.Log 用法相同
 */
public class Log {

	public static void d(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		android.util.Log.i(tag, msg);
	}
}
