/*
 * Check result codes: pass (P), not pass (U) and dealing (D).
 */
package me.andpay.ac.consts.bts;

public class CheckStatuses {
	
	//通过
	public static final String PASS = "P";
   
	//不能通过
	public static final String UNPASS = "U";
	
	//检查中
	public static final String DEALING = "D";
	

}
