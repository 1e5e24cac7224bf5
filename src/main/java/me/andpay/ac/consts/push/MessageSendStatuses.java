/*
 * Send status codes; here FAILED is "1" and COMPLETED "2", the reverse of ChannelMessageStatuses.
 */
package me.andpay.ac.consts.push;

public class MessageSendStatuses {

	/**
	 * 等待转发到个推
	 */
	public static final String WAITING = "0";

	
	/**
	 * 已失败
	 */
	public static final String FAILED = "1";

	
	/**
	 * 已完成
	 */
	public static final String COMPLETED = "2";
	
}
