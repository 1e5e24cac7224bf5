/*
 * Handles Bluetooth card-reader search events during a transaction. Readers are kept in a set so
 * each one is processed once. A reader whose name matches the last-used name in app config moves
 * the transaction to status "B"; any other reader is added to the activity's reader list. When a
 * search round ends, the search is restarted while the activity is alive, not click-locked and in
 * status "O" or "Q", and "O" becomes "Q" once any reader has been found.
 */
package me.andpay.apos.tam.callback.impl;

import java.util.HashSet;
import java.util.Set;

import me.andpay.apos.cardreader.CardReaderResourceSelector;
import me.andpay.apos.tam.activity.TxnAcitivty;
import me.andpay.apos.tam.context.TxnControl;
import me.andpay.ma.mposdriver.api.bluetooth.BluetoothSearchListener;
import me.andpay.ma.mposdriver.api.control.CardReaderInfo;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.mobile.eventbus.AMBlock;
import me.andpay.mobile.eventbus.AMDispatchTools;
import me.andpay.ti.util.SleepUtil;
import me.andpay.ti.util.StringUtil;

public class TamBluetoothSearchCallback implements BluetoothSearchListener {

    private TxnAcitivty acitivty;

    /**
     * Membership depends on CardReaderInfo equality; repeat reports across search rounds are
     * skipped.
     */
    private Set<CardReaderInfo> cardReaderInfos = new HashSet<CardReaderInfo>();

    private CardReaderManager cardReaderManager;

    private TxnControl txnControl;

    /**
     * Read once in the constructor under a key that depends on the reader type, so a name saved
     * later is not seen by this instance.
     */
    private String lastDevice;

    public TamBluetoothSearchCallback(TxnAcitivty activity, CardReaderManager cardReaderManager, TxnControl txnControl) {
        this.acitivty = activity;
        this.cardReaderManager = cardReaderManager;
        this.txnControl = txnControl;
        this.lastDevice = (String) activity
                .getAppConfig()
                .getAttribute(CardReaderResourceSelector.getBluetoothNameKey(cardReaderManager.getCardReaderType()));
    }

    @Override
    public void onSeachDevice() {
        SleepUtil.sleep(1000L);
    }

    @Override
    public void searchDeviceComplete() {
        // Stopping happens before any check, so an ended round always stops the search even when
        // it is not restarted.
        acitivty.stopSearch();

        if (acitivty.clickLock) {
            return;
        }

        if (isNeedSearchDevice()) {

            acitivty.startSearch();

            // Only "O" is moved to "Q", and only after at least one reader was recorded; the
            // change is posted to the main thread through AMDispatchTools.
            if (cardReaderInfos.size() > 0 && "O".equals(txnControl.getTxnContext().getTxnStatus())) {
                AMDispatchTools.dispatchToMain(new AMBlock() {
                    @Override
                    public void invokeBlock() {
                        txnControl.changeTxnStatus("Q", acitivty);
                    }
                });
            }
        }
    }

    /**
     * False for a missing or finishing activity, a missing control or context, or any status other
     * than "O" or "Q".
     */
    private boolean isNeedSearchDevice() {
        if (acitivty == null || acitivty.isFinishing()) return false;
        if (txnControl == null || txnControl.getTxnContext() == null) return false;
        if (!("O".equals(txnControl.getTxnContext().getTxnStatus()) || "Q"
                .equals(txnControl.getTxnContext().getTxnStatus()))) {
            return false;
        }
        return true;
    }

    @Override
    public void searchDevice(final CardReaderInfo cardReaderInfo) {

        if (cardReaderInfos.contains(cardReaderInfo)) {
            return;
        }

        // A blank stored name never matches, so every reader then goes to the list.
        if (StringUtil.isNotBlank(lastDevice) && lastDevice.equals(cardReaderInfo.getmName())) {

            // While locked, the matching reader is not added to the set, so a later report of it
            // is processed again.
            if (acitivty.clickLock) {
                return;
            } else {
                cardReaderInfos.add(cardReaderInfo);

                txnControl.changeTxnStatus("B", acitivty);
            }

        } else {
            // Any other reader is recorded and shown in the list adapter, which is refreshed at
            // once.
            cardReaderInfos.add(cardReaderInfo);
            acitivty.getCardReaderListAdapter().updateData(cardReaderInfo);
            acitivty.getCardReaderListAdapter().notifyDataSetChanged();
        }
    }
}
