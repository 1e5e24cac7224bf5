/*
 * Business-mode strings. They carry the same two values as the deprecated BizModels class.
 */
package me.andpay.ac.consts.bts;

public class BizModes {
	public static final String EXT_SIMPLE = "ext_simple";
	
	public static final String APP_ALL = "app_all";
}
