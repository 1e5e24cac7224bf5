package me.andpay.ac.consts.cws;

public final class CouponBizTypes
{
	//通联支付 云
	public static final String TPZ = "tpz";
	
	//交易相关 刷卡/二维码
	public static final String TXN = "txn";
	
	//企业收款相关，汇付
	public static final String ECS = "ecs";
	
	/**
	 * The private constructor stops this constants holder from being instantiated.
	 */
	private CouponBizTypes()
	{
		
	}

}
