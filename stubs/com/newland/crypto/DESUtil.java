// Stand-in for the Newland crypto library (com.newland.crypto), which no registry serves: only the members CommandUtil calls.
package com.newland.crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DESUtil {
    public static byte[] tripleDESEncrypt(DESKey key, byte[] data) {
        return run("DESede/ECB/NoPadding", key, data);
    }
    public static byte[] tripleDESEncryptCBC(DESKey key, byte[] data) {
        return run("DESede/CBC/NoPadding", key, data);
    }
    private static byte[] run(String transformation, DESKey key, byte[] data) {
        try {
            byte[] k = new byte[24];
            System.arraycopy(key.key, 0, k, 0, 16);
            System.arraycopy(key.key, 0, k, 16, 8);
            Cipher cipher = Cipher.getInstance(transformation);
            if (transformation.contains("CBC")) {
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "DESede"), new IvParameterSpec(new byte[8]));
            } else {
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "DESede"));
            }
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
