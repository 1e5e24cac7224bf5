/*
 * Transaction product type codes for swipe card and swipe card settle.
 */
package me.andpay.ac.consts.txn;

public final class TxnProductTypes {
	public static final String SWIPE_CARD = "SC";

	public static final String SWIPE_CARD_SETTLE = "SCS";

	private TxnProductTypes() {
	}
}
