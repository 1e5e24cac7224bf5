/*
 * Loan risk levels as ints spaced by ten, rising from white to black.
 */
package me.andpay.ac.consts.ring.rcs;

/**
 * 风险等级
 */
public class LoanRiskLevels {

	public static final int WHITE = 0;
	
	public static final int GRAY = 10;
	
	public static final int BLACK = 20;
}
