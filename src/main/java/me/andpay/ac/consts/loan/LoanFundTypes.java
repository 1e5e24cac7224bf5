/*
 * Names the two loan fund sources, "agent" and "andpay".
 */
package me.andpay.ac.consts.loan;

public class LoanFundTypes {
    /**
     * 银联资金
     */
    public final static String AGENT        = "agent";

    /**
     * 金控资金
     */
    public final static String ANDPAY       = "andpay";
}
