/*
 * Two-digit codes for the scenario in which a raffle ticket was obtained.
 */
package me.andpay.ac.consts.ops;

/**
 * 抽奖券获取场景
 * 
 *
 */
public class TicketBizTypes {

	public static final String TBT_LOGIN_BIND_PARTY="01";
	public static final String TBT_NEW_TXN="02";
	public static final String TBT_DRAW_AGAIN="03";
	public static final String TBT_SHARE="04";
}
