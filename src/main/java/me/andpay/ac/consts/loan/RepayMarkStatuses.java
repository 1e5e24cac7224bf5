/*
 * Holds the single mark "H" that flags a repayment status as held.
 */
package me.andpay.ac.consts.loan;

public class RepayMarkStatuses {
    /**
     * HOLD:用来标识一个还款状态是保留状态
     */
    public final static String HOLD    = "H";
}
