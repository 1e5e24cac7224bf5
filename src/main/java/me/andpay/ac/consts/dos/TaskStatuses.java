/*
 * Task status codes for waiting on audit, audit passed or refused, and execution success or
 * failure. Codes "2" and "3" carry the same audit meanings as in TaskOperations.
 */
package me.andpay.ac.consts.dos;

public class TaskStatuses {
	public final static String WAIT_AUDIT = "1";
	
	public final static String AUDIT_PASS = "2";
	
	public final static String AUDIT_REFUSE = "3";

	public final static String EXECUTED_SUCCESS = "4";
	
	public final static String EXECUTED_FAIL = "5";
}
