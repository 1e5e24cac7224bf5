/*
 * Codes telling whether a loan fee is a rate or a fixed amount.
 */
package me.andpay.ac.consts.loan;

public class LoanFeeTypes {
	/**
	 * 利率类型
	 */
	public final static String INTEREST_RATE  = "0";
	/**
	 * 固定费用
	 */
	public final static String FIXED          = "1";
}
