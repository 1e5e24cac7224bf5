/*
 * Connects to a remote Bluetooth device over an RFCOMM socket, frames outgoing payloads and checks
 * incoming ones. connect runs connectDevice, which enables the adapter, starts the TimeoutWatcher,
 * tries the socket method saved in SharedPreferences, then four fallback methods in a fixed order,
 * and saves whichever one worked. state goes from 0 to 1 while connecting and to 2 on success, and
 * isConnected needs both state 2 and a socket. Writes go through BluetoothSender on the socket
 * from getSocket, and DisconnectReceiver calls disconnect when the link or the adapter drops.
 */
package com.BrisaZo.Driver.inner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.BrisaZo.Data.ErrorCode;
import com.BrisaZo.Utils.ByteUtils;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.UUID;

@SuppressWarnings("unused")
public class BluetoothDriver extends AbstractAudioDriver {

    public static final String TAG = BluetoothDriver.class.getName();
    /**
     * Mode numbers stored under connect_mode; each selects one of the four socket creation calls
     * in connectDevice.
     */
    private static int MODE_RFCOMM = 3;
    private static int MODE_INSECURE_RFCOMM = 4;
    private static int MODE_INV_SECURE = 1;
    private static int MODE_INV_INSECURE = 2;
    /**
     * 0 when idle or closed, 1 while connectDevice is attempting, 2 once a socket has connected;
     * kept apart from the inherited stateCode.
     */
    private int state = 0;
    private BluetoothSocket socket;
    private BluetoothAdapter adapter;
    private PairingReceiver pairingReceiver;
    private DisconnectReceiver disconnectReceiver;
    private BluetoothDevice device;
    private Context context2;
    private BluetoothSender sender = null;
    private static UUID SPP_UUID;
    private int connectMode = MODE_RFCOMM;//连接方式 默认使用 MODE_RFCOMM , 如果失败则换其他方法 更改模式. 连接成功之后
    //将此值储存起来 下次连接的时候 直接使用这种方式 提速

    public BluetoothDriver(Context context, DeviceController connection) {
        this.context2 = context;
        // Fixed service UUID passed to the standard socket calls; the SocketReflector calls are
        // passed 1 instead.
        SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
        sender = new BluetoothSender(context2, this);
        this.connection = connection;
        this.adapter = BluetoothAdapter.getDefaultAdapter();
        // The worker is a TimeoutWatcher that connectDevice starts and closeSocket or disconnect
        // stops; forwardEvent feeds it events.
        this.worker = new TimeoutWatcher(this);
    }

    private void enableAdapter(BluetoothAdapter adapter) {
        adapter.enable();
        // A budget of 6000 ms, cut by 200 before each 200 ms sleep; the loop ends once the adapter
        // reports enabled or the budget drops below zero, which takes at most 31 sleeps (6200 ms).
        // An interrupt returns at once and skips the log.
        long lasttime = 3 * 2000;
        do {
            lasttime -= 200;
            try {
                Thread.sleep(200);
                if (adapter.isEnabled() || lasttime < 0)
                    break;
            } catch (InterruptedException ex) {
                return;
            }
        } while (true);
        Log.d(TAG, "lasttime=" + lasttime);
    }

