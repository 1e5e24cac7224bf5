/*
 * Keys for values stored in an application's data map, including tokens, card ids, verification
 * codes and limits.
 */
package me.andpay.ac.consts.bts;

public class ApplyDataKeys {
	
	//微信关联用户名低保
	public static final String USERNAME_TOKEN = "userNameToken";
	
	//身份证低保
	public static final String ID_TOKEN = "idToken";
	
    //卡no低保
    public static final String CARD_NO = "cardNo";
	
	//绑卡校验码
	public static final String VERI_CODE = "veriCode";
	
	/**
	 * CARD_TOKEN, like the keys below it, has no describing comment, so only its key text
	 * "cardToken" is fixed here.
	 */
	public static final String CARD_TOKEN= "cardToken";
	
	public static final String MERCHANT_USER_CARD_ID = "merchantUserCardId";
	
	public static final String AUTH_BIND_CARD_ID = "authBindCardId";
	
	/**
	 * This key and CUSTOM_LINE use snake_case ("rcs_conclusion", "custom_line"), while the others
	 * use camelCase.
	 */
	public static final String RCS_CONCLUSION = "rcs_conclusion";
	
	/**
	 * The constant name reads EVALUTE, but the stored key is spelled "evaluateOpenAmt".
	 */
	public static final String EVALUTE_OPEN_AMT = "evaluateOpenAmt";
	
	public static final String CUSTOM_LINE = "custom_line";
	
	/**
	 * Key under which an agreement version string is kept in the apply data.
	 */
	public static final String COMMON_PDT_AGR_VERSION = "commonPdtAgrVersion";

	public static final String ALLOW_APPLY_DAY = "allowApplyDay";

	public static final String BILL_STATUS = "billStatus";

}
