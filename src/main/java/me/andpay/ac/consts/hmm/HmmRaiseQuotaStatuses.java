/*
 * Status codes tracking a quota-raise application through audit to approval or rejection.
 */
package me.andpay.ac.consts.hmm;

/**
 * 提额申请状态
 */
public class HmmRaiseQuotaStatuses {

	public static final String AUDITING = "0"; // 等待审核

	public static final String AUDIT_PASS = "1"; // 审核通过

	public static final String AUDIT_REJECT = "2"; // 审核被拒
}
