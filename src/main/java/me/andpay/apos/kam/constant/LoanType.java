/*
 * One-letter codes for loan direction, with the same values as DebitCreditType.
 */
package me.andpay.apos.kam.constant;

public class LoanType {
	public static final String DEBIT = "D";
	public static final String CREDIT = "C";
}
