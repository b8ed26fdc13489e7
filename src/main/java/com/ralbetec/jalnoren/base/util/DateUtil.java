package com.ralbetec.jalnoren.base.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtil {

	/**
	 * The current time in the given pattern, e.g. "yyyyMMdd" gives "20240105".
	 */
	public static String getFormatDate(String pattern) {
		// A new SimpleDateFormat is made on each call, since that class is not thread-safe.
		return new SimpleDateFormat(pattern).format(new Date());
	}

	/**
	 * @return the parsed date, or null if the text does not match the pattern
	 */
	public static Date getDate(String pattern, String date) {
		try {
			return new SimpleDateFormat(pattern).parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * How far end is after start, counted in the Calendar field given: Calendar.YEAR,
	 * Calendar.MONTH (2) or, for any other field, whole days.
	 */
	public static long dateDiff(int field, Date start, Date end) {
		Calendar s = Calendar.getInstance();
		s.setTime(start);
		Calendar e = Calendar.getInstance();
		e.setTime(end);
		long years = e.get(Calendar.YEAR) - s.get(Calendar.YEAR);
		if (field == Calendar.YEAR) {
			return years;
		} else if (field == Calendar.MONTH) {
			// This counts calendar months, not elapsed time. Dec 31 to Jan 1 gives 12*1 + 0 - 11 =
			// 1.
			return years * 12 + e.get(Calendar.MONTH) - s.get(Calendar.MONTH);
		}
		// Elapsed milliseconds are divided by 86,400,000 and truncated, so 36 hours gives 1. The
		// result is negative when end is before start.
		return (end.getTime() - start.getTime()) / (24 * 60 * 60 * 1000L);
	}
}
