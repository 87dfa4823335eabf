/*
 * Formats a Date with the given pattern under Chinese locale rules. A new SimpleDateFormat is
 * built per call, so no formatter, which is not thread-safe, is shared between threads.
 */
package com.ab.distrib.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateUtil {

	public static final String DATE_PATTERN_YEAR_2_SECOND = "yyyy-MM-dd HH:mm:ss";

	public static String converToString(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}
}
