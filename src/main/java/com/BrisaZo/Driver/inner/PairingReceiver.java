package com.BrisaZo.Driver.inner;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 配对请求广播接收器：连接刷卡器时自动确认配对，不再弹出系统配对框。只确认正在连接的刷卡器（address），其他设备照常由系统处理
 */
public class PairingReceiver extends BroadcastReceiver {
    final String address;

    public PairingReceiver(String readerAddress) {
        address = readerAddress;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!BluetoothDevice.ACTION_PAIRING_REQUEST.equals(intent.getAction())) {
            return;
        }
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        if (device == null || !device.getAddress().equals(address)) {
            return;
        }
        try {
            device.setPairingConfirmation(true);
            if (isOrderedBroadcast()) {
                abortBroadcast();
            }
        } catch (SecurityException e) {
            DebugLog.print("pairing confirmation refused: " + e);
        }
    }
}
