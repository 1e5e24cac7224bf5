/*
 * Short codes naming loan fees: interest, early repayment fee, overdue penalty, and the
 * per-payment fee plus its bookkeeping and display form.
 */
package me.andpay.ac.consts.loan;

public class LoanFeeNames {
	/**
	 * 逾期利息
	 */
	public final static String INTEREST  = "I";
	/**
	 * 提前还款费用
	 */
	public final static String EARLY_REPAY_FEE = "ERF";
	
	/**
	 * 逾期罚息
	 */
	public final static String OVERDUE_FEE = "OF";
	
	/**
	 * 收取每次支付费；
	 */
	public final static String PAY_FEE = "PE";
	
	/**
	 * 收取每次支付费,用于记账和前端展示；
	 */
	public final static String PAY_FEE_COST = "PEC";
}
