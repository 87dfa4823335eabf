/*
 * Formats amounts with exactly two decimals, for example 3 → "3.00" and 12.5 → "12.50".
 */
package com.ab.distrib.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;

/**
 * 金额保留两位小数
 */
public class DecimalFormatUtil {

	public static String formatNumber2Decimal(double number) {
		return new DecimalFormat("0.00").format(number);
	}

	/**
	 * 空串按 0 处理
	 */
	public static String formatNumber2Decimal(String number) {
		// Only null or "" become 0.00; a non-numeric string throws NumberFormatException from
		// parseDouble.
		return formatNumber2Decimal(TextUtils.isEmpty(number) ? 0 : Double.parseDouble(number));
	}
}
