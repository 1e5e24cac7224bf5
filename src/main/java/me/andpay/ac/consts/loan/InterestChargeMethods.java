/*
 * Codes for when interest is charged: in advance at payout, in advance adjusted to instalments, or
 * monthly.
 */
package me.andpay.ac.consts.loan;

public class InterestChargeMethods {
	/**
	 * 放款时一次收取该笔用款的逾期利息。
	 */
	public final static String ADVANCE          = "0";

	/**
	 * 放款时一次收取该笔用款的逾期利息，需要根据实际的分期情况调整逾期利息收取金额。
	 */
	public final static String MATCH_PRINCIPAL  = "1";
	/**
	 * 按月收取逾期利息。
	 */
	public final static String AMORTIZE         = "2";
}
