/*
 * Codes for why a loan is rejected: user removed, user without transactions, or other.
 */
package me.andpay.ac.consts.loan;

public class LoanRejectReasons {
    /**
     * 拒绝原因，用户已注销或离职或被删除DEL_BPO
     */
    public final static String DEL_BPO = "1";
    /**
     * 拒绝原因，用户无名下交易，BLANK_USER
     */
    public final static String BLANK_USER = "2";
    /**
     * 其他原因，OTHER
     */
    public final static String OTHER = "3";
}
