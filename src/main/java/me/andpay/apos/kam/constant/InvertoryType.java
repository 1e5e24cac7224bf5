/*
 * One-letter codes for the four inventory movement kinds: buy, sell, refund and change.
 */
package me.andpay.apos.kam.constant;

public class InvertoryType {
	public static final String BUY = "B";
	public static final String SELL = "D";
	public static final String REFUND = "R";
	public static final String CHANGE = "C";
}
