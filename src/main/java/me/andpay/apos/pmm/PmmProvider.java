/*
 * Public static constants for the pmm screens: result codes 100 to 102 and the string keys under
 * which card and repayment fields are read and written.
 */
package me.andpay.apos.pmm;

public class PmmProvider {

	public static int PMM_RESULT_CODE_CREDIT_CARD_LIST = 100;
	
	public static int PMM_RESULT_CODE_BANK_LIST = 101;
	
	public static int PMM_RESULT_CODE_REQUEST_SCAN_CARD = 102;
	
	public static String PMM_REPAYEMNT_CARD_NO = "cardNo";
	
	public static String PMM_REPAYEMNT_ISSUER_ID = "issuerId";
	
	public static String PMM_REPAYEMNT_BANK_NAME = "bankName";
	
	public static String PMM_REPAYEMNT_ICON_URL = "iconUrl";
	
	public static String PMM_CARD_NUMBER = "cardNumber";
	
	public static String PMM_REPAYEMNT_PAYMENT_DAYS = "paymentDays";
	
	public static String PMM_REPAYEMNT_AMOUNT = "amount";
	
}
