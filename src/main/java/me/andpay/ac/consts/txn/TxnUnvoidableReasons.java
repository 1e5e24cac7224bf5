/*
 * Reason codes recorded when a transaction cannot be voided.
 */
package me.andpay.ac.consts.txn;

public final class TxnUnvoidableReasons {
	/**
	 * CMS返现不可撤销。
	 */
	public static final String CMS_CASHBACK = "C01";

	private TxnUnvoidableReasons() {
	}
}
