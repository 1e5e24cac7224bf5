/*
 * Business-type identifiers for reminders about applications, card binding and repayment dates.
 */
package me.andpay.ac.consts.bts;

/**
 * Each value is a snake_case string that must match stored data exactly.
 */
public class RemindBizTypes {
	
	//申请成功提醒
	public static final String APPLY_AFTER = "apply_after";
	
	//绑卡未申请提醒
	public static final String BIND_CARD_UN_APPLY = "bind_card_un_apply";
	
	//绑卡后
	public static final String BIND_CARD_AFTER = "bind_card_after";
	
	//未继续申请提醒
	public static final String UN_CONTINUE_APPLY = "un_continue_apply";
	
	//还款预约信用卡还款日提醒
	public static final String APPOINTMENT_REPAY_REMIND = "appointment_repay_remind";
	
	//贷款账单日期提醒
	public static final String CREDIT_BILLDAY_REMIND = "credit_bill_remind";
	
	//贷款最后还款日期提醒
	public static final String CREDIT_REPAY_REMIND = "credit_repay_remind";

}
