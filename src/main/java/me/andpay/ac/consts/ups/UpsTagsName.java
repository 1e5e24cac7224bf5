package me.andpay.ac.consts.ups;

/**
 * 一些tag的key
 *
 */

public class UpsTagsName {
	
	/**
	 * 信用卡还款总金额
	 */
	public final static String BTS_ALLAMT = "repay.common.help_all_amt";
	
	/**
	 * 申请贷款金额
	 */
	public final static String LOAN_APPLYALLAMT = "loan.common.loan_apply_cash_amt";
	
	/**
	 * 总交易金额
	 */
	public final static String T_ALLTXNAMT = "txn.common.t_allTxnAmt";

}
