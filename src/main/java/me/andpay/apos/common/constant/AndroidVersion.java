/*
 * Holds Android API level numbers; 11, 12 and 16 match Build.VERSION_CODES for these release
 * names.
 */
package me.andpay.apos.common.constant;

public class AndroidVersion {

	public static final int HONEYCOMB = 11;

	public static final int HONEYCOMB_MR1 = 12;

	public static final int JELLY_BEAN = 16;

}
