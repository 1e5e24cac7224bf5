/*
 * Single-letter status codes for a first payment: wait, success, executing and failed.
 */
package me.andpay.ac.consts.bts;

public class FirstPayStatuses {
	
	//等待
	public static final String WAIT = "W";
	
	//交易成功
	public static final String SUCCESS ="S";
	
	//执行中
	public static final String EXECUTING = "E";
	
	//执行失败
	public static final String FAILED = "F";
	
}
