/*
 * Fee-mode codes for external funds. Code order differs from declaration order: fixed is "2" and
 * tiered is "1".
 */
package me.andpay.ac.consts.common;

public final class ExtFundFeeTypes
{
	//无手续费
	public static final String NO_CHARGE = "0";
	//定额手续费
	public static final String FIXED_CHARGE = "2";
	//分档手续费
	public static final String CLASSIFIED_CHARGE = "1";
	
	private ExtFundFeeTypes()
	{
		
	}

}
