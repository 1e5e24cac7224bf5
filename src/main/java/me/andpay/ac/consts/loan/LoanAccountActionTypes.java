/*
 * Two-letter action codes on a loan account, in opposing pairs: freeze and unfreeze an amount, use
 * and recover available balance, decrease and increase the line.
 */
package me.andpay.ac.consts.loan;

public class LoanAccountActionTypes {
	/**
	 * 冻结金额
	 */
	public final static String FREEZE_AMT = "FA";
	/**
	 * 解冻金额
	 */
	public final static String UNFREEZE_AMT = "UA";
	/**
	 * 使用可用余额
	 */
	public final static String USE_BALANCE = "UB";
	/**
	 * 恢复可用余额
	 */
	public final static String RECOVER_BALANCE = "RB";

    /**
     * 减少额度
     */
    public final static String DEC_LINE = "DL";

    /**
     * 增加额度
     */
    public final static String INC_LINE = "IL";
}
