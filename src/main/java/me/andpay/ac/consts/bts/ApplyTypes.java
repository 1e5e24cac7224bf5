/*
 * Application type codes for the instead-repay products.
 */
package me.andpay.ac.consts.bts;

public class ApplyTypes {
	//新版代还(安心还)
	public static final String NEW_INSTEAD_REPAY_V2 = "NIR2";
	//朴朴代还
	public static final String NEW_INSTEAD_REPAY = "NIR";
	
	//安心还
	public static final String INSTEAD_REPAY = "IR";
}
