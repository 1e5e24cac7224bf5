package me.andpay.apos.common;

/**
 * 公共模块：全局提供者
 */
public class CommonProvider {

	/**
	 * Intent extra / flow parameter: the home page opens after the user switched merchant.
	 */
	public static final String MERCHANT_CHANGE = "merchantChange";

	/**
	 * Intent extra / flow parameter: the home page opens right after login.
	 */
	public static final String LOGIN = "login";
}
