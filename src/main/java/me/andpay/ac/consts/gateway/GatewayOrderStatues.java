/*
 * Gateway order status codes and a check for payable status.
 */
package me.andpay.ac.consts.gateway;

public class GatewayOrderStatues {

	public static final String STATUS_PAY_SUCC = "S";

	public static final String STATUS_PAY_FAIL = "F";

	public static final String STATUS_PAYING = "P";

	public static final String STATUS_CLOSE = "C";

	/**
	 * Returns true only for PAYING; a null status returns false because the constant is the one
	 * calling equals.
	 */
	public static boolean isPayEnableStatus(String status) {
		if (STATUS_PAYING.equals(status)) {
			return true;
		}
		return false;
	}
}
