/*
 * App usage-scope codes; only one scope, "0", is defined.
 */
package me.andpay.ac.consts.common;

/**
 * APP的使用范围
 */
public final class MobileAppScopes
{
	/*
	 * 手机收款
	 */
	public static final String APOS_SCAN_CODE_PAYMENT = "0";
	
	private MobileAppScopes()
	{
		
	}
}
