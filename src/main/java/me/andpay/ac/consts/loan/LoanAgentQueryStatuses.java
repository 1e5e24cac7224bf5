/*
 * Status codes "1" to "8" for agent-facing loan queries. They run from platform and agent audit,
 * through rejection or approval, to paid, overdue and cleared.
 */
package me.andpay.ac.consts.loan;

public class LoanAgentQueryStatuses {
	/**
	 * 等待平台审核
	 */
	public final static String WAIT_ANDPAY_AUDIT   = "1";
	
	/**
	 * 等待代理商审核
	 */
	public final static String WAIT_AGENT_AUDIT    = "2";
	
	/**
	 *  平台审核未通过
	 */
	public final static String ANDPAY_AUDIT_REJECT = "3";
	
	/**
	 * 代理商审核未通过
	 */
	public final static String AGENT_AUDIT_REJECT  = "4";
	
	/**
	 * 审核通过
	 */
	public final static String APPROVED            = "5";
	
	/**
	 * 已付款
	 */
	public final static String PAID                = "6";
	
	/**
	 * 已逾期
	 */
	public final static String OVERDUE             = "7";
	
	/**
	 * 已结清
	 */
	public final static String CLEARED             = "8";
}
