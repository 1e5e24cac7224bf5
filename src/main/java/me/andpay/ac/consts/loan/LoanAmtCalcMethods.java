/*
 * Codes choosing how a loan amount is handled: normal interest, payout with balance freezing and
 * interest stop, or recalculation.
 */
package me.andpay.ac.consts.loan;

public class LoanAmtCalcMethods {
	/**
	 * 正常计息
	 */
    public static final String NORMAL = "0";

    /**
     * 正常放款并按要求冻结可用余额和止息等操作
     */
    public static final String CALC  = "1";
    
    /**
     * 需要重新计算计息金额
     */
    public static final String RECALC = "2";
}
