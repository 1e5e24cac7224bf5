// Stand-in for the reader SDK of the APOS8/APOS8S readers (com.cylalix device and Bluetooth libraries), which no registry serves: only the members the hefulib driver calls.
package com.cylalix.device.inter;

import android.content.Context;

public class AndroidDeviceApi<R, C, P> {
    /* No reader is attached through this SDK: initialisation succeeds, commands get no answer. */
    public boolean init(Context context, Object... params) {
        return true;
    }
    public int transCommand(byte[] command, int length, byte[] response, long timeoutMillis) {
        return -1;
    }
    public void cancel() {
    }
    public boolean disConnect() {
        return true;
    }
}
