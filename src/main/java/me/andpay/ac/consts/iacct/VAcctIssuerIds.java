/*
 * Two-digit issuer identifiers for virtual accounts, with a single entry.
 */
package me.andpay.ac.consts.iacct;

public final class VAcctIssuerIds {

	private VAcctIssuerIds() {}
	
	public static final String IAS = "00"; //接入平台
}
