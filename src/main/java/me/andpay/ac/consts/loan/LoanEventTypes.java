/*
 * Holds the event type name used for anti-fraud loan events.
 */
package me.andpay.ac.consts.loan;

public class LoanEventTypes {
    /**
     * 反欺诈
     */
    public final static String ANTI_FRAUD  = "ac-lrcs.AntiFraud";
}
