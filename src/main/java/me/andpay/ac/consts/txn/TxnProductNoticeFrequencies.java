/*
 * Codes for how often a product notice is shown: every time, once per day, or once.
 */
package me.andpay.ac.consts.txn;

public final class TxnProductNoticeFrequencies {

	public static final String ALWAYS = "1";
	
	public static final String ONCE_PER_DAY = "2";
	
	public static final String ONCE = "3";

	private TxnProductNoticeFrequencies() {
	}
}
