/*
 * Hashes a file's contents with MD5 into a 32-character lowercase hex string and logs how long it
 * took; a missing file or any exception gives null.
 */
package me.andpay.apos.seb.util;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

import me.andpay.timobileframework.util.LogUtil;

public class FileMD5Util {
    public static String getFileMD5(File file) {
        if (!file.exists())
            return null;
        long start = System.currentTimeMillis();
        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // The whole file is read into one array sized by available(), with a single read call.
            buffer = new byte[in.available()];
            in.read(buffer);
            digest.update(buffer);
            in.close();
            // Signum 1 keeps the digest positive. The hex string is zero-padded to 32 characters.
            BigInteger bigInt = new BigInteger(1, digest.digest());
            LogUtil.d("FILE_MD5", "file md5 time:" + (System.currentTimeMillis() - start));
            return String.format("%032x", bigInt);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
