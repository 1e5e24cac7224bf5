/*
 * Holds the exception code TERM.100, used when a VAS transaction fails; the class cannot be
 * instantiated.
 */
package me.andpay.ac.term.api.vas;

public final class AppExcCodes {

	public final static String VAS_TXN_FAIL = "TERM.100";

	private AppExcCodes() {
	}
	
}
