package me.andpay.ti.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date formatting and parsing with SimpleDateFormat patterns.
 */
public final class DateUtil {

	private static final String DATE_PATTERN = "yyyy-MM-dd";

	private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

	private DateUtil() {
	}

	/**
	 * Null gives null.
	 */
	public static String format(String pattern, Date date) {
		return date == null ? null : new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * Blank text gives null; text that does not match the pattern is an IllegalArgumentException.
	 */
	public static Date parse(String pattern, String text) {
		if (StringUtil.isBlank(text))
			return null;
		try {
			return new SimpleDateFormat(pattern).parse(text);
		} catch (ParseException e) {
			throw new IllegalArgumentException("Date [" + text + "] does not match pattern " + pattern, e);
		}
	}

	/**
	 * "yyyy-MM-dd".
	 */
	public static String dateToString(Date date) {
		return format(DATE_PATTERN, date);
	}

	/**
	 * "yyyy-MM-dd HH:mm:ss".
	 */
	public static String dateTimeToString(Date date) {
		return format(DATE_TIME_PATTERN, date);
	}

	/**
	 * Reads the day of a "yyyy-MM-dd" text (a time after it is ignored).
	 */
	public static Date dateFromString(String text) {
		return parse(DATE_PATTERN, text);
	}

	/**
	 * Today at 00:00:00.000.
	 */
	public static Date getToday() {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTime();
	}

	public static boolean isSameDay(Date date1, Date date2) {
		if (date1 == null || date2 == null)
			return false;
		Calendar c1 = Calendar.getInstance();
		c1.setTime(date1);
		Calendar c2 = Calendar.getInstance();
		c2.setTime(date2);
		return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
				&& c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
	}
}
