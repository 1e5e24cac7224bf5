/*
 * Fixed values for form fields: ID-card type codes, the UnionPay agreement type and state, codes
 * for the report authentication type (card, question, phone message), a few report codes and two
 * charset names.
 */
package me.andpay.credit.api.common;

/**
 * 表单常量信息
 * 
 */
public class CRFormDataConstant {

	public static final String CRENO_TYPE_ID_CARD = "0";																//身份证
	
	/**
	 * Same ID-card type as CRENO_TYPE_ID_CARD but written as two digits, "01" instead of "0", for
	 * the UnionPay authorisation form.
	 */
	public static final String UNION_PAY_CRENO_TYPE_ID_CARD = "01";														//用于银联验证授权 -- 身份证 
	
	public static final String AGREEMENT_TYPE_VAL = "UNIONPAY_AGREEMENT";												//银联授权类型
	
	public static final String AGREEMENT_STATE = "on";																 //银联授权状态
	
	public static final String APPLY_REPORT_CARD_AUTH_TYPE = "3";														//银行卡认证类型
	
	public static final String APPLY_REPORT_QUESTION_AUTH_TYPE = "2";													//问题认证类型
	
	public static final String APPLY_REPORT_MOBILE_AUTH_TYPE = "5";														//手机短信认证类型
	
	public static final String CREDIT_REPORT = "21";
	
	public static final String CREDIT_MESSAGE = "24";
	
	public static final String CREDIT_SUMMARY = "25";
	
	/**
	 * Both names are standard Java charset identifiers, so they can be passed straight to calls
	 * such as String.getBytes.
	 */
	public static final String CHARSET_GBK = "GBK";
	
	public static final String CHARSET_UTF8 = "UTF-8";
	
	
}
