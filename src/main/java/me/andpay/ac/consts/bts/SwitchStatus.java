/*
 * Switch flag values, where "1" means open and "0" means closed.
 */
package me.andpay.ac.consts.bts;

public class SwitchStatus {
	
	//开关打开
	public static final String OPEN = "1";
	
	//开关关闭
	public static final String CLOSE = "0";
}
