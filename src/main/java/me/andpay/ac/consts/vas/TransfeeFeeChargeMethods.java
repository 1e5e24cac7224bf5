/*
 * Codes for who pays a transfer fee: "01" when paid by oneself, "02" when paid by another.
 */
package me.andpay.ac.consts.vas;

public class TransfeeFeeChargeMethods {
	/**
	 * 自主支付
	 */
	public static final String CHARGE_SELF = "01";
	
	/**
	 * 他人支付
	 */
	public static final String CHARGE_OTHER = "02";
}
