/*
 * Source type names telling which kind of record an info item comes from; each value ends in
 * "_id".
 */
package me.andpay.ac.consts.ifs;

public interface SrcTypes {
	public final static String ANNOUNCEMENT_ID = "announcement_id";//公告
	
	public final static String LOAN_APPLY_ID = "loan_apply_id";//贷款应用凭借
	
	public final static String ACTP_BACK_CASH_ID = "actp_back_cash_id";//贷款凭据
	
	public final static String PUSH_MSG_ID = "push_msg_id";//商户营销信息
	
	public final static String RISK_REJECT_CASE_ID = "risk_reject_case_id";
}
