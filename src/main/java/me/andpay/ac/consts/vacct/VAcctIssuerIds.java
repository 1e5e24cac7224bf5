/*
 * Issuer id codes for virtual accounts; CAS maps to "00".
 */
package me.andpay.ac.consts.vacct;

public final class VAcctIssuerIds {

	public static final String CAS = "00";

	private VAcctIssuerIds() {
	}
}
