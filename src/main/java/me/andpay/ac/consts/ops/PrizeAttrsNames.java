/*
 * Attribute-name keys that a coupon prize sets in its extension attributes: definition code,
 * expiry time, face value and usage amount limit.
 */
package me.andpay.ac.consts.ops;

/**
 * 根据奖品类型的不同，设置不同的扩展属性
 *
 */
public class PrizeAttrsNames {

	/**
	 * 优惠券类型，需要填写下面信息
	 * 
	 */
	public static final String COUPON_DEFINE_CODE="coupon_define_code";
	public static final String COUPON_EXPIRE_TIME="coupon_expire_time";
	public static final String COUPON_FACE_VALUE="coupon_face_value";
	/**
	 * The stored key is "coupon_use_limit_amt", so match on the string, not the constant name.
	 */
	public static final String COUPON_USE_AMT_LIMIT="coupon_use_limit_amt";

}
