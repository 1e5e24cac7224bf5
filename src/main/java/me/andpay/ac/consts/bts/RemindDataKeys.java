/*
 * Keys for values carried in a reminder's data map.
 */
package me.andpay.ac.consts.bts;

public class RemindDataKeys {
	
	/**
	 * Every key is a camelCase string that must match the stored key exactly.
	 */
	public static final String PARTY_ID = "partyId";
	
	public static final String ACCOUNT_NO_TOKEN = "accountNoToken";
	
	public static final String MERCHANT_USER_CARD_ID = "merchantUserCardId";
	
	public static final String APPLY_TIME =  "applyTime";
	
	public static final String BIND_CARD_TIME = "bindCardTime";
	
	/**
	 * The constant name reads APPOIT, but the stored key is "appointTime".
	 */
	public static final String APPOIT_TIME = "appointTime";
	
	public static final String CREDIT_BILL_DATE = "creditBillDate";
	
	public static final String CREDIT_REPAY_DATE = "creditRepayDate";
	
	public static final String ISSUER_NAME = "issuerName";
	

}
