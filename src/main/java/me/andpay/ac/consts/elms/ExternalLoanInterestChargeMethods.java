/*
 * String codes for the two ways interest can be charged on an external loan.
 */
package me.andpay.ac.consts.elms;

public final class ExternalLoanInterestChargeMethods {
	private ExternalLoanInterestChargeMethods() {}
	
	public static final String EQUAL_LOAN_PAYMENT = "1";
	public static final String AMORTIZE_INTEREST  = "2";
}
