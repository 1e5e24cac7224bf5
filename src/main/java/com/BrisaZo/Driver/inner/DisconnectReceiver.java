/*
 * Disconnects the BluetoothDriver when any ACL link drops, for any device since the intent's
 * device is not checked, or when an adapter state change reports state 13. A missing state extra
 * defaults to Integer.MIN_VALUE, which never matches.
 */
package com.BrisaZo.Driver.inner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DisconnectReceiver extends BroadcastReceiver {
    final BluetoothDriver driver;

    public DisconnectReceiver(BluetoothDriver bluetoothDriver) {
        driver = bluetoothDriver;
    }

    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() == "android.bluetooth.device.action.ACL_DISCONNECTED")
            driver.disconnect();
        else
            if (intent.getAction() == "android.bluetooth.adapter.action.STATE_CHANGED"
                    && intent.getIntExtra(
                    "android.bluetooth.adapter.extra.STATE",
                    0x80000000) == 13)
                driver.disconnect();
    }
}
