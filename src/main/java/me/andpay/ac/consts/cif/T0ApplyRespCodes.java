/*
 * Two-digit T0 application response codes "01" to "05": zmf standard met or not, party's own card
 * found or not, and no T0 apply mode.
 */
package me.andpay.ac.consts.cif;

public class T0ApplyRespCodes {
	
	 /** zmf 达标*/
	 public static final String ZMF_STANDARD = "01";
	 
	 /** zmf 未达标*/
	 public static final String ZMF_NOT_STANDARD = "02";
	 
	 /** 存在商户名下的用户卡*/
	 public static final String EXIST_PARTY_SELF_CARD = "03";
	 
	 /** 不存在商户名下的用户卡 */
	 public static final String NOT_EXIST_PARTY_SELF_CARD = "04";
	 
	 /** 不存在申请t0模式的申请*/
	 public static final String NOT_EXIST_T0_APPLY_MODE = "05";
	 
}
