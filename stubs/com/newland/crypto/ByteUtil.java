// Stand-in for the Newland crypto library (com.newland.crypto), which no registry serves: only the members CommandUtil calls.
package com.newland.crypto;

public class ByteUtil {
    public static String toHexString(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
