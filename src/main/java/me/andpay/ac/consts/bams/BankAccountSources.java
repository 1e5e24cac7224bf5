/*
 * Two-digit codes, from "00" to "06", naming where a bank-account record came from.
 */
package me.andpay.ac.consts.bams;

public final class BankAccountSources {
	/**
	 * partner数据来源
	 */
	public static final String PARTNER = "00";

	/**
	 * Acquirer数据来源
	 */
	public static final String ACQUIRER = "01";

	/**
	 * 贷款数据来源
	 */
	public static final String LOAN = "02";

	/**
	 * 融合管理机数据来源
	 */
	public static final String HMM = "03";

	/**
	 * 安心付数据来源
	 */
	public static final String AXF = "04";

	/**
	 * 金华田数据来源
	 */
	public static final String AMF = "05";
	
	/**
	 * PARTY continues the sequence with "06". The BankAccountUsages.PARTY_WITHDRAW code "0600"
	 * starts with the same two digits.
	 */
	public static final String PARTY = "06";

	/**
	 * Private constructor, so the final class is a holder of constants only.
	 */
	private BankAccountSources() {
	}
}
