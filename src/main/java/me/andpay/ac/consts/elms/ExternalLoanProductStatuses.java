/*
 * Single-character status codes for an external loan product's lifecycle; the values skip "3", so
 * they are not a contiguous range.
 */
package me.andpay.ac.consts.elms;

public class ExternalLoanProductStatuses {
	public static final String INVALID     = "0";
	public static final String IN_USE      = "1";
	public static final String NOT_IN_USE  = "2";
	public static final String TRIAL_RUN      = "4"; //试运行
	public static final String INIT        = "5";
	public static final String WILL_INVALID  = "6";
}
