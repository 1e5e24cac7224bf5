/*
 * Validity flag for task types, with "1" for valid and "0" for invalid.
 */
package me.andpay.ac.consts.dos;

public class TaskTypeStatuses {
	public final static String VALID = "1";
	
	public final static String INVALID = "0";
}
