/*
 * Coupon face-value kind codes, kept in a static holder with a private constructor.
 */
package me.andpay.ac.consts.cws;

public final class CouponFaceValueTypes
{
	//额度
	public static final String AMOUNT = "0";
	
	//折扣率
	public static final String DISCOUNT_RATE = "1";
	
	private CouponFaceValueTypes()
	{
		
	}
}
