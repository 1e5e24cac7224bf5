/*
 * Holds string keys that tag bank-info records by category. The class is final and has a private
 * constructor, so it is used only through its static constants.
 */
package me.andpay.ac.consts.common;

public final class BankInfoCategorys
{
	
	/**
	 * The withdrawal categories below all end in _withdraw_bank and differ only in their prefix,
	 * so a new one needs an unused prefix to stay distinct.
	 */
	public static final String CMMKS_WITHDRAW_BANK = "cmmks_withdraw_bank";
	
	public static final String PARTNER_WITHDRAW_BANK = "partner_withdraw_bank";
	
	public static final String APP_WITHDRAW_BANK = "app_withdraw_bank";
	
	public static final String AMF_WITHDRAW_BANK = "amf_withdraw_bank";
	
	public static final String OEM_APP_WITHDRAW_BANK = "oem_app_withdraw_bank";
	
	public static final String OEM_AGENT_WITHDRAW_BANK = "oem_agent_withdraw_bank";
	
	public static final String APP_SETTLE_BANK =  "app_settle_bank";
	
	public static final String APP_CREDIT_BANK =  "app_credit_bank";
	
	public static final String FASTPAY_SUPPORT_BANK = "fastpay_support_bank";
	
	/**
	 * Unlike the entries above, these values do not end in _bank; D0_CATEGORY_SETTLE_ACCOUNT is
	 * the settle_account value with a d0_ prefix.
	 */
	public static final String CATEGORY_SETTLE_ACCOUNT = "settle_account";
	public static final String D0_CATEGORY_SETTLE_ACCOUNT = "d0_settle_account";
	public static final String CATEGORY_REPAY = "cup_repay";
	
	public static final String CATEGORY_TRANSFER = "bypay_transfer";
	
	private BankInfoCategorys()
	{
		
	}
	
}
