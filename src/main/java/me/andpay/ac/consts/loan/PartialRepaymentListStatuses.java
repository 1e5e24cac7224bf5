/*
 * Status codes for a partial repayment discount: valid, used up or cancelled. They share W, S and
 * V with DerateLoanListStatuses.
 */
package me.andpay.ac.consts.loan;

public class PartialRepaymentListStatuses {
    /**
     * 部分还款优惠有效
     */
    public final static String VALID = "W";
    
    /**
     * 部分还款优惠已用完
     */
    public final static String USED = "S";
    
    /**
     * 部分还款优惠已作废
     */
    public final static String CANCELLED = "V";
}
