/*
 * Holds a DeviceController and a type byte. The result callbacks are empty, and onData reads byte
 * 7 only when bytes 3 and 4 are -15 and 3, so such frames need at least 8 bytes.
 */
package com.BrisaZo.Driver.inner;

public class ProtocolDriver extends DeviceModule {
    private byte proc_type = 0;
    private DeviceController handler = null;

    public ProtocolDriver(CallbackProxy caller, DeviceController driver, byte type) {
        handler = driver;
        proc_type = type;
    }

    @Override
    public void onSendResult(boolean hasChanged) {

    }

    @Override
    public void onData(byte[] data) {
        if (data[3] == -15 && data[4] == 3) {
            byte status = data[7];
        }
    }

    @Override
    public void onRecvResult(boolean hasChanged) {

    }
}
