/*
 * Single-letter bill status codes, from requesting (R) to expired (X).
 */
package me.andpay.ac.consts.bts;

public class BillStatuses {
	//账单生成中
	public static final String REQUESTING = "R";
	
	//无账单
	public static final String NO_BILL = "N";
	
	//账单还款中
	public static final String REPAYING = "E";
	
	//账单还款完成
	public static final String COMPLETE = "P";
	
	//账单过了还款日,还未还款
	public static final String BILL_EXPIRE = "X";

}
