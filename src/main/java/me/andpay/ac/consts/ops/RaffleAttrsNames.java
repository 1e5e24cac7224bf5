/*
 * Attribute-name keys under which a raffle's configuration stores its ticket-giving switches,
 * giving amounts and limits, the events that trigger giving, ticket validity in days and brand
 * code.
 */
package me.andpay.ac.consts.ops;

public class RaffleAttrsNames {

    /**是否开启赠送抽奖券*/
	public static final String IS_SEND_TICKET = "isSend";
	/** 赠送抽奖券数量 */
	public static final String SEND_TICKET_QUANTITY = "quantity";
	/** 每天最多抽奖次数 */
	public static final String DAILY_DRAW_LOTTERY_LIMIT = "dailyDrawLotteryLimit";
	/** 赠送抽奖券数量上限 */
	public static final String SEND_TICKET_QUANTITY_LIMIT = "quantityLimit";
	/**登陆赠送**/
	public static final String SEND_TICKET_TYPE_LOGIN = "sendTickLogin";
	/**分享赠送**/
	public static final String SEND_TICKET_TYPE_SHARE = "sendTicketShare";
	/** 交易赠送 （金额限制）*/
	public static final String SEND_TICKET_TYPE_TXN = "sendTicketTxn";
	/**
	 * Amount limit that goes with the transaction-triggered giving key above.
	 */
	public static final String TXN_SEND_TICKET_AMT_LIMIT="txnAmtLimit";
	
	/**
	 * 抽奖券的有效期（单位天）
	 */
	public static final String TICKET_PERIOD_VALIDITY = "periodValidity";
	
	/**
	 * 品牌代码
	 */
	public static final String BRAND_CODE = "brandCode";
}
