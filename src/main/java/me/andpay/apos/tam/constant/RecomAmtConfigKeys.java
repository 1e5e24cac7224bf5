/*
 * Key names for the amount recommendation settings; the private constructor keeps this holder of
 * constants from being instantiated.
 */
package me.andpay.apos.tam.constant;

public final class RecomAmtConfigKeys {
	private RecomAmtConfigKeys() {}
	
	public static final String RECOM_MODE = "recomMode";
	public static final String MAX_FLOAT_AMT = "maxFloatAmt";
	public static final String MIN_FLOAT_AMT = "minFloatAmt";
	public static final String FROM_AMT = "fromAmt";
	public static final String TO_AMT = "toAmt";
	public static final String RECOM_AMTS = "recomAmts";
}
