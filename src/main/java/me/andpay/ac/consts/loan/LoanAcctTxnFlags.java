/*
 * Outcome flags for a loan account transaction: succeeded, failed or reversed.
 */
package me.andpay.ac.consts.loan;

public class LoanAcctTxnFlags {

	/**
	 * 交易成功
	 */
	public final static String SUCCESS  = "S";
	
    /**
     * 交易失败
     */
    public final static String FAIL     = "F";
	
	/**
	 * 交易被冲正
	 */
	public final static String REVERSED = "R";
}
