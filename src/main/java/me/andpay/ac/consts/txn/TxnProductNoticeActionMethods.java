/*
 * Codes for product notice action methods; "1" selects a transaction product.
 */
package me.andpay.ac.consts.txn;

public final class TxnProductNoticeActionMethods {

	public static final String SELECT_TXN_PROD = "1";

	private TxnProductNoticeActionMethods() {
	}
}
