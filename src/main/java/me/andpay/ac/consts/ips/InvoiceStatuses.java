package me.andpay.ac.consts.ips;

/**
 * 付款流水 状态
 */
public class InvoiceStatuses {
	/**
	 * 等待付款
	 */
	public static final String WAITING_PAY = "W";
	
	/**
	 * 付款中，已经创建付款记录
	 */
	public static final String PAYING = "P";
	
	/**
	 * 已经付款
	 */
	public static final String PAID = "S";
	
	/**
	 * 交易已经过期，不能再进行付款
	 */
	public static final String EXPIRED = "E";
	
	/**
	 * 交易被关闭
	 */
	public static final String CANCELLED = "V";
	
	/**
	 * 交易被挂起，无法付款
	 */
	public static final String HOLD = "H";
}
