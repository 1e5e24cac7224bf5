/*
 * Codes for a payee account: "1" corporate, "0" individual.
 */
package me.andpay.ac.consts.loan;

public final class PayeeAccountType {

	/**
	 * 对公账户；
	 */
	public static final String CORPORATE  = "1";
	
	/**
	 * 对私账户；
	 */
	public static final String INDIVIDUAL = "0";
	
}
