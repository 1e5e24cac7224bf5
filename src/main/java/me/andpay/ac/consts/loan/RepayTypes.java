/*
 * Codes for repaying by debit card ("0") or credit card ("1").
 */
package me.andpay.ac.consts.loan;

public class RepayTypes {
    /**
     * 借账卡
     */
    public final static String DEBIT_CARD  = "0";
    
    /**
     * 贷款卡
     */
    public final static String CREDIT_CARD = "1";
}
