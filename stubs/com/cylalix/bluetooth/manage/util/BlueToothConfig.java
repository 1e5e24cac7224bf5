// Stand-in for the reader SDK of the APOS8/APOS8S readers (com.cylalix device and Bluetooth libraries), which no registry serves: only the members the hefulib driver calls.
package com.cylalix.bluetooth.manage.util;

public class BlueToothConfig {
    public static boolean BT_CONN_STATE = false;
}
