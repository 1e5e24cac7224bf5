package me.andpay.ac.consts.ifs.biz;

/**
 * Keys for transaction notices. AMT and TXNTYPE_NAME use the same strings as
 * SettleNotifyParamDefine.
 */
public interface TxnNotifyParamDefine {

	/**
	 * 类型：String
	 * 长度：最大10字节
	 * 说明：交易的总额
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
	 * 说明：交易的记录的ID
	 * 可选：否
	 * 默认值：无
	 * 空值：-
	 * 
	 * 页面占位符：@txnId@
	 */
	public String TXN_ID = "txnId";
	
	/**
	 * 类型：String
	 * 长度：最大32字节
	 * 说明：交易的类型名称
	 * 可选：否
	 * 默认值：无
	 * 空值：-
	 * 
	 * 页面占位符：@txnTypeName@
	 */
	public String TXNTYPE_NAME = "txnTypeName";
}
