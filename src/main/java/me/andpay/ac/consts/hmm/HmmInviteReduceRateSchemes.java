/*
 * Identifiers for the two invitation rate-reduction schemes.
 */
package me.andpay.ac.consts.hmm;

public class HmmInviteReduceRateSchemes {
	
	public final static String SCHEMEA = "A";
	
	public final static String SCHEMEB = "B";
}
