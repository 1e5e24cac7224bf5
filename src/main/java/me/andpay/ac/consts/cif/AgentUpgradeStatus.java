/*
 * Agent upgrade status codes "0" to "5", running from auditing through the audit outcomes and
 * cancel to failed or executed.
 */
package me.andpay.ac.consts.cif;

public class AgentUpgradeStatus {
	/** 审核中 */
	public static final String AUDITING = "0";
	
	/** 审核通过 待执行 */
	public static final String AUDIT_PASS = "1";
	
	/** 审核拒绝 */
	public static final String AUDIT_REJECT = "2";
	
	/** 已取消 */
	public static final String CANCEL = "3";
	
	/** 执行失败 */
	public static final String FAIL = "4";
	
	/** 已执行 */
	public static final String EXECUTED = "5";
}
