// Stand-in for the Newland mPOS SDK (com.newland.mtype), which no registry serves: only the members the driver code calls. No reader is attached; com.newland.me.ME3xDriver is not provided, so DeviceControllerImpl reports CMD_FAILED.
package com.newland.mtype.tlv;

public class TLVPackage {
    private final java.util.Map<Integer, byte[]> values = new java.util.LinkedHashMap<Integer, byte[]>();
    public byte[] getValue(int tag) {
        return values.get(tag);
    }
    public void append(int tag, byte[] value) {
        values.put(tag, value);
    }
}
