// Stand-in for the reader SDK of the APOS9 Bluetooth reader (com.elvotro), which no registry serves:
// only the members ITManagerController calls. It answers as the reader would from the shared device
// stand-in (me.andpay.apos.stub.device.StubCardReader): the presented card, keys checked against
// their check values, encrypted tracks and MACs under the loaded keys.
package com.elvotro.protol.android;

import android.content.Context;

import com.elvotro.android.bluetooth.DeviceSearchListener;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import me.andpay.apos.stub.device.StubCardReader;

public class BLECommandController {

    /** The error code of a lost link. */
    private static final int LINK_LOST = -2;

    private final CommunicationListener listener;
    private final StubCardReader reader = StubCardReader.get();

    private BLECommandController(CommunicationListener listener) {
        this.listener = listener;
    }

    public static BLECommandController GetInstance(Context context, CommunicationListener listener) {
        return new BLECommandController(listener);
    }

    private static CommandReturn ok() {
        CommandReturn ret = new CommandReturn();
        ret.Return_Result = 0;
        return ret;
    }

    public void setConectStyle(boolean secure) {
    }

    /** A dropped link (the reader switched off or unplugged) is told as error -2, as a command without one is. */
    public int openDevice(String address) {
        if (address == null || !reader.connect(address)) {
            return -1;
        }
        reader.setLinkListener(new Runnable() {
            @Override
            public void run() {
                listener.onError(LINK_LOST, "设备已断开");
            }
        });
        return 0;
    }

    public boolean isConnected() {
        return reader.isConnected();
    }

    public void closeDevice() {
        reader.disconnect();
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
        CommandReturn ret = ok();
        ret.ksn = StubCardReader.hex(reader.ksn);
        return ret;
    }

    public CommandReturn getTerminalTypeReNew() {
        CommandReturn ret = ok();
        ret.terminalNum = StubCardReader.hex(reader.ksn);
        ret.versionNum = reader.firmwareVersion.getBytes();
        ret.TMK = reader.hasMasterKey();
        ret.PINkey = reader.hasPinKey();
        ret.DESkey = reader.hasTrackKey();
        ret.MACkey = reader.hasMacKey();
        return ret;
    }

    /** Reads the presented card. CardType: 1 stripe, 2 a chip card's stripe, 3 chip. */
    public CommandReturn statEmvSwiperI21(byte pinKeyMode, byte[] keys, byte[] traceNo, String amount, byte[] extra, int timeout, TransactionInfo info) {
        if (!reader.isConnected()) {
            listener.onError(LINK_LOST, "设备已断开");
            return null;
        }
        listener.onWaitingcard();
        StubCardReader.Card card = reader.awaitCard(timeout * 1000L);
        if (card == null) {
            // a link that dropped during the wait was told as it dropped
            if (reader.isConnected()) {
                listener.onTimeout();
            }
            return null;
        }
        CommandReturn ret = ok();
        ret.Return_PSAMNo = StubCardReader.hex(reader.ksn);
        ret.encTrack = reader.encryptTrack(card.track2);
        if (card.ic) {
            listener.onICWaitingOper();
            ret.CardType = 3;
            ret.CardSerial = StubCardReader.hex("0" + card.cardSequenceNumber);
            ByteArrayOutputStream tlv = new ByteArrayOutputStream();
            byte[] ac = reader.mac(StubCardReader.hex(String.format("%012d", amount == null ? 0L : Long.parseLong(amount)) + "00000000"));
            tlv.write(0x9F);
            tlv.write(0x26);
            tlv.write(8);
            tlv.write(ac == null ? new byte[8] : ac, 0, 8);
            ret.emvDataInfo = tlv.toByteArray();
        } else {
            boolean chip = card.serviceCode != null && (card.serviceCode.startsWith("2") || card.serviceCode.startsWith("6"));
            ret.CardType = chip ? 2 : 1;
        }
        return ret;
    }

    public CommandReturn Get_CommExit() {
        reader.cancelWait();
        return ok();
    }

    public CommandReturn secondIssuanceRe(String respCode, byte[] issuerScript) {
        CommandReturn ret = ok();
        ret.resultIC = "00".equals(respCode) ? 0 : 1;
        ret.resuiltDataIC = StubCardReader.hex(("00".equals(respCode) ? "9F26081122334455667788" : "9F26080000000000000000")
                + (issuerScript == null ? "DF31050000000000" : "DF31052000000000"));
        return ret;
    }

    /** Key followed by its 4-byte check value. */
    public CommandReturn Get_TMK(byte[] keyAndCheck) {
        return reader.loadMasterKey(key(keyAndCheck), check(keyAndCheck)) ? ok() : null;
    }

    public CommandReturn Get_RenewKey(byte[] pinKey, byte[] macKey, byte[] trackKey) {
        int type = pinKey != null ? 2 : macKey != null ? 3 : 1;
        byte[] data = pinKey != null ? pinKey : macKey != null ? macKey : trackKey;
        return data != null && reader.loadWorkingKey(type, key(data), check(data)) ? ok() : null;
    }

    private static byte[] key(byte[] keyAndCheck) {
        return Arrays.copyOf(keyAndCheck, keyAndCheck.length - 4);
    }

    private static byte[] check(byte[] keyAndCheck) {
        return Arrays.copyOfRange(keyAndCheck, keyAndCheck.length - 4, keyAndCheck.length);
    }

    public CommandReturn updateTerminalParameters(int type, int index, byte[] data) {
        (type == 0 ? reader.publicKeys : reader.aids).add(data);
        return ok();
    }

    public CommandReturn saveParameters(byte[] data) {
        return ok();
    }

    public CommandReturn getTerminalParameters(byte[] query) {
        return null;
    }

    public CommandReturn calculateMac(int keyIndex, int algorithm, byte[] message, byte[] amount, byte[] traceNo) {
        byte[] mac = reader.mac(message);
        if (mac == null) {
            return null;
        }
        CommandReturn ret = ok();
        ret.Return_PSAMMAC = mac;
        return ret;
    }
}
