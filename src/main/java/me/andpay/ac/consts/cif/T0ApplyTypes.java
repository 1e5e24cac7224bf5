/*
 * One-digit T0 apply types: "0" by zmf, "1" by credit card.
 */
package me.andpay.ac.consts.cif;

public class T0ApplyTypes {

	  /** 根据zmf申请T0 */	
	  public static final String APPLY_T0_BY_ZMF = "0";
	  
	  /** 根据信用卡申请T0 */
	  public static final String APPLY_T0_BY_CREDIT = "1";
	
}
