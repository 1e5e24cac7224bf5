/*
 * Status codes "0" to "5" for a loan account: initial, normal, overdue, non-accrual, closed and
 * due.
 */
package me.andpay.ac.consts.loan;

public class LoanAccountStatuses {
	/**
	 * 初始态
	 */
	public final static String INIT     = "0";
	/**
	 * 正常
	 */
	public final static String NORMAL   = "1";
	/**
	 * 逾期
	 */
	public final static String OVERDUE  = "2";
	
	/**
	 * 非应计
	 */
	public final static String NON_ACCRUAL  = "3";
	
	/**
	 * 清算
	 */
	public final static String CLOSE  = "4";
	
	/**
	 * 到期
	 */
	public final static String DUE  = "5";
}
