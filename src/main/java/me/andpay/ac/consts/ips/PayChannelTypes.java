package me.andpay.ac.consts.ips;

/**
 * 支付途径类型
 */
public class PayChannelTypes {
	
	/**
	 * 支付服务同步返回的
	 */
	public static final String SYNCHRONIZED = "S";
	
	/**
	 * 服务器异步接收外部支付通讯后真正支付的
	 */
	public static final String ASYNCHRONIZED = "A";
}
