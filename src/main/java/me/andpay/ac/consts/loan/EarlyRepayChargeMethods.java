/*
 * Codes for whether early repayment interest is fixed or recalculated.
 */
package me.andpay.ac.consts.loan;

public class EarlyRepayChargeMethods {
	/**
	 * 收取固定的提前还款利息
	 */
	public final static String FULL = "0";

	/**
	 * 根据剩余本金重新计算提前还款利息
	 */
	public final static String RECALC = "1";
}
