package me.andpay.mobile.patch.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-256 signatures of patch files, as lower-case hex text.
 */
public class SignatureUtil {

    private static final int CACHE_SIZE = 1024;

    /**
     * SHA-256 of the file's bytes in hex; null when the file cannot be read.
     */
    public static String computedSignatureBySha256(File file) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            in = new FileInputStream(file);
            byte[] buffer = new byte[CACHE_SIZE];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (IOException e) {
            return null;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // ignored
                }
            }
        }
    }

    /**
     * Whether the file at filePath has the signature (hex, either case).
     */
    public static boolean verifySignatureBySha256(String filePath, String signature) {
        String computed = computedSignatureBySha256(new File(filePath));
        return computed != null && computed.equalsIgnoreCase(signature);
    }
}
