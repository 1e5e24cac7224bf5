/*
 * Pay method codes for the APOS gateway channel, defining only card swiping.
 */
package me.andpay.ac.consts.gateway;

public class GatewayAposChannelPayMethods {

	public static final String PAYMETHOD_SWIPECARD = "00";

}
