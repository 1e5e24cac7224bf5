// Stand-in for the reader SDK of the APOS8/APOS8S readers (com.cylalix device and Bluetooth libraries), which no registry serves: only the members the hefulib driver calls.
package com.cylalix.device.inter;

import android.content.Context;

import java.util.Arrays;

import me.andpay.apos.stub.device.StubCardReader;

/**
 * Carries the driver's commands to the shared reader stand-in and answers as the reader does: the
 * data and a status word (90 00 done). The reader knows the commands the driver spells out: display
 * (F0 9B), clear screen (F0 9C), standby and power-off times (F0 E4) and the MAC over sent data
 * (F0 94); a command sent with no bytes is answered 67 00 (wrong length), any other 6D 00 (not
 * supported). No link, no answer.
 */
public class AndroidDeviceApi<R, C, P> {
    public boolean init(Context context, Object... params) {
        return true;
    }

    public int transCommand(byte[] command, int length, byte[] response, long timeoutMillis) {
        StubCardReader reader = StubCardReader.get();
        if (!reader.isConnected()) {
            return -1;
        }
        byte[] answer;
        if (length < 2) {
            answer = new byte[] { 0x67, 0x00 };
        } else if (command[0] != (byte) 0xF0) {
            answer = new byte[] { 0x6D, 0x00 };
        } else if (command[1] == (byte) 0x9B) {
            reader.lastDisplay = new String(Arrays.copyOfRange(command, Math.min(length, 5), length));
            answer = new byte[] { (byte) 0x90, 0x00 };
        } else if (command[1] == (byte) 0x9C) {
            reader.lastDisplay = null;
            answer = new byte[] { (byte) 0x90, 0x00 };
        } else if (command[1] == (byte) 0xE4) {
            answer = new byte[] { (byte) 0x90, 0x00 };
        } else if (command[1] == (byte) 0x94 && length > 7) {
            byte[] mac = reader.mac(Arrays.copyOfRange(command, 7, length));
            answer = mac == null ? new byte[] { 0x69, (byte) 0x85 } : concat(mac, new byte[] { (byte) 0x90, 0x00 });
        } else {
            answer = new byte[] { 0x6D, 0x00 };
        }
        System.arraycopy(answer, 0, response, 0, Math.min(answer.length, response.length));
        return answer.length;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] c = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }

    public void cancel() {
        StubCardReader.get().cancelWait();
    }

    public boolean disConnect() {
        StubCardReader.get().disconnect();
        com.cylalix.bluetooth.manage.util.BlueToothUtil.ACL_BT_CONN_STATE = false;
        com.cylalix.bluetooth.manage.util.BlueToothConfig.BT_CONN_STATE = false;
        return true;
    }
}
