// Stand-in for the Newland mPOS SDK (com.newland.mtype), which no registry serves: only the members the driver code calls. No reader is attached; com.newland.me.ME3xDriver is not provided, so DeviceControllerImpl reports CMD_FAILED.
package com.newland.mtypex.bluetooth;

public class BlueToothV100ConnParams implements com.newland.mtype.conn.DeviceConnParams {
    private final String address;
    private boolean usingInsecure;
    public BlueToothV100ConnParams(String address) {
        this.address = address;
    }
    public String getAddress() {
        return address;
    }
    public void setUsingInsecure(boolean usingInsecure) {
        this.usingInsecure = usingInsecure;
    }
}
