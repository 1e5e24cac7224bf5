/*
 * Verify types reuse the AuthTypes codes, so DYNCODE is "D" and TOKEN is "T".
 */
package me.andpay.ac.consts.cacs;

public class VerifyTypes {
	/** 动态码校验 */
	public final static String DYNCODE = AuthTypes.DYNCODE;
	
	/** 标识校验 */
	public final static String TOKEN = AuthTypes.TOKEN;

}
