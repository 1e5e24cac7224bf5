/*
 * Numeric-string codes for the operations recorded against a task: create, pass or refuse an
 * audit, and execute.
 */
package me.andpay.ac.consts.dos;

public class TaskOperations {
	public final static String OPERATION_TYPE_CREATE = "1";

	public final static String OPERATION_TYPE_AUDIT_PASS = "2";

	public final static String OPERATION_TYPE_AUDIT_REFUSE = "3";

	public final static String OPERATION_TYPE_EXECUTE = "4";
	
}
