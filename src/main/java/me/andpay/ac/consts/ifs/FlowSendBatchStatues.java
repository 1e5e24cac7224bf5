/*
 * Single-letter statuses for a batch of flow sends: executing, failed or succeeded.
 */
package me.andpay.ac.consts.ifs;

public interface FlowSendBatchStatues {
	public static final String EXCUTING = "C";//执行中
	
	public static final String ERROR = "E";//发送失败
	
	public static final String SUCCESS = "S";//发送成功
}
