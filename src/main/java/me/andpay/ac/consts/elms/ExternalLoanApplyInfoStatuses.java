/*
 * Single-letter string codes for the stages of an external loan application, from initial creation
 * and audit through pass or reject, registration, payout, clearing and overdue.
 */
package me.andpay.ac.consts.elms;

public class ExternalLoanApplyInfoStatuses {
	public static final String INIT        = "I";
	public static final String AUDITING    = "U";
	public static final String APPLYED     = "A";
	public static final String PASS        = "Q";
	public static final String REJECT      = "R";
	public static final String REGISTERED  = "S";
	public static final String PAYLOAN     = "P";
	public static final String CLEARED     = "C";
	public static final String OVER_DUE     = "O";
}
