/*
 * Two-digit virtual account usage codes, parallel to the one-digit type codes in VAcctTypes.
 */
package me.andpay.ac.consts.iacct;

public final class VAcctUsages {

	private VAcctUsages() {}

	public static final String INV = "00"; //收益
}
