/*
 * Defines full and normal repayment codes and a check that a value is one of them.
 */
package me.andpay.ac.consts.loan;

public final class FullyRepayStatuses {
	/**
	 * 全额还款
	 */
	public final static String FULLY_REPAY = "F";
	
	/**
	 * 普通还款
	 */
	public final static String NORMAL_REPAY = "N";
	
	
	/**
	 * Exact, case-sensitive match, so null and "f" return false.
	 */
	public static boolean validate(String status) {
		if (FULLY_REPAY.equals(status) || NORMAL_REPAY.equals(status)) {
			return true;
		} else return false;
	}
}
