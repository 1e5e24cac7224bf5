/*
 * Status codes for a trial credit line evaluation: voided, evaluating, waiting or succeeded.
 */
package me.andpay.ac.consts.loan;

public class TrialLineStatuses {

    /**
     * 作废
     */
    public final static String VOIDED   = "V";

    /**
     * 系统评估中
     */
    public final static String EVALUATING  = "E";

    /**
     * 等待中
     */
    public final static String WAIT    = "W";

    /**
     * 系统评估成功
     */
    public final static String SUCCESS    = "S";
}
