/*
 * Builds a one-line device description from the Android model and release strings.
 */
package com.ab.distrib.dataprovider.cache;

import android.os.Build;

/**
 * 缓存相关工具
 */
public class Utils {

	/**
	 * 手机机型与系统版本，如 "Pixel 5,13"
	 */
	public static String getHandSetInfo() {
		return Build.MODEL + "," + Build.VERSION.RELEASE;
	}
}
