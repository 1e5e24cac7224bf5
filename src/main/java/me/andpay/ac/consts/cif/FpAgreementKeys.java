/*
 * Holds one key, "feeTypes", the same text as BhAgreementKeys.FEE_TYPES.
 */
package me.andpay.ac.consts.cif;

public final class FpAgreementKeys {

	public final static String FEE_TYPES = "feeTypes";

	private FpAgreementKeys() {

	}

}
