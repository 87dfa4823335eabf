/*
 * Input checks for email addresses and digit strings, plus a connectivity query.
 */
package com.ab.distrib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.regex.Pattern;

public class Utils {

	public static boolean checkEmail(String email) {
		// The domain needs at least one dot-separated part after its first label, so a host name
		// without a dot is rejected.
		return Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
	}

	public static boolean isNumeric(String str) {
		// The whole string must be ASCII digits, so "" gives false.
		return Pattern.matches("[0-9]+", str);
	}

	/**
	 * 当前是否有可用的网络连接
	 */
	public static boolean isNetworkOk(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network the info is null, and the result is false.
		return info != null && info.isConnected();
	}
}
