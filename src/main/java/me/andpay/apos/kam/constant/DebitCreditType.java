/*
 * One-letter codes marking an entry as debit ("D") or credit ("C").
 */
package me.andpay.apos.kam.constant;

public class DebitCreditType {
	public static final String DEBIT = "D";
	public static final String CREDIT = "C";
}
