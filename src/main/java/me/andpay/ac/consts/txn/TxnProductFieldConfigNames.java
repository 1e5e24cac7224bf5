/*
 * Names of per-field configuration entries for a transaction product: the selection flag and two
 * brief descriptions.
 */
package me.andpay.ac.consts.txn;

public final class TxnProductFieldConfigNames {
	public static final String SELECTED = "selected";
	public static final String BRIEF_DESC1 = "briefDesc1";
	public static final String BRIEF_DESC2 = "briefDesc2";


	private TxnProductFieldConfigNames() {
	}
}
