// Stand-in for the reader SDK of the APOS9 Bluetooth reader (com.elvotro), which no registry serves: only the members ITManagerController and ElvotroAudioListener call.
package com.elvotro.protol.android;

import android.content.Context;
import com.elvotro.android.bluetooth.DeviceSearchListener;

public class BLECommandController {
    /* No reader is attached through this SDK: opening fails and every command answers with no data. */
    private final CommunicationListener listener;
    private BLECommandController(CommunicationListener listener) {
        this.listener = listener;
    }
    public static BLECommandController GetInstance(Context context, CommunicationListener listener) {
        return new BLECommandController(listener);
    }
    public void setConectStyle(boolean secure) {
    }
    public int openDevice(String address) {
        return -1;
    }
    public boolean isConnected() {
        return false;
    }
    public void closeDevice() {
    }
    public void release() {
    }
    public void comm_reset() {
    }
    public void searchDevices(DeviceSearchListener listener) {
        listener.discoverComplete();
    }
    public void stopSearchDevices() {
    }
    public CommandReturn getKsnI21() {
        return new CommandReturn();
    }
    public CommandReturn getTerminalTypeReNew() {
        return new CommandReturn();
    }
    public CommandReturn statEmvSwiperI21(byte pinKeyMode, byte[] keys, byte[] traceNo, String amount, byte[] extra, int timeout, TransactionInfo info) {
        listener.onTimeout();
        return null;
    }
    public CommandReturn Get_CommExit() {
        return new CommandReturn();
    }
    public CommandReturn secondIssuanceRe(String respCode, byte[] issuerScript) {
        return null;
    }
    public CommandReturn Get_TMK(byte[] key) {
        return null;
    }
    public CommandReturn Get_RenewKey(byte[] pinKey, byte[] macKey, byte[] trackKey) {
        return null;
    }
    public CommandReturn updateTerminalParameters(int type, int index, byte[] data) {
        return null;
    }
    public CommandReturn saveParameters(byte[] data) {
        return null;
    }
    public CommandReturn getTerminalParameters(byte[] query) {
        return null;
    }
    public CommandReturn calculateMac(int keyIndex, int algorithm, byte[] message, byte[] amount, byte[] traceNo) {
        return null;
    }
}
