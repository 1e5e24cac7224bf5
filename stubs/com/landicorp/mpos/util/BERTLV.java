// Stand-in for the Landi mPOS reader SDK, which no registry serves: only the members LandiAndPayMposDriver calls.
package com.landicorp.mpos.util;

public class BERTLV {
    private final byte[] value;
    public BERTLV(byte[] value) {
        this.value = value;
    }
    public byte[] getValueBytes() {
        return value;
    }
}
