/*
 * Null-tolerant static string helpers: blank and empty tests, whitespace removal, stripping a
 * repeated token from either end, reversal, length, and conversions between null and the empty
 * string. Every method accepts null without throwing and either returns null, returns a fixed
 * value, or passes the input through.
 */
package me.andpay.ma.lib.location.util;

public class StringUtil {

	public static final String EMPTY = "";
	
	/**
	 * Blank means null or only characters that String.trim strips, so "  \t" is blank here while
	 * isEmpty reports it as non-empty.
	 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNotBlank(String str) {
		return str != null && str.trim().length() > 0;
	}

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return str != null && str.length() > 0;
	}

	/**
	 * Unlike trim and trimAll, null yields EMPTY rather than null, and only space, tab, CR and LF
	 * are removed, not other \s characters such as form feed.
	 */
	public static String replaceSpace(String s) {
		if (s == null) {
			return EMPTY;
		}
		return s.replaceAll("[ \t\r\n]+", "");
	}

	public static String trim(String str) {
		return str != null ? str.trim() : null;
	}

	public static String trimAll(String str) {
		return str != null ? str.replaceAll("\\s+", "") : null;
	}

	public static String trimLeft(String str) {
		return str != null ? str.replaceAll("^\\s+", "") : null;
	}

	public static String trimRight(String str) {
		return str != null ? str.replaceAll("\\s+$", "") : null;
	}

	/**
	 * Strips every repetition of token from the start: trimLeft("ababc", "ab") moves i from 0 to 2
	 * to 4, then stops and returns "c".
	 */
	public static String trimLeft(String str, String token) {
		if (isEmpty(str) || isEmpty(token) || str.length() < token.length()) {
			return str;
		}

		int i = 0;
		while (str.startsWith(token, i)) {
			i += token.length();
		}

		return i > 0 ? str.substring(i) : str;
	}

	public static String trimRight(String str, String token) {
		if (isEmpty(str) || isEmpty(token) || str.length() < token.length()) {
			return str;
		}

		int i = str.length();
		// Once i is below token.length() the offset is negative and startsWith returns false,
		// which ends the loop; for "xabab" with "ab", i goes 5, 3, 1 and the result is "x".
		while (str.startsWith(token, i - token.length())) {
			i -= token.length();
		}

		return i < str.length() ? str.substring(0, i) : str;
	}

	public static String trimBoth(String str, String token) {
		return trimRight(trimLeft(str, token), token);
	}

	public static String reverse(String str) {
		return isBlank(str) ? str : new StringBuilder(str).reverse().toString();
	}

	public static int length(String str) {
		return str == null ? 0 : str.length();
	}

	public static int length(String... strings) {
		int len = 0;
		if (strings != null) {
			for(String s : strings) {
				if (s != null) {
					len += s.length();
				}
			}
		}
		return len;
	}

	public static String emptyAsNull(String str) {
		// Whitespace-only strings become null, but any other string is returned untrimmed.
		return str == null || "".equals(str.trim()) ? null : str;
	}

	public static String nullAsEmpty(String str) {
		return str == null ? EMPTY : str;
	}
}
