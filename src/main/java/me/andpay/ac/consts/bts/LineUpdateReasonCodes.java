/*
 * Four-digit reason codes recorded when a credit line is adjusted.
 */
package me.andpay.ac.consts.bts;

public class LineUpdateReasonCodes {
	
	//initPartySetRule方法调整额度
	public static final String ALL_RULE = "0001";
	
	//pcr调整额度
	public static final String PCR_UPDATE = "0002";
	
	//zmxy调整额度
	public static final String ZMXY_UPDATE = "0003";
	
	//加入黑名单
	public static final String BLACK_LIST_UPDATE = "0004";
	

}
