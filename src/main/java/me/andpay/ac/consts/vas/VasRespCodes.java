/*
 * Response codes returned by the value-added service, with VAS.0xx codes for general results and
 * timeouts and VAS.TERM.0xx codes for request and invoice checks.
 */
package me.andpay.ac.consts.vas;

public final class VasRespCodes {
	/**
	 * Only VAS.000 reports success, and the two timeout codes mean the outcome is not yet known;
	 * VAS.008 and VAS.TERM.008 are distinct codes.
	 */
	public static final String SUCCESS = "VAS.000";
	public static final String SYS_FAIL = "VAS.001";
	/**
	 * 订单不存在 
	 */

	public static final String INVOICE_NO_FOUND = "VAS.TERM.002";
	/**
	 * 订单金额不一致 
	 */
	public static final String INVOICE_AMT_WRONG = "VAS.TERM.003";

	/**
	 * 订单支付的状态不是支付中（比如订单已经支付完成等） 
	 */
	public static final String INVOICE_PAY_STATUS_WRONG = "VAS.TERM.006";
	/**
	 * 参数错误
	 */
	public static final String VAS_REQUEST_PARAM_ERROR = "VAS.TERM.004";
	
	/**
	 * 账户名/身份证号码/手机号不匹配
	 */
	public static final String VAS_REQUEST_ACCOUT_ERROR = "VAS.TERM.005";
	/*
	 * 订单id为空
	 */
	public static final String ID_INVOICE_IS_EMPTY = "VAS.TERM.001";
	/**
	 * 不支持的交易类型
	 */
	public static final String UN_SUPPORT_TXN_TYPE = "VAS.TERM.007";
	
	
	/**
	 * 处理超时，状态待定
	 */
	public static final String VAS_TIMEOUT_PENDING = "VAS.008";
	
	/**
	 * 还款超时，状态待定
	 */
	public static final String REPAY_TIMEOUT_PENDING = "VAS.009";
	
	/**
	 * 信用卡支付出错
	 */
	public static final String VAS_PAY_BY_CREDIT_ERROR = "VAS.TERM.008";
	
	private VasRespCodes() {
	}
}
