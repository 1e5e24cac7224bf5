/*
 * Defines the response code string that marks success.
 */
package me.andpay.ac.consts.ips;

public class ResponseCode {

	/** 成功 */
	public static final String SUCCESS = "S0000000";

}
