/*
 * Codes choosing simple or compound calculation of overdue interest.
 */
package me.andpay.ac.consts.loan;

public class OverdueInterestCalcMethods {
	/**
	 * 简单模式,也就是单利模式，即非多重逾期的计算方式
	 */
	public final static String SIMPLE = "0";

	/**
	 * 复利模式，滚算，即多重逾期的计算方式
	 */
	public final static String COMPOUND = "1";
}
