// Stand-in for the reader SDK of the APOS9 Bluetooth reader (com.elvotro), which no registry serves: only the members ITManagerController and ElvotroAudioListener call.
package com.elvotro.protol.android;

public interface CommandStateChangedListener {
    void OnDevicePresent();
    void OnDeviceUnPresent();
    void OnDeviceUnPlug();
    void OnDevicePlug();
    void OnWaitingcard();
    void OnWaitingPin();
    void OnWaitingOper();
    void OnPrinting();
    void OnTimeout();
    void OnCheckCRCErr();
    void OnConnectErr();
    void OnKeyError();
    void OnNoAck();
    void onGetKsn(String ksn);
    void onGetCardNo(String cardNo);
    void onWaitingOper();
    void onICWaitingOper();
    void onError(int errCode, String errMsg);
}
