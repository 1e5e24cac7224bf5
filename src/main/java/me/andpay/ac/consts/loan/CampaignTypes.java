/*
 * Codes for discount campaign types, numbered "0" to "6". Codes "0" to "5" match the
 * LoanFeeChargeMethods codes one to one. WHEN_CREDIT_LINE ("6") has no matching charge method, so
 * LoanFeeChargeMethods.getChargeMethod rejects it.
 */
package me.andpay.ac.consts.loan;

public class CampaignTypes {
    /**
     * 1、优惠活动类型：回退支付次数费用
     */
    public static final String WHEN_PAYMENT = "0";

    /**
     * 2、优惠活动类型：回退到期利息费用
     */
    public static final String WHEN_DUE = "1";

    /**
     * 3、优惠活动类型：回退逾期利息费用
     */
    public static final String WHEN_OVERDUE = "2";

    /**
     * 4、优惠活动类型：回退提前还款利息费用
     */
    public static final String WHEN_EARLY_REPAYMENT = "3";

    /**
     * 5、优惠活动类型：回退利息罚息费用
     */
    public static final String WHEN_INTEREST = "4";

    /**
     * 6、优惠活动类型：回退罚息费用
     */
    public static final String WHEN_PENALTY = "5";

    /**
     * 7、优惠活动类型：循环贷用款费
     */
    public static final String WHEN_CREDIT_LINE = "6";


}
