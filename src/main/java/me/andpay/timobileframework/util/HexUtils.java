package me.andpay.timobileframework.util;

/**
 * 十六进制与字节数组互转。输出用大写字母。
 */
public class HexUtils {

	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	/**
	 * null gives null.
	 */
	public static String bytesToHexString(byte[] bytes) {
		if (bytes == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
		}
		return sb.toString();
	}

	/**
	 * Either case is read. null gives null; an odd length or a non-hex character throws
	 * IllegalArgumentException.
	 */
	public static byte[] hexStringToBytes(String hex) {
		if (hex == null) {
			return null;
		}
		if (hex.length() % 2 != 0) {
			throw new IllegalArgumentException("odd hex length: " + hex.length());
		}
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) ((digit(hex.charAt(i * 2)) << 4) | digit(hex.charAt(i * 2 + 1)));
		}
		return bytes;
	}

	public static byte[] hexString2Bytes(String hex) {
		return hexStringToBytes(hex);
	}

	private static int digit(char c) {
		int d = Character.digit(c, 16);
		if (d < 0) {
			throw new IllegalArgumentException("not a hex digit: " + c);
		}
		return d;
	}
}
