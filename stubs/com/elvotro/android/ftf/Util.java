// Stand-in for the reader SDK of the APOS9 Bluetooth reader (com.elvotro), which no registry serves: only the members ITManagerController and ElvotroAudioListener call.
package com.elvotro.android.ftf;

public class Util {
    public static int binaryStr2Byte(String bits) {
        return Integer.parseInt(bits, 2);
    }
    public static byte[] hexStringToByteArray(String hex) {
        return HexToBin(hex);
    }
    public static byte[] HexToBin(String hex) {
        if (hex == null) {
            return null;
        }
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }
    public static String BinToHex(byte[] data, int offset, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = offset; i < offset + length; i++) {
            sb.append(String.format("%02X", data[i] & 0xFF));
        }
        return sb.toString();
    }
    public static byte[] StringToBcd(String digits) {
        return HexToBin(digits.length() % 2 == 0 ? digits : "0" + digits);
    }
    public static String BcdToString(byte[] bcd) {
        return BinToHex(bcd, 0, bcd.length);
    }
}
