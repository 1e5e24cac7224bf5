package me.andpay.ac.consts.ips;

/**
 * 交易流水 的类型
 */
public class InvoiceTypes {

	/**
	 * 还款
	 */
	public static final String REPAY_LOAN = "00";

	/**
	 * E-shop
	 */
	public static final String ESHOP = "01";
	
}
