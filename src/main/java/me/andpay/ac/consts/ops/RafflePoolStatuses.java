package me.andpay.ac.consts.ops;

/**
 * 抽奖概率池状态
 * 
 *
 */
public class RafflePoolStatuses {
	//有效
	public static final String RPS_VALID = "1";
	//无效
	public static final String RPS_INVALID = "0";
}
