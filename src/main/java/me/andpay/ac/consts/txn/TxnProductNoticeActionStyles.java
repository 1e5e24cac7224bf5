/*
 * Style codes for a product notice action button: confirm or cancel.
 */
package me.andpay.ac.consts.txn;

public final class TxnProductNoticeActionStyles {

	public static final String CONFIRM = "CM";

	public static final String CANCEL = "CL";

	private TxnProductNoticeActionStyles() {
	}
}
