/*
 * Sizing constant for the info-flow card cache, set to ten entries.
 */
package me.andpay.apos.cfc.common.constant;

public interface InfoFlowConst {

	public static final int DEFAULT_FLOW_CARD_CACHE_SIZE = 10;
	
}
