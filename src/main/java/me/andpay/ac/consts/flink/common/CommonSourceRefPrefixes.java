/*
 * Colon-terminated prefixes for common source references, separating mobile app logons from added
 * organization party users.
 */
package me.andpay.ac.consts.flink.common;

public class CommonSourceRefPrefixes {
	public static final String LOGON_MOBILE_APP   = "00:";
	public static final String ADDED_ORG_PARTY_USER   = "01:";
}
