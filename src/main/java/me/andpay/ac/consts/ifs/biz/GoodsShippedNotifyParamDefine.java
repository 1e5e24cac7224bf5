package me.andpay.ac.consts.ifs.biz;

/**
 * Key for the shipped goods notice, holding the tracking number.
 */
public interface GoodsShippedNotifyParamDefine {
	
	/**
	 * 类型：String
	 * 长度：最大50字节
	 * 说明：物流快递单号
	 * 可选：否
	 * 默认值：无
	 * 空值：-
	 * 
	 * 页面占位符：@goodsShippedTrackingNo@
	 */
	public String GOODS_SHIPPED_TRACKING_NO = "goodsShippedTrackingNo";
}
