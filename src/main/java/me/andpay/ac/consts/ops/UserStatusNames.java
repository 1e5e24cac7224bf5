/*
 * Keys for per-user status entries: last login time, daily draw count and daily tickets given.
 */
package me.andpay.ac.consts.ops;

public class UserStatusNames {

	/**登陆最后一次登陆时间***/
	public static final String USN_LOGIN_LAST_TIME = "loginLastTime";
	/**每日抽奖次数**/
	public static final String USN_DAILY_DRAW_LORRERY_TIMES = "dailyDrawLotteryTimes";
	/**每日赠送抽奖券的数量**/
	public static final String DAILY_SEND_QUANTITY = "dailySendTicketQuantity";
}
