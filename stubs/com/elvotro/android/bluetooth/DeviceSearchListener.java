// Stand-in for the reader SDK of the APOS9 Bluetooth reader (com.elvotro), which no registry serves: only the members ITManagerController and ElvotroAudioListener call.
package com.elvotro.android.bluetooth;

public interface DeviceSearchListener {
    void discoverOneDevice(String name, String address);
    void discoverComplete();
}
