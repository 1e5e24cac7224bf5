/*
 * Four-digit transaction type codes for loan accounts. Codes starting with 0 cover account
 * opening, rollover and closing. Codes starting with 1 cover payment, due, early repayment, the
 * real-time deduction result and non-accrual. A reversal code ends in 1 and sits next to the type
 * it reverses, as 1000 and 1001 or 1010 and 1011.
 */
package me.andpay.ac.consts.loan;

public class LoanAcctTxnTypes {
	/**
	 * 开户交易
	 */
	public final static String OPEN_ACCOUNT   = "0000";
	
	/**
	 * 清户交易
	 */
	public final static String CLOSE_ACCOUNT  = "0020";
	
	/**
	 * 还款本息金额交易
	 */
	public final static String PAYMENT        = "1000";
	
	/**
	 * 还款本息金额冲正交易
	 */
	public final static String REVERSED_PAYMENT = "1001";
	
	/**
	 * 到期
	 */
	public final static String DUE  = "1010";
	
	/**
	 * 到期冲正
	 */
	public final static String REVERSE_DUE  = "1011";
	
	/**
	 * 提前还款
	 */
	public final static String EARLY_REPAY  = "1012";
	

	/**
	 * 转贷
	 */
	public final static String ROLLOVER = "0010";
	
	/**
	 * 非应计
	 */
	public final static String NON_ACCRUAL = "1030";

    /**
     * 响应实时代扣结果
     */
    public final static String REPAYMENT = "1020";
}
