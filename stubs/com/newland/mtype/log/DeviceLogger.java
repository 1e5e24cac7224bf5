// Stand-in for the Newland mPOS SDK (com.newland.mtype), which no registry serves: only the members the driver code calls. No reader is attached; com.newland.me.ME3xDriver is not provided, so DeviceControllerImpl reports CMD_FAILED.
package com.newland.mtype.log;

public class DeviceLogger {
    private final String tag;
    DeviceLogger(String tag) {
        this.tag = tag;
    }
    public void debug(String msg) {
        android.util.Log.d(tag, msg);
    }
    public void info(String msg) {
        android.util.Log.i(tag, msg);
    }
    public void info(String msg, Throwable t) {
        android.util.Log.i(tag, msg, t);
    }
    public void error(String msg) {
        android.util.Log.e(tag, msg);
    }
    public void error(String msg, Throwable t) {
        android.util.Log.e(tag, msg, t);
    }
}
