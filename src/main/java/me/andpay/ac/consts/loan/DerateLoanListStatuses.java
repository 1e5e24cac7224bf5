/*
 * Status codes for a derate list entry: valid, used up, or cancelled.
 */
package me.andpay.ac.consts.loan;

public class DerateLoanListStatuses {
	/**
	 * 优惠剩余次数
	 */
	public final static String VALID = "W";
	/**
	 * 优惠剩余次数使用完毕
	 */
	public final static String USED = "S";
	/**
	 * 优惠已作废
	 */
	public final static String CANCELLED = "V";
}
