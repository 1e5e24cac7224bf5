package me.andpay.ac.consts.ops;

/**
 * 券状态
 * 
 *
 */
public class RaffleTicketStatuses {
	//有效
	public static final String RTS_VALID = "1";
	//无效
	public static final String RTS_INVALID = "0";
}
