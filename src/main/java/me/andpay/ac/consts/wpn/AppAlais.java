/*
 * App alias codes, each a plain lowercase string.
 */
package me.andpay.ac.consts.wpn;

public class AppAlais {

	/**
	 * Callers see only these string values, so renaming a field is harmless but changing a value
	 * changes what gets sent or matched.
	 */
	public static final String ANDPAY_MF= "andpay_miaofen";
	public static final String AXF_JOIN_CENTER= "axf_join_center";
	public static final String ANDPAY_MAMA= "andpay_mama";
	public static final String ANDPAY_HELER= "andpay_helper";
	public static final String ANDPAY_SERVICE_PLATFORM= "andpay_service_platform";
	public static final String ANDPAY_PARTNER= "andpay_partner";
	
	//微信小程序客户端appAlias
	public static final String ANDPAY_PTN_MINIPROGRAM = "ptn_program";

}
