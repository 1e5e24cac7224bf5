package me.andpay.ti.util;

/**
 * Byte array helpers.
 */
public final class ByteUtil {

	private ByteUtil() {
	}

	/**
	 * Joins the arrays in order; null arrays are skipped.
	 */
	public static byte[] concat(byte[]... arrays) {
		int len = 0;
		for (byte[] a : arrays) {
			len += a == null ? 0 : a.length;
		}
		byte[] result = new byte[len];
		int pos = 0;
		for (byte[] a : arrays) {
			if (a != null) {
				System.arraycopy(a, 0, result, pos, a.length);
				pos += a.length;
			}
		}
		return result;
	}
}
