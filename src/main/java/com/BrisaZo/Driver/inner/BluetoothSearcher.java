/*
 * stopSearch empties the device list, and only while the adapter is still discovering does it
 * cancel discovery and unregister the discovery receiver; adapter, context and devices must be set
 * before it runs.
 */
package com.BrisaZo.Driver.inner;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.BrisaZo.API.Hefu.BluetoothSearchListener;

import java.util.List;

public class BluetoothSearcher {
    private BluetoothAdapter adapter;
    Context context;
    List devices;
    BtDiscoveryReceiver receiver;
    BluetoothSearchListener searchListener;

    public void stopSearch() {
        devices.clear();
        if (adapter.isDiscovering()) {
            adapter.cancelDiscovery();
            if (receiver != null) {
                context.unregisterReceiver(receiver);
                receiver = null;
            }
        }
    }
}
