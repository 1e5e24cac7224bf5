package me.andpay.ti.lnk.transport.wsock.client.light.http;

/**
 * Standard Base64 (RFC 4648) with padding and without line breaks.
 */
public class Base64 {

	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}

	public static byte[] decode(String data) {
		return java.util.Base64.getDecoder().decode(data);
	}

}
