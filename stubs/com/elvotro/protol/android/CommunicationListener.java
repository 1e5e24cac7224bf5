// Stand-in for the reader SDK of the APOS9 Bluetooth reader (com.elvotro), which no registry serves: only the members ITManagerController and ElvotroAudioListener call.
package com.elvotro.protol.android;

public interface CommunicationListener {
    void onTimeout();
    void onError(int errcode, String msg);
    void onWaitingcard();
    void onWaitingPin();
    void onWaitingOper();
    void onShowMessage(String msg);
    void onICWaitingOper();
}
