// Stand-in for the reader SDK of the APOS9 Bluetooth reader (com.elvotro), which no registry serves: only the members ITManagerController and ElvotroAudioListener call.
package com.elvotro.android.lib;

public class Logger {
    private final String tag;
    private Logger(String tag) {
        this.tag = tag;
    }
    public static Logger getInstance(Class<?> cls) {
        return new Logger(cls.getSimpleName());
    }
    public void debug(String msg) {
        android.util.Log.d(tag, msg);
    }
}
