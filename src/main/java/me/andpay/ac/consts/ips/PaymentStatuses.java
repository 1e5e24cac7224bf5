package me.andpay.ac.consts.ips;

/**
 * 付款记录 状态
 */
public class PaymentStatuses {
	/**
	 * 等待付款，交易结构自动创建的
	 */
	public static final String WAITING_PAY = "W";
	
	/**
	 * 付款中，中间临时状态
	 */
	public static final String PAYING = "P";
	
	/**
	 * 付款成功
	 */
	public static final String SUCCESS = "S";
	
	/**
	 * 付款过期
	 */
	public static final String EXPIRED = "E";
	
	/**
	 * 付款失败
	 */
	public static final String FAILURE = "F";
	
	/**
	 * 付款撤销，关联的Invoice 被取消掉了
	 */
	public static final String REVERSED = "R";
}
