package me.andpay.ti.s3.client;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * PIN encryption on the terminal. The PIN block (ISO 9564; format 0 is combined with the card
 * number, other formats are not) is encrypted with a fresh triple-DES key, and that key is
 * encrypted with the given key (8 bytes: DES, 16 or 24 bytes: triple DES), so only the holder of
 * the given key can read the PIN.
 */
public class S3Client {

	private static final SecureRandom RANDOM = new SecureRandom();

	public static PinblockAndProtectedSecretKey encryptPin(String cardPwd, String cardNo, int pwdFormat, byte[] secretKey) {
		String pinField = pwdFormat + Integer.toHexString(cardPwd.length()) + cardPwd;
		while (pinField.length() < 16) {
			pinField += "F";
		}
		byte[] pinblock = hexToBytes(pinField);
		if (pwdFormat == 0) {
			String digits = cardNo.substring(0, cardNo.length() - 1);
			String panField = "0000" + digits.substring(Math.max(0, digits.length() - 12));
			while (panField.length() < 16) {
				panField = panField.substring(0, 4) + "0" + panField.substring(4);
			}
			byte[] pan = hexToBytes(panField);
			for (int i = 0; i < 8; i++) {
				pinblock[i] ^= pan[i];
			}
		}
		byte[] sessionKey = new byte[16];
		RANDOM.nextBytes(sessionKey);
		return new PinblockAndProtectedSecretKey(toHex(encrypt(sessionKey, pinblock)), toHex(encrypt(secretKey, sessionKey)));
	}

	private static byte[] encrypt(byte[] key, byte[] data) {
		try {
			String alg = key.length == 8 ? "DES" : "DESede";
			byte[] k = key;
			if (key.length == 16) {
				k = new byte[24];
				System.arraycopy(key, 0, k, 0, 16);
				System.arraycopy(key, 0, k, 16, 8);
			}
			Cipher cipher = Cipher.getInstance(alg + "/ECB/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, alg));
			return cipher.doFinal(data);
		} catch (Exception e) {
			throw new RuntimeException("Fail to encrypt pin.", e);
		}
	}

	private static byte[] hexToBytes(String hex) {
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}

	private static String toHex(byte[] bytes) {
		StringBuilder hex = new StringBuilder();
		for (byte b : bytes) {
			hex.append(String.format("%02X", b & 0xFF));
		}
		return hex.toString();
	}

}
