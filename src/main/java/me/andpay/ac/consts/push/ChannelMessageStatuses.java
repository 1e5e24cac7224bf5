/*
 * Channel message status codes: sending "0", complete "1", failed "2".
 */
package me.andpay.ac.consts.push;

public class ChannelMessageStatuses {
	
	/**
	 * 发送中
	 */
	public static final String SENDING="0";
	
	
	/**
	 * 完成
	 */
	public static final String COMPLETE="1";
	
	/**
	 * 失败
	 */
	public static final String FAILED="2";

}
