// Stand-in for the reader SDK of the APOS8/APOS8S readers (com.cylalix device and Bluetooth libraries), which no registry serves: only the members the hefulib driver calls.
package com.cylalix.bluetoothsdk.util;

public class Utils {
    public static String bytesToHexString(byte[] data, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length && i < data.length; i++) {
            sb.append(String.format("%02X", data[i] & 0xFF));
        }
        return sb.toString();
    }
    public static byte[] hexString2Bytes(String hex) {
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }
}
