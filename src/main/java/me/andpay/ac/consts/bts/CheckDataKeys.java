/*
 * Keys for values in the check data, including banner documents, status values, a switch and
 * online-bank-bill results.
 */
package me.andpay.ac.consts.bts;

/**
 * The PCR_STATUS key is stored as "prcStatus", with the same letter order as
 * ApplyDataTypes.PCR_REPORT's "prcReport".
 */
public class CheckDataKeys {
	
	//豹金喵低保
	public static final String PCR_BANNER_DOC1 = "pcrBannerDoc1";
	
	//豹金喵状态键值
	public static final String PCR_STATUS = "prcStatus";
	
	//芝麻信用低保
	public static final String ZMXY_BANNER_DOC = "zmxyBannerDoc";
	
	//芝麻信用开关值
	public static final String ZMXY_FUNCTION_SW = "zmxyFunctionSw";
	
	//人民银行征信低保
	public static final String PCR_BANNER_DOC2 = "pcrBannerDoc2";
	
	//人民银行征信低保
	public static final String PCR_BANNER_DOC3 = "pcrBannerDoc3";
	
	//网欠认证状态
	public static final String ONLINE_BANK_BILL_STATUS = "onlineBankBillStatus";
	
	//网欠认证码
	public static final String ONLINE_BANK_BILL_AUTH_URL = "onlineBankBillAuthUrl";
	
	//网欠认证失败原因
	public static final String ONLINE_BANK_BILL_FAILED_REASON= "onlineBankBillFailedReason";
	
		
	
}
