/*
 * Status codes "0" to "4" for one repayment schedule entry: initial, due, overdue, cleared, or
 * repaid early.
 */
package me.andpay.ac.consts.loan;

public class LoanRepayScheduleStatuses {
	/**
	 * 初始态；
	 */
	public final static String INIT         = "0";
	/**
	 * 到期,待还款
	 */
	public final static String DUE          = "1";
	/**
	 * 逾期,待还款
	 */
	public final static String OVERDUE      = "2";
	/**
	 * 已结清
	 */
	public final static String CLEARED      = "3";
	/**
	 * 提前还款；
	 */
	public final static String EARLY_REPAY  = "4";
}
