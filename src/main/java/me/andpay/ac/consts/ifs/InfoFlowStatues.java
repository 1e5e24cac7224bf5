/*
 * Info flow validity codes, stored as the strings "0" and "1" rather than as booleans.
 */
package me.andpay.ac.consts.ifs;

public interface InfoFlowStatues {
	public static final String INVALID = "0";
	
	public static final String VALID = "1";
}
