/*
 * Codes for loan voucher types, covering deposit and withdrawal, loan application, audit outcomes,
 * payout, repayment, cancellation and referral entries. The ten codes use each digit "0" to "9"
 * once, with PAY_LOAN taking "5".
 */
package me.andpay.ac.consts.loan;

public class LoanVoucherTypes {
    /**
     * 入账
     */
    public final static String DEPOSIT      = "0";
    /**
     * 出账
     */
    public final static String WITHDRAW     = "1";

    /**
     * 贷款申请入账
     */
    public final static String APPLY_LOAN   = "2";

    /**
     * 审核通过
     */
    public final static String AUDIT_PASS   = "3";

    /**
     * 审核未通过
     */
    public final static String AUDIT_NOT_PASS  = "4";

    /**
     * 贷款还款
     */
    public final static String REPAY_LOAN   = "6";


    /**
     * 贷款取消
     */
    public final static String CANNCEL_LOAN  = "7";

    /**
     * 转介绍费用凭证
     */
    public final static String AUDIT_TO_MANUAL = "8";

    /**
     * 转介绍 - 查询失败时回冲凭证
     */
    public final static String AUDIT_REVERSE_AND_PASS = "9";

    /**
     * 放款
     */
    public final static String PAY_LOAN = "5";
}
