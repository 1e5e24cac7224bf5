/*
 * Single-letter lifecycle statuses for a route decision table: create, trial, operations and
 * close.
 */
package me.andpay.ac.consts.bts;

public class RouteDecisionTableStatues {

	//建立状态
	public static final String CREATE = "A";

	//试运营状态
	public static final String TRIAL_OP = "P";

	//运营状态
	public static final String OPERATIONS = "O";

	//闭市状态
	public static final String CLOSE = "C";

}
