package me.andpay.orderpay.util;

/**
 * Order conventions shared by the order screens.
 */
public class OrderUtil {

	/**
	 * Format of an order's create date.
	 */
	public static final String DATA_FORMAT = "yyyyMMddHHmmss";
}
