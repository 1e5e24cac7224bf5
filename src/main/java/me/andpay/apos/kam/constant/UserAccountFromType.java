/*
 * Entry-point tags for the user account flows, home or journal, with the same values as
 * GoodsFromType.
 */
package me.andpay.apos.kam.constant;

public class UserAccountFromType {
	public static final String FROM_HOME = "fromHome";
	
	public static final String FROM_JOURNAL = "fromJournal";
}
