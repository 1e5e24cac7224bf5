/*
 * Gateway channel identifiers, with APOS as the only channel defined.
 */
package me.andpay.ac.consts.gateway;

public class GatewayChannels {

	public static final String CHANNEL_APOS = "APOS";

}
