package me.andpay.ac.consts.ifs.biz;

/**
 * Keys for settlement notices. AMT and TXNTYPE_NAME use the same strings as TxnNotifyParamDefine.
 */
public interface SettleNotifyParamDefine {
		
	/**
	 * 类型：String
	 * 长度：最大10字节
	 * 说明：结算申请的总额
	 * 可选：否
	 * 默认值：无
	 * 空值：-
	 * 
	 * 页面占位符：@amt@
	 */
	public String AMT = "amt";
	
	/**
	 * 类型：String
	 * 长度：最大32字节
	 * 说明：结算的记录的ID
	 * 可选：否
	 * 默认值：无
	 * 空值：-
	 * 
	 * 页面占位符：@settleId@
	 */
	public String SETTLE_ID = "settleId";
	
	/**
	 * 类型：String
	 * 长度：最大32字节
	 * 说明：结算的类型名称，比如:代付、代偿、入帐
	 * 可选：否
	 * 默认值：无
	 * 空值：-
	 * 
	 * 页面占位符：@txnTypeName@
	 */
	public String TXNTYPE_NAME = "txnTypeName";

}
