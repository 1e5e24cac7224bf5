/*
 * String keys for extension-data entries of an encyclopedia tip: its title, link and content.
 */
package me.andpay.ac.consts.ops;

public class ExtDataKeys {

	
	/**
	 * All three keys share this prefix, so each reads like "pedia_title".
	 */
	private static final String ANDPAY_PEDIA_PREFIX = "pedia_";
	
	/**
	 * 百科提示标题
	 */
	public static final String AND_PEDIA_TITLE = ANDPAY_PEDIA_PREFIX+"title";
	/**
	 * 百科链接
	 */
	public static final String AND_PEDIA_URL = ANDPAY_PEDIA_PREFIX+"url";
	
	/**
	 * 百科内容
	 */
	public static final String AND_PEDIA_CONTENT = ANDPAY_PEDIA_PREFIX+"content";
}
