/*
 * Codes for the business source a record came from: acquiring, loan, common or PSNS.
 */
package me.andpay.ac.consts.flink;

public class Sources {
	public static final String ACQUIRE = "0";
	public static final String LOAN    = "1";
	public static final String COMMON  = "2";
	public static final String PSNS    = "3";
}
