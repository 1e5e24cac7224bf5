/*
 * Camel-case keys naming entries of authorisation data.
 */
package me.andpay.ac.consts.cacs;

public class AuthDataKeys {

	public static final String DYNAMICCODE_BIZTYPE="dynamicCodeBizType";
	/**
	 * The ext variants add an ext prefix to the plain dynamic-code key; TOKEN_BIZTYPE is the token
	 * counterpart.
	 */
	public static final String EXT_DYNAMICCODE_BIZTYPE="extDynamicCodeBizType";
	public static final String EXT_DYNAMICCODE_SYSTEMID="extDynamicCodeSystemId";
	public static final String TOKEN_BIZTYPE="tokenBizType";
	/** 动态码消息模板 */
	public static final String SMS_TEMPLATE = "smsTemplate";
	/** 品牌码 */
	public static final String BRAND_CODE = "brandCode";
	
}
