/*
 * Holds the one-letter string codes for payment transaction status.
 */
package me.andpay.apos.pmm.constant;

public class PaymentTxnStatus {

	public static final String STATUS_FAIL = "F";
	
	public static final String STATUS_PENDING = "P";
	
	public static final String STATUS_SUCCESS = "S";
}
