/*
 * Virtual account type codes, one digit long, unlike the two-digit usage codes in VAcctUsages.
 */
package me.andpay.ac.consts.iacct;

public final class VAcctTypes {

	private VAcctTypes() {}

	public static final String INV = "0"; //收益
}
