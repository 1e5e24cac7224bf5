// Stand-in for the Landi mPOS reader SDK, which no registry serves: only the members LandiAndPayMposDriver calls.
package com.landicorp.mpos.util;

import java.util.Hashtable;

public class TlvUtils {
    /** Splits BER-TLV data into tag (upper-case hex) and value; nested templates are not opened. */
    public static Hashtable<String, BERTLV> parseTLV(byte[] data) {
        Hashtable<String, BERTLV> out = new Hashtable<String, BERTLV>();
        int pos = 0;
        while (data != null && pos < data.length) {
            int start = pos;
            if ((data[pos++] & 0x1F) == 0x1F) {
                while (pos < data.length && (data[pos++] & 0x80) != 0) {
                }
            }
            String tag = StringUtil.bytesToHexString(java.util.Arrays.copyOfRange(data, start, pos), pos - start);
            int len = data[pos++] & 0xFF;
            if ((len & 0x80) != 0) {
                int n = len & 0x7F;
                len = 0;
                for (int i = 0; i < n; i++) {
                    len = (len << 8) | (data[pos++] & 0xFF);
                }
            }
            out.put(tag, new BERTLV(java.util.Arrays.copyOfRange(data, pos, pos + len)));
            pos += len;
        }
        return out;
    }
}
