// Stand-in for the Newland mPOS SDK (com.newland.mtype), which no registry serves: only the members the driver code calls. No reader is attached; com.newland.me.ME3xDriver is not provided, so DeviceControllerImpl reports CMD_FAILED.
package com.newland.mtype.util;

import com.newland.mtype.tlv.TLVPackage;

public class ISOUtils {
    public static TLVPackage newTlvPackage() {
        return new TLVPackage();
    }
    public static byte[] hex2byte(String hex) {
        if (hex == null) {
            return null;
        }
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return b;
    }
    public static String hexString(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x & 0xFF));
        }
        return sb.toString();
    }
    public static int bcdToInt(byte[] b, int offset, int len, boolean padLeft) {
        int v = 0;
        for (int i = offset; i < offset + len && i < b.length; i++) {
            v = v * 100 + ((b[i] >> 4) & 0x0F) * 10 + (b[i] & 0x0F);
        }
        return v;
    }
    public static String padleft(String s, int len, char c) {
        StringBuilder sb = new StringBuilder();
        for (int i = s == null ? 0 : s.length(); i < len; i++) {
            sb.append(c);
        }
        return sb.append(s == null ? "" : s).toString();
    }
}
