/*
 * Lower-case operating system names, compared as exact string values.
 */
package me.andpay.ac.consts.push;

/**
 * 操作系统名称
 * 
 */
public class OsNames {

	public static final String ANDROID = "android";

	public static final String IOS = "ios";
}
