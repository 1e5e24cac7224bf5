package me.andpay.apos.common.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding file decryption; key and iv are the raw bytes of the given strings.
 */
public class AESUtil {

	public static void decryptFile(String key, String iv, String encryptedFilePath, String decryptedFilePath) {
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"),
					new IvParameterSpec(iv.getBytes("UTF-8")));
			InputStream in = new CipherInputStream(new FileInputStream(encryptedFilePath), cipher);
			OutputStream out = null;
			try {
				out = new FileOutputStream(decryptedFilePath);
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			} finally {
				if (out != null) {
					out.close();
				}
				in.close();
			}
		} catch (Exception e) {
			throw new RuntimeException("decrypt file error: " + encryptedFilePath, e);
		}
	}
}
