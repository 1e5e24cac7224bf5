/*
 * Two-digit string codes for prize types, so comparisons must keep the leading zero.
 */
package me.andpay.ac.consts.ops;

/**
 * 奖品类型： 01 优惠券 02 实物奖品 03 再抽一次 04 话费充值卡
 * 
 *
 */
public class PrizeTypes {

	public static final String PT_COUPON="01";
	public static final String PT_REAL_PRIZE="02";
	public static final String PT_DRAW_LOTTERY_AGAIN="03";
	public static final String PT_PHONE_RECHARGE_CARD="04";
}
