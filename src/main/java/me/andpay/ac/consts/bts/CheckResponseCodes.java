/*
 * Codes returned when a check refuses a party: not in the set, application refused, or system
 * maintenance.
 */
package me.andpay.ac.consts.bts;

public class CheckResponseCodes {
	
	//不在名单中触发拒绝
	public static final String PARTY_NOT_IN_PARTYSET = "CRC_001";
	
	//申请被拒绝触发
	public static final String APPLY_REFUSE = "CRC_002";
	
	//系统停机维护触发拒绝
	public static final String SERVER_CLOSE = "CRC_003";

}
