package me.andpay.ma.mposdriver.api;

/**
 * 设备返回信息中extType类别
 * 
 *
 */
public class ExtTypes {
	/**
	 *订单查询
	 */
	public static final String EXT_TYPE_ORDER_QUERY = "0";
	
	/**
	 *储值卡交易
	 */
	public static final String EXT_TYPE_VALUE_CARD_TXN = "1";
	
	/**
	 *获取交易
	 */
	public static final String EXT_TYPE_TXN_GET = "2";

}
