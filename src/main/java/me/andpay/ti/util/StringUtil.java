package me.andpay.ti.util;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Null-safe string helpers. A null string counts as empty and blank; methods that take a string
 * and give one back give null for null.
 */
public final class StringUtil {

	public static final String EMPTY = "";

	private StringUtil() {
	}

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/**
	 * Blank: null, empty or only whitespace.
	 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNotBlank(String str) {
		return !isBlank(str);
	}

	public static String nullAsEmpty(String str) {
		return str == null ? EMPTY : str;
	}

	public static String emptyAsNull(String str) {
		return isEmpty(str) ? null : str;
	}

	public static String defaultString(String str, String defaultStr) {
		return str == null ? defaultStr : str;
	}

	public static int length(String str) {
		return str == null ? 0 : str.length();
	}

	public static String trim(String str) {
		return str == null ? null : str.trim();
	}

	/**
	 * Removes every whitespace character, inner ones too ("138 0013 8000" gives "13800138000").
	 */
	public static String trimAll(String str) {
		return str == null ? null : str.replaceAll("\\s", EMPTY);
	}

	/**
	 * Substring of [begin, end), both bounds kept inside the string.
	 */
	public static String subString(String str, int begin, int end) {
		if (str == null)
			return null;
		begin = Math.max(0, begin);
		end = Math.min(str.length(), end);
		return begin >= end ? EMPTY : str.substring(begin, end);
	}

	/**
	 * Substring from begin to the end.
	 */
	public static String subString(String str, int begin) {
		return str == null ? null : subString(str, begin, str.length());
	}

	public static String replace(String str, String target, String replacement) {
		if (str == null || target == null || replacement == null)
			return str;
		return str.replace(target, replacement);
	}

	public static int indexOf(String str, String searchStr) {
		return str == null || searchStr == null ? -1 : str.indexOf(searchStr);
	}

	public static int lastIndexOf(String str, String searchStr) {
		return str == null || searchStr == null ? -1 : str.lastIndexOf(searchStr);
	}

	public static boolean contains(String str, String searchStr) {
		return indexOf(str, searchStr) >= 0;
	}

	public static boolean containsAny(String str, String... searchStrs) {
		if (str == null || searchStrs == null)
			return false;
		for (String s : searchStrs) {
			if (contains(str, s))
				return true;
		}
		return false;
	}

	public static boolean startsWith(String str, String prefix) {
		return str != null && prefix != null && str.startsWith(prefix);
	}

	public static boolean endsWith(String str, String suffix) {
		return str != null && suffix != null && str.endsWith(suffix);
	}

	/**
	 * The text before the first occurrence of searchStr ("招商银行信用卡" and "银行" give "招商"),
	 * or null when it does not occur.
	 */
	public static String find(String str, String searchStr) {
		int idx = indexOf(str, searchStr);
		return idx < 0 ? null : str.substring(0, idx);
	}

	/**
	 * Splits on commas.
	 */
	public static String[] split(String str) {
		return split(str, ",");
	}

	/**
	 * Splits on the regular expression separator; null gives an empty array.
	 */
	public static String[] split(String str, String separatorRegex) {
		return str == null ? new String[0] : str.split(separatorRegex);
	}

	public static String join(Object[] array, String separator) {
		if (array == null)
			return null;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < array.length; i++) {
			if (i > 0)
				sb.append(separator);
			if (array[i] != null)
				sb.append(array[i]);
		}
		return sb.toString();
	}

	public static String reverse(String str) {
		return str == null ? null : new StringBuilder(str).reverse().toString();
	}

	/**
	 * Appends padStr until the string is size characters long.
	 */
	public static String rightPad(String str, String padStr, int size) {
		if (str == null || isEmpty(padStr))
			return str;
		StringBuilder sb = new StringBuilder(str);
		while (sb.length() < size) {
			sb.append(padStr);
		}
		return sb.toString();
	}

	/**
	 * Replaces the characters of [begin, end) with maskChar ("13800138000", '*', 3, 7 gives
	 * "138****8000").
	 */
	public static String mark(String str, char maskChar, int begin, int end) {
		if (str == null)
			return null;
		char[] chars = str.toCharArray();
		for (int i = Math.max(0, begin); i < Math.min(end, chars.length); i++) {
			chars[i] = maskChar;
		}
		return new String(chars);
	}

	/**
	 * Upper-cases the characters of [begin, end), leaving the rest.
	 */
	public static String toUpperCase(String str, int begin, int end) {
		if (str == null)
			return null;
		begin = Math.max(0, begin);
		end = Math.min(str.length(), end);
		if (begin >= end)
			return str;
		return str.substring(0, begin) + str.substring(begin, end).toUpperCase() + str.substring(end);
	}

	/**
	 * Lower-cases the character at index ("Apos" and 0 give "apos").
	 */
	public static String toLowerCase(String str, int index) {
		if (str == null || index < 0 || index >= str.length())
			return str;
		return str.substring(0, index) + str.substring(index, index + 1).toLowerCase() + str.substring(index + 1);
	}

	/**
	 * {@link String#format(String, Object...)}.
	 */
	public static String formatString(String format, Object... args) {
		return format == null ? null : String.format(format, args);
	}

	/**
	 * Formats the date with the SimpleDateFormat pattern; null gives null.
	 */
	public static String format(String pattern, Date date) {
		return date == null ? null : new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * Parses text with the SimpleDateFormat pattern; blank or unparsable text gives null.
	 */
	public static Date parseToDate(String pattern, String text) {
		if (isBlank(text))
			return null;
		try {
			return new SimpleDateFormat(pattern).parse(text);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * Formats a number with a DecimalFormat pattern ("0.00").
	 */
	public static String formatNumber(String pattern, Object number) {
		return number == null ? null : new DecimalFormat(pattern).format(number);
	}
}
