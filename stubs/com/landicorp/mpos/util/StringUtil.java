// Stand-in for the Landi mPOS reader SDK, which no registry serves: only the members LandiAndPayMposDriver calls.
package com.landicorp.mpos.util;

public class StringUtil {
    public static String bytesToHexString(byte[] data, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length && i < data.length; i++) {
            sb.append(String.format("%02X", data[i] & 0xFF));
        }
        return sb.toString();
    }
    public static byte[] hexStringToBytes(String hex) {
        if (hex == null) {
            return null;
        }
        String digits = "0123456789ABCDEF";
        String h = hex.toUpperCase();
        byte[] b = new byte[h.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) (digits.indexOf(h.charAt(2 * i)) << 4 | digits.indexOf(h.charAt(2 * i + 1)));
        }
        return b;
    }
}
