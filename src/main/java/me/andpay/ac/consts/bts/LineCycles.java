/*
 * Codes for the period over which a credit line is counted.
 */
package me.andpay.ac.consts.bts;

public class LineCycles {
	
	//无周期
	public static final String NO_CYCLES = "NC";
	
	//自然日周期
	public static final String CAL_DAY = "CD";
	
	//自然月周期
	public static final String CAL_MONTH= "CM";
	
	//合约月周期
	public static final String MONTH_CAL_DAY= "MCD";
	

}
