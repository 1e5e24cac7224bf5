package me.andpay.timobileframework.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具。查询条件里的日期文字用 "yyyy/MM/dd"，配合 BEGINTIMES/ENDTIMES 拼成一天的起止时间。
 */
public class DateUtil {

	public static final String BEGINTIMES = "00:00:00";

	public static final String ENDTIMES = "23:59:59";

	private static final String DAY_PATTERN = "yyyy/MM/dd";

	private static final String DATE_PATTERN = "yyyy-MM-dd";

	private static final String DATETIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

	/**
	 * A null date gives null.
	 */
	public static String format(String pattern, Date date) {
		if (date == null) {
			return null;
		}
		return new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * Blank or unparsable text gives null.
	 */
	public static Date parse(String pattern, String value) {
		if (value == null || value.trim().length() == 0) {
			return null;
		}
		try {
			return new SimpleDateFormat(pattern).parse(value);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * "yyyy-MM-dd HH:mm:ss"
	 */
	public static Date StrToDateTime(String value) {
		return parse(DATETIME_PATTERN, value);
	}

	public static String dateTimeToString(Date date) {
		return format(DATETIME_PATTERN, date);
	}

	public static Date dateFromString(String value) {
		return parse(DATE_PATTERN, value);
	}

	public static String dateToString(Date date) {
		return format(DATE_PATTERN, date);
	}

	public static String getCurrentTime() {
		return dateTimeToString(new Date());
	}

	/**
	 * 今天零点
	 */
	public static Date getToday() {
		Calendar calendar = Calendar.getInstance();
		startOfDay(calendar);
		return calendar.getTime();
	}

	public static String getTodayDate() {
		return format(DAY_PATTERN, new Date());
	}

	/**
	 * 7 天的区间连今天在内，所以从 6 天前开始
	 */
	public static String get7DayBeforeToday() {
		return getDayBeforeToday(6);
	}

	public static String get30DayBeforeToday() {
		return getDayBeforeToday(29);
	}

	private static String getDayBeforeToday(int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, -days);
		return format(DAY_PATTERN, calendar.getTime());
	}

	/**
	 * 1 = 周一 ... 7 = 周日
	 */
	public static int getDayOfWeek() {
		int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		return day == Calendar.SUNDAY ? 7 : day - 1;
	}

	public static Date getCurrentMonthStartTime() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		startOfDay(calendar);
		return calendar.getTime();
	}

	public static Date getCurrentMonthEndTime() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		calendar.set(Calendar.HOUR_OF_DAY, 23);
		calendar.set(Calendar.MINUTE, 59);
		calendar.set(Calendar.SECOND, 59);
		calendar.set(Calendar.MILLISECOND, 999);
		return calendar.getTime();
	}

	/**
	 * A null on either side is never the same day.
	 */
	public static boolean isSameDay(Date date1, Date date2) {
		if (date1 == null || date2 == null) {
			return false;
		}
		Calendar c1 = Calendar.getInstance();
		c1.setTime(date1);
		Calendar c2 = Calendar.getInstance();
		c2.setTime(date2);
		return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
				&& c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
	}

	private static void startOfDay(Calendar calendar) {
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
	}
}
