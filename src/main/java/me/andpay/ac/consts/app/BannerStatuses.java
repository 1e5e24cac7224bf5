/*
 * Banner validity flags: "1" marks a banner valid and "0" marks it invalid.
 */
package me.andpay.ac.consts.app;

public class BannerStatuses {

	/**
	 * 有效
	 */
	public static final String VALID = "1";

	/**
	 * 无效
	 */
	public static final String INVALID = "0";
	
}
