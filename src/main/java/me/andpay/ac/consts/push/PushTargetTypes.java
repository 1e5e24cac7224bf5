package me.andpay.ac.consts.push;

/**
 * 定义通知系统中，可推送的目标类型
 * 
 */
public class PushTargetTypes {

	/**
	 * 指定DToken（s）。只要将指定客户的所有DToken传递给PMS，便会被推送。
	 */
	public static final String DEVICE_TOKENS_SPECIFY = "0";

	/**
	 * 全体用户
	 */
	public static final String BROADCAST_ALL = "1";
}
