package me.andpay.ac.consts.ifs.biz;

public interface CouponNotifyParamDefine {
	
	/**
	 * 类型：String
	 * 长度：最大50字节
	 * 说明：券名称
	 * 可选：否
	 * 默认值：无
	 * 空值：-
	 * 
	 * 页面占位符：@couponTypeName@
	 */
	public String COUPON_TYPE_NAME = "couponTypeName";
	
	/**
	 * 类型：String
	 * 长度：最大50字节
	 * 说明：券面值
	 * 可选：否
	 * 默认值：无
	 * 空值：-
	 * 
	 * 页面占位符：@couponFaceValue@
	 */
	public String COUPON_FACE_VALUE = "couponFaceValue";
	
	/**
	 * 类型：String
	 * 长度：最大50字节
	 * 说明：券面值描述,
	 * 可选：否
	 * 默认值：无
	 * 空值：-
	 * 
	 * 页面占位符：@couponFaceValueDesc@
	 */
	public String COUPON_FACE_VALUE_DESC = "couponFaceValueDesc";
	
	/**
	 * 类型：String
	 * 长度：最大50字节
	 * 说明：券使用额
	 * 可选：否
	 * 默认值：无
	 * 空值：-
	 * 
	 * 页面占位符：@couponUseLimitAmt@
	 */
	public String COUPON_USE_LIMIT_AMT = "couponUseLimitAmt";
	
	
	/**
	 * 类型：String
	 * 长度：最大50字节
	 * 说明：到期时间
	 * 可选：否
	 * 默认值：无
	 * 空值：-
	 * 
	 * 页面占位符：@expirationTime@
	 */
	public String COUPON_EXPIRATION_TIME = "expirationTime";
	
}
