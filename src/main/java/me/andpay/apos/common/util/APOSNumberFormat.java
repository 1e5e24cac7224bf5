package me.andpay.apos.common.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Amounts as shown and typed: "1,234.50" (two decimals, thousands separators).
 */
public class APOSNumberFormat {

	private static final String AMT_PATTERN = "#,##0.00";

	private static final String INTEGER_PATTERN = "#,##0";

	public static String format(BigDecimal amt) {
		if (amt == null) {
			return "";
		}
		return new DecimalFormat(AMT_PATTERN).format(amt.setScale(2, RoundingMode.HALF_UP));
	}

	public static String formatInteger(String amt) {
		if (amt == null || amt.trim().length() == 0) {
			return "";
		}
		return new DecimalFormat(INTEGER_PATTERN).format(parseToBigDecimal(amt).setScale(0, RoundingMode.HALF_UP));
	}

	/**
	 * A formatted amount back to a number; blank text gives zero.
	 */
	public static BigDecimal parse(String amt) {
		return parseToBigDecimal(amt);
	}

	public static BigDecimal parseToBigDecimal(String amt) {
		if (amt == null) {
			return BigDecimal.ZERO;
		}
		String plain = amt.replace(",", "").replace("¥", "").replace("￥", "").trim();
		if (plain.length() == 0) {
			return BigDecimal.ZERO;
		}
		return new BigDecimal(plain);
	}
}
