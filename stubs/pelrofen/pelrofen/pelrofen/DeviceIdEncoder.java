// Stands in for the bank-card OCR SDK's device id encoder, which no registry serves: the id with
// the salt, as 64 hex digits of SHA-256.
package pelrofen.pelrofen.pelrofen;

import java.security.MessageDigest;

public class DeviceIdEncoder {

	public static String encode(String deviceId, String salt) throws Exception {
		byte[] digest = MessageDigest.getInstance("SHA-256").digest((deviceId + salt).getBytes("UTF-8"));
		StringBuilder sb = new StringBuilder();
		for (byte b : digest) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
