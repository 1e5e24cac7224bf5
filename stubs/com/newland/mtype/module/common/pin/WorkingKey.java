// Stand-in for the Newland mPOS SDK (com.newland.mtype), which no registry serves: only the members the driver code calls. No reader is attached; com.newland.me.ME3xDriver is not provided, so DeviceControllerImpl reports CMD_FAILED.
package com.newland.mtype.module.common.pin;

public class WorkingKey {
    private final int index;
    private final byte[] diversify;
    public WorkingKey(int index) {
        this(index, null);
    }
    public WorkingKey(int index, byte[] diversify) {
        this.index = index;
        this.diversify = diversify;
    }
    public int getIndex() {
        return index;
    }
}
