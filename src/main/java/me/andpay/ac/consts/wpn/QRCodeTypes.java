/*
 * Single-letter codes telling a dynamic QR code from a static one.
 */
package me.andpay.ac.consts.wpn;

public class QRCodeTypes {

	public static final String QRT_SCAN = "A"; //动态二维码
	public static final String QRT_LIMIT = "B"; //静态二维码
}
