/*
 * Pay risk levels with the same int values as LoanRiskLevels: 0, 10, 20.
 */
package me.andpay.ac.consts.ring.rcs;

public class PayRiskLevels {

	public static final int WHITE = 0;
	
	public static final int GRAY = 10;
	
	public static final int BLACK = 20;
}
