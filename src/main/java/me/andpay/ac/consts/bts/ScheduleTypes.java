/*
 * Two-letter schedule type codes for pay, repay and fee transactions.
 */
package me.andpay.ac.consts.bts;

public class ScheduleTypes {
	
	//还款交易
	public static final String PAY_TXN = "PT";
	
	//代还款交易
	public static final String REPAY_TXN = "RT";
	
	//费用交易
	public static final String FEE_TXN = "FT";
	

}
