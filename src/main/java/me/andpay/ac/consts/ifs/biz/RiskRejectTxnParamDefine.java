package me.andpay.ac.consts.ifs.biz;

/**
 * Keys for the risk rejected transaction notice. Time, amount and ID are all passed as Strings.
 */
public interface RiskRejectTxnParamDefine {
	
	/**
	 * 类型：String
	 * 长度：最大32字节
	 * 说明：交易发生的时间
	 * 可选：否
	 * 默认值：无
	 * 空值：-
	 * 
	 * 页面占位符：@txnTime@
	 */
	public String TXN_TIME = "txnTime";
	
	/**
	 * 类型：String
	 * 长度：最大32字节
	 * 说明：交易的金额
	 * 可选：否
	 * 默认值：无
	 * 空值：-
	 * 
	 * 页面占位符：@txnAmt@
	 */
	public String TXN_AMT = "txnAmt";
	
	/**
	 * 类型：String
	 * 长度：最大32字节
	 * 说明：交易的编号
	 * 可选：否
	 * 默认值：无
	 * 空值：-
	 * 
	 * 页面占位符：@txnId@
	 */
	public String TXN_ID = "txnId";
}
