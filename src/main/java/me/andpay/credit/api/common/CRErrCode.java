/*
 * Distinct integer codes 0 to 3 for login failures; each must stay unique so callers can tell the
 * cases apart.
 */
package me.andpay.credit.api.common;

/**
 * 登录错误码
 * 
 */
public class CRErrCode {

	//图片验证码错误
	public static final int PIC_ERR_CODE = 0;
	
	//只需输入手机验证码
	public static final int ONLY_PHONE_VERCODE_ERR_CODE = 1;
	
	//需要输入手机验证码错误
	public static final int PHONE_VERCODE_ERR_CODE = 2;
	
	public static final int OTHER_ERR_CODE = 3;
	
}
