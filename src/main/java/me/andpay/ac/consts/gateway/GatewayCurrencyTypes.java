/*
 * Currency type codes for the gateway, holding only the renminbi code.
 */
package me.andpay.ac.consts.gateway;

public class GatewayCurrencyTypes {

	public static final String CNY = "CNY";

}
