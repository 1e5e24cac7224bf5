package me.andpay.mobile.baseui.util;

import java.util.regex.Pattern;

/**
 * Regular expression helpers.
 */
public class RegExUtil {

	/**
	 * Removes every part of text that matches regex; null stays null.
	 */
	public static String filterText(String text, String regex) {
		if (text == null) {
			return null;
		}
		return Pattern.compile(regex).matcher(text).replaceAll("");
	}
}
