/*
 * Turns a timestamp string into a relative phrase by the minutes elapsed: under 1 minute, then
 * minutes, hours within a day, and days within three days. Anything older returns the first 10
 * characters, the date. Null gives "" and an unparseable string is returned unchanged.
 */
package com.ab.distrib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 把发送时间(DateUtil.DATE_PATTERN_YEAR_2_SECOND)换成“几分钟前”之类的说法
 */
public class IntervalUtil {

	public static String getInterval(String time) {
		if (time == null) {
			return "";
		}
		Date date;
		try {
			date = new SimpleDateFormat(DateUtil.DATE_PATTERN_YEAR_2_SECOND, Locale.CHINA).parse(time);
		} catch (ParseException e) {
			return time;
		}
		long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
		// A time in the future gives a negative count and also reads as "刚刚". 150 minutes gives
		// "2小时前" by integer division.
		if (minutes < 1) {
			return "刚刚";
		} else if (minutes < 60) {
			return minutes + "分钟前";
		} else if (minutes < 24 * 60) {
			return minutes / 60 + "小时前";
		} else if (minutes < 3 * 24 * 60) {
			return minutes / (24 * 60) + "天前";
		}
		return time.substring(0, 10);
	}
}
