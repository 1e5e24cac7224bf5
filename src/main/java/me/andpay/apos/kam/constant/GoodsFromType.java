/*
 * String tags for the two goods flow entry points, home and journal; the values are the same as in
 * UserAccountFromType.
 */
package me.andpay.apos.kam.constant;

public class GoodsFromType {
	public static final String FROM_HOME = "fromHome";
	
	public static final String FROM_JOURNAL = "fromJournal";
}
