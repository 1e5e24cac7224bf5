package com.cylalix.hefulib.util;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 十六进制、金额与加解密工具
 */
public class GPMethods {

	private static final SecureRandom RANDOM = new SecureRandom();

	public static byte[] str2bytes(String hex) {
		if (hex == null) {
			return null;
		}
		byte[] b = new byte[hex.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return b;
	}

	public static String bytesToHexString(byte[] data) {
		StringBuilder sb = new StringBuilder();
		for (byte b : data) {
			sb.append(String.format("%02X", b & 0xFF));
		}
		return sb.toString();
	}

	/**
	 * 文本按 GBK 编码后的十六进制串，供设备屏幕显示
	 */
	public static String m(String text) {
		try {
			return bytesToHexString(text.getBytes("GBK"));
		} catch (Exception e) {
			return bytesToHexString(text.getBytes());
		}
	}

	public static String randomHex(int bytes) {
		byte[] b = new byte[bytes];
		RANDOM.nextBytes(b);
		return bytesToHexString(b);
	}

	public static String xorHex(String a, String b) {
		byte[] x = str2bytes(a);
		byte[] y = str2bytes(b);
		byte[] r = new byte[Math.min(x.length, y.length)];
		for (int i = 0; i < r.length; i++) {
			r[i] = (byte) (x[i] ^ y[i]);
		}
		return bytesToHexString(r);
	}

	/**
	 * 以分为单位的金额左补0到12位，例如 "1500" 为 "000000001500"
	 */
	public static String formatAmount(String amount) {
		StringBuilder sb = new StringBuilder();
		for (int i = amount.length(); i < 12; i++) {
			sb.append('0');
		}
		return sb.append(amount).toString();
	}

	/**
	 * 3DES(ECB) 处理十六进制数据，mode 0 加密、1 解密；密钥为空时返回数据的散列密钥（MD5，16字节）
	 */
	public static String encrypt(String keyHex, String dataHex, int mode) {
		try {
			if (keyHex == null || keyHex.length() == 0) {
				return bytesToHexString(MessageDigest.getInstance("MD5").digest(dataHex.getBytes("UTF-8")));
			}
			byte[] key = str2bytes(keyHex);
			byte[] k = new byte[24];
			System.arraycopy(key, 0, k, 0, 16);
			System.arraycopy(key, 0, k, 16, 8);
			Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
			cipher.init(mode == 0 ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(k, "DESede"));
			return bytesToHexString(cipher.doFinal(str2bytes(dataHex)));
		} catch (Exception e) {
			return null;
		}
	}
}
