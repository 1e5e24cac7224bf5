package me.andpay.apos.kam.activity.time;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;

/**
 * 判断字符串是否为日期
 */
public class JudgeDate {

	/**
	 * Whether text is a date in the pattern, e.g. "2017-03-05" for "yyyy-MM-dd"; empty text is
	 * none.
	 */
	public static boolean isDate(String text, String pattern) {
		if (text == null || text.length() == 0) {
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setLenient(false);
		ParsePosition position = new ParsePosition(0);
		format.parse(text, position);
		return position.getIndex() == text.length();
	}
}
