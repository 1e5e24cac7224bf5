/*
 * Schedule status codes: wait, success and failed.
 */
package me.andpay.ac.consts.bts;

public class ScheduleStatuses {

	//等待
	public static final String WAIT = "W";

	//交易成功
	public static final String SUCCESS ="S";

	//执行失败
	public static final String FAILED = "F";
	
}
