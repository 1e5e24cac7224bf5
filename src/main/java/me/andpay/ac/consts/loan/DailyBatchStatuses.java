/*
 * Status codes for a daily batch run: processing, cancelled, done or failed.
 */
package me.andpay.ac.consts.loan;

public class DailyBatchStatuses {
	public static final String PROCESSING = "P";
	public static final String CANCELLED = "V";
	public static final String DONE = "S";
	public static final String FAILURE = "F";
}
