// Stand-in for the reader SDK of the APOS8/APOS8S readers (com.cylalix device and Bluetooth libraries), which no registry serves: only the members the hefulib driver calls.
package com.cylalix.adiplugins;

import android.content.Context;

import com.cylalix.bluetooth.manage.util.BlueToothConfig;
import com.cylalix.bluetooth.manage.util.BlueToothUtil;
import com.cylalix.device.inter.AndroidDeviceApi;

import me.andpay.apos.stub.device.StubCardReader;

/** Links the shared reader stand-in: a reader switched off takes no link. */
public class ADIPlugin {
    public static boolean connectBTDevice(AndroidDeviceApi<Boolean, Context, Object> api, String mac, Context context) {
        boolean linked = StubCardReader.get().connect(mac);
        BlueToothUtil.ACL_BT_CONN_STATE = linked;
        BlueToothConfig.BT_CONN_STATE = linked;
        return linked;
    }
    public static boolean connectAudioDevice(AndroidDeviceApi<Boolean, Context, Object> api, Context context, boolean powerOn) {
        return StubCardReader.get().connect("audio");
    }
}
