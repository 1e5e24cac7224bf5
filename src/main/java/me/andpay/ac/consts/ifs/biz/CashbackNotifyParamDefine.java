package me.andpay.ac.consts.ifs.biz;

public interface CashbackNotifyParamDefine {
	
	/**
	 * 类型：String
	 * 长度：最大10字节
	 * 说明：返现的总额
	 * 可选：否
	 * 默认值：无
	 * 空值：-
	 * 
	 * 页面占位符：@amt@
	 */
	public String AMT = "amt";
	
	/**
	 * 类型：String
	 * 长度：最大200字节
	 * 说明： 向个人返现  折扣。具体  返现金额/折扣率”，
	 * 可选：否
	 * 默认值：无
	 * 空值：-
	 * 
	 * 页面占位符：@cashbackTypeName@
	 */
	public String CASHBACK_TYPE_NAME = "cashbackTypeName";
	
}
