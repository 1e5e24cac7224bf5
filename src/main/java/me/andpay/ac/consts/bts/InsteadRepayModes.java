/*
 * Integer mode codes, where 0 is the BH mode and 1 is the CY mode.
 */
package me.andpay.ac.consts.bts;

public class InsteadRepayModes {
	
	//宝华
	public static final  int BH_MODE = 0;
	
	//朝阳
	public static final int CY_MODE = 1;

}
