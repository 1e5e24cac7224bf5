/*
 * Raffle attribute values; "1" means login ticket giving is on.
 */
package me.andpay.ac.consts.ops;

public class RaffleAttrsValues {
	 /** 登陆赠送：是*/
	public static final String LOGIN_SEND_TICKET_TRUE = "1";
}
