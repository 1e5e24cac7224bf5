/*
 * Handles headset plug broadcasts by reading the "state" extra, where 0 marks unplugged and 1
 * plugged; neither branch takes any action.
 */
package me.andpay.apos.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import me.andpay.ma.mposdriver.module.CardReaderManager;

public class HeadsetPlugReceiver extends BroadcastReceiver {

    private CardReaderManager cardReaderManager;

    private static final String TAG = "HeadsetPlugReceiver";

    public HeadsetPlugReceiver(CardReaderManager cardReaderManager) {
        this.cardReaderManager = cardReaderManager;
    }


    @Override public void onReceive(Context context, Intent intent) {
        // Intents without a "state" extra are ignored, so the default of 0 from getIntExtra is
        // never read for them.
        if (intent != null && intent.hasExtra("state")) {
            if (intent.getIntExtra("state", 0) == 0) {
                //拔出耳机
            } else if (intent.getIntExtra("state", 0) == 1) {
                //插入耳机

            }
        }
    }
}
