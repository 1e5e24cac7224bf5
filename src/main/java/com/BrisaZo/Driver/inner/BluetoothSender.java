/*
 * Writes already framed bytes to the driver's current socket. write holds the sender's monitor, so
 * two callers cannot interleave their bytes, and it fetches the socket on every call, so it
 * follows reconnects. An IOException is logged, write returns false and the driver is
 * disconnected.
 */
package com.BrisaZo.Driver.inner;

import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;

@SuppressWarnings({"rawtypes", "unused", "unchecked"})
public class BluetoothSender {

    BluetoothDriver driver;
    private ReaderThread thread;

    public BluetoothSender(Context context, BluetoothDriver bluetoothDriver) {
        driver = bluetoothDriver;
    }

    public boolean write(byte[] buff) {
        boolean ok = true;
        synchronized (this) {
            BluetoothSocket socket = driver.getSocket();

            try {
                // The ReaderThread is started before the first write and started again whenever
                // the previous one has stopped running.
                if (thread == null || !thread.isRunning()) {

                    thread = new ReaderThread(this);
                    thread.start();
                }
                OutputStream out = socket.getOutputStream();
                out.write(buff);
                out.flush();
            } catch (IOException e) {

                Log.e("BluetoothChatService", "send data error", e);

                ok = false;
                driver.disconnect();
            }

        }

        return ok;

    }


}
