package me.andpay.ac.consts.push;

/**
 * 发送类型
 * 
 */
public class SendTypes {

	/**
	 * 实时，安排到队列中直接发送
	 */
	public static final String REAL_TIME = "0";

	/**
	 * 定时，通过定时器驱动，按期发送
	 */
	public static final String SCHEDULED = "1";
}
