/*
 * Formats a date with a given pattern, and moves a date to 23:59:59.000 of the same day, using a
 * new SimpleDateFormat or Calendar per call in the default time zone.
 */
package com.britetia.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers for the migrations.
 */
public class DateUtils {

	public static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * The same day at 23:59:59.
	 */
	public static Date endDayDate(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 23);
		calendar.set(Calendar.MINUTE, 59);
		calendar.set(Calendar.SECOND, 59);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}
}
