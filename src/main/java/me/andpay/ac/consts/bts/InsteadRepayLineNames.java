/*
 * Attribute names for the instead-repay credit lines and limits, in snake_case.
 */
package me.andpay.ac.consts.bts;

/**
 * Each value is the exact attribute-name string, so it must match the stored key exactly.
 */
public class InsteadRepayLineNames {
	
	//月度授信额度属性名
	public static final String CUSTOM_MONTH_LINE = "custom_month_line";
	
	//单卡月度授信额度属性名
	public static final String CARD_MONTH_LINE = "card_month_line";
	
	//累加申请笔数单日限额
	public static final String TOTAL_APPLY_DAILY_LINE = "total_apply_daily_line";
	
	//累加交易限额限额属性名
	public static final String TOTAL_TXN_LINE = "total_txn_line";
	
	/**
	 * The constant name orders the words FAILED_TXN, but the stored value is
	 * "total_txn_failed_line".
	 */
	public static final String TOTAL_FAILED_TXN_LINE = "total_txn_failed_line";
	
	//累加未出账单金额限额属性名
	public static final String TOTAL_PAY_BALANCE = "total_pay_balance";
	
	//授信额度属性名
    public static final String CREDIT_LINE = "credit_line";
	
	//首次授信额度属性名
	public static final String FIRST_CREDIT_LINE = "first_credit_line";
}
