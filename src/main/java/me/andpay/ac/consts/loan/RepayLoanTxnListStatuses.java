/*
 * Status codes for a batch of pending repayments: waiting, repaid, expired, or cancelled.
 */
package me.andpay.ac.consts.loan;

public class RepayLoanTxnListStatuses {
    /**
     * 待还款
     */
    public final static String WAITING_REPAY  = "0";

    /**
     * 已偿还
     */
    public final static String REPAID = "1";

    /**
     * 已过期未还：这批待还款全部到期，放款次数有效调用次数清零
     */
    public final static String EXPIRED = "2";
    
    /**
     * 已取消：这批待还款废弃，放款次数有效调用次数清零
     */
    public final static String CANCELLED = "3";
}
