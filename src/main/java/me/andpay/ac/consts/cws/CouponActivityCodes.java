/*
 * Coupon activity rule identifiers, written as dotted names under the cws.rule.active prefix.
 */
package me.andpay.ac.consts.cws;

public class CouponActivityCodes {
	//默认生成个人账号优惠券业务规则标识
	public static final String DEFAULT_COUPON_ACTIVE = "cws.rule.active.DefaultCouponActive";
	//个人信用分报告优惠券规则
	public static final String PCR_REPORT_COUPON_ACTIVE = "cws.rule.active.PCRReportCouponActive";
	
}
