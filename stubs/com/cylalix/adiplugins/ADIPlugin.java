// Stand-in for the reader SDK of the APOS8/APOS8S readers (com.cylalix device and Bluetooth libraries), which no registry serves: only the members the hefulib driver calls.
package com.cylalix.adiplugins;

import android.content.Context;
import com.cylalix.device.inter.AndroidDeviceApi;

public class ADIPlugin {
    public static boolean connectBTDevice(AndroidDeviceApi<Boolean, Context, Object> api, String mac, Context context) {
        return false;
    }
    public static boolean connectAudioDevice(AndroidDeviceApi<Boolean, Context, Object> api, Context context, boolean powerOn) {
        return false;
    }
}
