/*
 * Two-letter agent type codes in a final class that cannot be instantiated.
 */
package me.andpay.ac.consts.cif;

/**
 * 代理商类型
 *
 */
public final class AgentTypes {
	
	//大区代理商
	public static final String REGIONAL_AGENT = "RA";
	
	//小区代理商
	public static final String SMALL_AGENT = "SA";
	
	//合伙人代理商
	public static final String PARTNER_AGENT = "PA";
	
	/**
	 * Agent code "AA", alongside the three commented codes above.
	 */
	public static final String AMF_AGENT = "AA";
	
	private AgentTypes() {
		
	}
}
