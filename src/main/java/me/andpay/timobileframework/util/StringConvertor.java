package me.andpay.timobileframework.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 金额与文字之间的转换。金额显示为 "￥1,234.50"。
 */
public class StringConvertor {

	private static final String CURRENCY = "￥";

	/**
	 * Takes a BigDecimal, a Number or numeric text. null or blank text gives "￥0.00".
	 */
	public static String convert2Currency(Object amt) {
		BigDecimal value = toBigDecimal(amt);
		String text = new DecimalFormat("#,##0.00").format(value.setScale(2, BigDecimal.ROUND_HALF_UP));
		return CURRENCY + text;
	}

	/**
	 * Strips the currency sign and the group separators, e.g. "￥1,234.50" gives "1234.50".
	 */
	public static String convertCurrency2Str(String currency) {
		if (currency == null) {
			return null;
		}
		return currency.replace(CURRENCY, "").replace(",", "").trim();
	}

	/**
	 * Removes every whitespace character, e.g. "￥ 12.00" gives "￥12.00". null gives null.
	 */
	public static String filterEmptyString(String str) {
		if (str == null) {
			return null;
		}
		return str.replaceAll("\\s", "");
	}

	/**
	 * Formats the amount in cents with the given zero pattern, e.g. ("000000000000", "12.34")
	 * gives "000000001234".
	 */
	public static String format(String pattern, Object amt) {
		BigDecimal cents = toBigDecimal(amt).movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP);
		return new DecimalFormat(pattern).format(cents);
	}

	private static BigDecimal toBigDecimal(Object amt) {
		if (amt == null) {
			return BigDecimal.ZERO;
		}
		if (amt instanceof BigDecimal) {
			return (BigDecimal) amt;
		}
		if (amt instanceof Number) {
			return new BigDecimal(amt.toString());
		}
		String text = convertCurrency2Str(amt.toString());
		if (text.length() == 0) {
			return BigDecimal.ZERO;
		}
		return new BigDecimal(text);
	}
}
