/*
 * Operation codes: four CH-prefixed codes numbered 001 to 004, plus the two-letter type code PM.
 */
package me.andpay.ac.consts.common;

public class OperCodes {

	public static final String OPER_CODE_CH_STL = "CH001";
	
	public static final String OPER_CODE_CH_UM = "CH002";
	
	public static final String OPER_CODE_CH_BI = "CH003";
	
	public static final String OPER_CODE_CH_WD = "CH004";
	
	/**
	 * 市场支持相关操作编码
	 */
	public static final String OPER_TYPE_PM = "PM";
}
