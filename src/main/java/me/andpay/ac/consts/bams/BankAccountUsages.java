/*
 * Four-digit usage codes for bank accounts. In most of them, the first two digits repeat the
 * BankAccountSources code with the same prefix, for example ACQUIRER "01" and ACQUIRER_SETTLE
 * "0100".
 */
package me.andpay.ac.consts.bams;

public final class BankAccountUsages {
	/**
	 * partner提现银行卡
	 */
	public static final String PARTNER_WITHDRAW = "0000";

	/**
	 * Acquirer清分结算银行卡
	 */
	public static final String ACQUIRER_SETTLE = "0100";

	/**
	 * 贷款提现银行卡
	 */
	public static final String LOAN_WITHDRAW = "0200";

	/**
	 * 催款还款银行卡
	 */
	public static final String LOAN_REPAY = "0301";

	/**
	 * 融合管理机清分结算银行卡
	 */
	public static final String HMM_WITHDRAW = "0300";

	/**
	 * 安心付换卡提现银行卡
	 */
	public static final String AXF_WITHDRAW = "0400";

	/**
	 * 金华田换卡提现银行卡
	 */
	public static final String AMF_WITHDRAW = "0500";

	/**
	 * PARTY_WITHDRAW "0600" follows the same pattern as BankAccountSources.PARTY, which is "06".
	 */
	public static final String PARTY_WITHDRAW = "0600";

	/**
	 * Private constructor, so the final class cannot be instantiated.
	 */
	private BankAccountUsages() {
	}
}