    /**
     * Returns true only after some socket method connects. Every return path unregisters the
     * pairing receiver, and each failure path calls closeSocket, which also stops the worker and
     * resets state to 0.
     */
    private boolean connectDevice(String address) {
        ensureAdapterEnabled();
        registerDisconnectReceiver();

        BluetoothAdapter b = BluetoothAdapter.getDefaultAdapter();
        device = b.getRemoteDevice(address);
        // Drops any earlier socket before the watcher starts; closeSocket stops the worker, so
        // worker.start must come after it.
        closeSocket();
        worker.start();
        state = 1;
        // For an unbonded device a PAIRING_REQUEST receiver bound to its address is registered
        // before any socket attempt.
        if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
            registerPairingReceiver();
        }
        boolean result = false;
        try {
            //判断选择哪种连接方式

            SharedPreferences sp = context2.getSharedPreferences("MposConnect_Config", Context.MODE_PRIVATE);
            // The mode saved by the last successful connect is tried first, MODE_RFCOMM when none
            // is saved. An unknown saved value reaches the else branch, which uses the standard
            // secure socket and resets connectMode.
            connectMode = sp.getInt("connect_mode", MODE_RFCOMM);
            Log.d(TAG, "try connect--RfCommMethod=1 ");

            Log.d(TAG, "RfCommMethod is default,phone model=" + connectMode);
            if (connectMode == MODE_RFCOMM) {

                socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            } else if (connectMode == MODE_INSECURE_RFCOMM) {

                socket = device.createInsecureRfcommSocketToServiceRecord(SPP_UUID);

            } else if (connectMode == MODE_INV_SECURE) {

                socket = SocketReflector.createSecureSocket(device.getClass(), device, 1);
            } else if (connectMode == MODE_INV_INSECURE) {
                socket = SocketReflector.createInsecureSocket(device.getClass(), device, 1);
            } else {
                Log.d(TAG, "RfCommMethod is default,phone model=" + Build.MODEL);
                socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                connectMode = MODE_RFCOMM;
            }
            // Blocks until connected or an IOException is thrown; any exception caught below
            // leaves result false and starts the fallback chain.
            socket.connect();
            result = true;

        } catch (IOException ex) {

            Log.e(TAG, "connect failed--1--IOException--message=" + ex.getMessage());
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "IllegalArgumentException-ClsUtils.createInsecureRfcommSocket failed", e);
            result = false;
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "NoSuchMethodException-ClsUtils.createInsecureRfcommSocket failed", e);
            result = false;
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            Log.e(TAG, "IllegalAccessException-ClsUtils.createInsecureRfcommSocket failed", e);
            result = false;
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            Log.e(TAG, "InvocationTargetException-ClsUtils.createInsecureRfcommSocket failed", e);
            result = false;
            e.printStackTrace();
        } catch (UndeclaredThrowableException e) {
            Log.e(TAG, "UndeclaredThrowableException-ClsUtils.createInsecureRfcommSocket failed", e);
            result = false;
            e.printStackTrace();
        }
        // Fallback order: reflective secure, reflective insecure, standard secure, standard
        // insecure. Each step runs only if every earlier one failed, so the method tried first may
        // be tried again here.
        if (!result) {
            Log.d(TAG, "try connect--RfCommMethod=Connect_INV_Secure plus ");
            try {
                Log.d(TAG, "RfCommMethod=Connect_INV_Secure ");
                // Only closes and nulls the socket; unlike closeSocket it leaves the watcher
                // running and state at 1 between attempts.
                closeFailedSocket();
                socket = SocketReflector.createSecureSocket(device.getClass(), device, 1);
                socket.connect();
                connectMode = MODE_INV_SECURE;
                result = true;


            } catch (IOException ex) {
                Log.e(TAG, "connect failed--Connect_INV_Secure plus--IOException--message=" + ex.getMessage());
                // On a Host is down message the remaining methods are skipped and connectDevice
                // returns false at once.
                if (ex.getMessage().contains("Host is down")) {
                    closeSocket();
                    unregisterPairingReceiver();
                    return false;
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (UndeclaredThrowableException e) {
                Log.e(TAG, "UndeclaredThrowableException-ClsUtils.createInsecureRfcommSocket failed", e);
                e.printStackTrace();
            }
            if (result) {
                try {
                    // Short pause after a successful connect; an interrupt here is only logged and
                    // result stays true.
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Log.e(TAG, "sleep failed");
                }
            }

        }

        if (!result) {
            Log.d(TAG, "try connect--RfCommMethod=Connect_INV_InSecure ");

            try {
                Log.d(TAG, "RfCommMethod=Connect_INV_InSecure ");
                closeFailedSocket();
                socket = SocketReflector.createInsecureSocket(device.getClass(), device, 1);
                socket.connect();
                connectMode = MODE_INV_INSECURE;
                result = true;
            } catch (IOException ex) {
                Log.e(TAG, "connect failed--Connect_INV_InSecure--IOException--message=" + ex.getMessage());
                if (ex.getMessage().contains("Host is down")) {
                    closeSocket();
                    unregisterPairingReceiver();
                    return false;
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (UndeclaredThrowableException e) {
                Log.e(TAG, "UndeclaredThrowableException-ClsUtils.createInsecureRfcommSocket failed", e);
                e.printStackTrace();
            }
            if (result) {
                try {
                    Thread.sleep(100L);

                } catch (InterruptedException e) {
                    e.printStackTrace();

                    Log.e(TAG, "connect failed--Connect_INV_InSecure--InterruptedException");
                    // Unlike the other pauses, an interrupt here marks the attempt failed, so the
                    // standard methods run next, each closing this socket first.
                    result = false;
                }
            }

        }


        if (!result) {
            Log.d(TAG, "try connect--RfCommMethod=Connect_UNINV_Secure ");

            try {
                Log.d(TAG, "RfCommMethod=Connect_UNINV_Secure ");
                closeFailedSocket();
                socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                socket.connect();
                connectMode = MODE_RFCOMM;
                result = true;

                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    e.printStackTrace();

                    Log.e(TAG, "connect failed--Connect_UNINV_Secure--InterruptedException");
                }

            } catch (IOException ex) {
                Log.e(TAG, "connect failed--Connect_UNINV_Secure--IOException--message=" + ex.getMessage());
                if (ex.getMessage().contains("Host is down")) {
                    closeSocket();
                    unregisterPairingReceiver();
                    return false;
                }
                result = false;
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }
        }
        if (!result) {
            Log.d(TAG, "try connect--RfCommMethod=Connect_UNINV_INSecure ");
            try {
                closeFailedSocket();
                socket = device.createInsecureRfcommSocketToServiceRecord(SPP_UUID);
                socket.connect();
                connectMode = MODE_INSECURE_RFCOMM;
                result = true;

                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    e.printStackTrace();

                    Log.e(TAG, "connect failed--Connect_UNINV_INSecure--InterruptedException");
                }

            } catch (IOException ex) {
                Log.e(TAG, "connect failed--Connect_UNINV_INSecure--IOException--message=" + ex.getMessage());
                if (ex.getMessage().contains("Host is down")) {
                    unregisterPairingReceiver();
                    closeSocket();
                    return false;
                }
                result = false;
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }
        }

        if (!result) {
            Log.e(TAG, "connect failed");
            closeSocket();
            unregisterPairingReceiver();
            return false;
        }
        Log.i(TAG, "connect ok");
        try {
            Thread.sleep(100L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Saves the method that succeeded so the next connectDevice tries it first; commit writes
        // synchronously before returning.
        SharedPreferences sp = context2.getSharedPreferences("MposConnect_Config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("connect_mode", this.connectMode);
        editor.commit();

        // isConnected reports connected only for state 2 together with a non-null socket.
        state = 2;

        unregisterPairingReceiver();
        return true;
    }

    private void ensureAdapterEnabled() {
        if (!adapter.isEnabled())
            enableAdapter(adapter);
    }

    /**
     * Full teardown: stops the worker and resets state to 0. socket is set to null only when close
     * succeeds; if close throws, the reference stays.
     */
    private void closeSocket() {
        worker.stop();
        if (socket != null) {
            try {
                socket.close();
                socket = null;
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        state = 0;
    }

    private void closeFailedSocket() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            socket = null;
        }
    }

    /**
     * Sends event 5 with data -1 to the worker, then asks the controller to cancel its current
     * operation.
     */
    public void onDisconnect() {
        forwardEvent(5, -1);
        super.connection.cancelOperation();
    }

    /**
     * A second caller waits on the monitor until the running attempt ends, then returns true if
     * that attempt left the driver connected. An already connected driver returns true even for a
     * different address.
     */
    public synchronized boolean connect(String address) {
        if (isConnected())
            return true;
        return connectDevice(address);
    }

    public boolean send(byte[] buff) {
        // Frame layout: 0x02, two BCD length bytes, the payload, 0x03, then one LRC byte, so 5
        // bytes of overhead. A 3-byte payload gives an 8-byte frame with the length at indexes 1
        // and 2, the payload at 3 to 5, 0x03 at 6 and the LRC at 7.
        byte[] xnldata = new byte[buff.length + 3 + 2];
        xnldata[0] = 2;
        // decimalToBCD must return at least two bytes, because exactly two are copied.
        byte[] binary_len_bytes = ByteUtils.decimalToBCD(buff.length);
        System.arraycopy(binary_len_bytes, 0, xnldata, 1, 2);
        System.arraycopy(buff, 0, xnldata, 3, buff.length);
        xnldata[xnldata.length - 2] = 3;
        // CalumLRC starts at index 1, so the leading 0x02 is left out; the end argument is length
        // - 2, the position of 0x03 (6 in the 8-byte example).
        xnldata[xnldata.length - 1] = ByteUtils.CalumLRC(xnldata, 1, xnldata.length - 2);
        // Returns false when the write fails; the sender has already disconnected the driver by
        // then.
        return sender.write(xnldata);
    }

    /**
     * The disconnect receiver is unregistered first so later link broadcasts no longer call back
     * into this driver.
     */
    public synchronized void disconnect() {
        unregisterDisconnectReceiver();
        worker.stop();
        closeFailedSocket();
        state = 0;
    }

    public void onStatus(int event) {
        connection.notifyStatus(event);
    }

    public void setDeviceAddress(String address) {
    }

    @Override
    public void release() {

    }

    /**
     * Checks the framing that send builds: a frame shorter than 5 bytes, or whose BCD length at
     * index 1 differs from data.length - 5, is reported as CMD_RECV_DATA_ERR and dropped. An
     * 8-byte frame must declare length 3.
     */
    public void onReceive(byte[] data) {
        if (data.length < 5) {
            connection.handleError(ErrorCode.CMD_RECV_DATA_ERR);
            return;
        }

        if (ByteUtils.Bcdtodecimal(data, 1) != (data.length - 5)) {
            connection.handleError(ErrorCode.CMD_RECV_DATA_ERR);
            return;
        }

        connection.receiveData(data);
    }

    /**
     * Incoming data is pushed through onReceive instead; this always returns null.
     */
    public byte[] read() {
        return null;
    }

    /**
     * A second call while a receiver is registered does nothing. The receiver hears ACL
     * disconnects and adapter state changes.
     */
    public void registerDisconnectReceiver() {

        if (disconnectReceiver != null)
            return;
        disconnectReceiver = new DisconnectReceiver(this);
        IntentFilter f = new IntentFilter();
        f.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
        f.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        context2.registerReceiver(disconnectReceiver, f);
    }

    /**
     * Builds a new receiver for the current device on each call; connectDevice calls this at most
     * once per attempt and unregisters it on every return.
     */
    public void registerPairingReceiver() {
        pairingReceiver = new PairingReceiver(device.getAddress());
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.bluetooth.device.action.PAIRING_REQUEST");
        // Integer.MAX_VALUE, the highest filter priority, so this receiver gets the ordered
        // pairing broadcast ahead of lower-priority receivers.
        filter.setPriority(2147483647);
        context2.registerReceiver(pairingReceiver, filter);
    }

    public void unregisterDisconnectReceiver() {
        if (disconnectReceiver != null) {
            context2.unregisterReceiver(disconnectReceiver);
            disconnectReceiver = null;
        }
    }

    public void unregisterPairingReceiver() {
        if (pairingReceiver != null) {
            context2.unregisterReceiver(pairingReceiver);
            pairingReceiver = null;
        }
    }


    public boolean isConnected() {
        if (socket == null)
            return false;
        return state == 2;
    }

    public BluetoothSocket getSocket() {

        return socket;
    }

    public void onConnectionLost() {

        closeSocket();
        connection.notifyConnected();
    }
}
