package me.andpay.ac.consts.ops;

/**
 * 券状态
 * 
 *
 */
public class SimStatuses {
	//有效
	public static final String RPS_VALID = "1";
	//无效
	public static final String RPS_INVALID = "0";
}
