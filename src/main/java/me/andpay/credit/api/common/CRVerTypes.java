/*
 * Int codes for which flow a phone code serves: 0 password reset, 1 login.
 */
package me.andpay.credit.api.common;

/**
 * 手机验证码类型
 * 
 */
public class CRVerTypes {

	public static final int VER_TYPE_RESET_PWD = 0;																//重置密码
	
	public static final int VER_TYPE_LOGIN = 1;																	//登录
	
}
