/*
 * Watches headset broadcasts for a PowerOnDriver: media-button broadcasts are aborted, and on each
 * plug change the owner's pending flag follows TimeoutWatcher.isHeadsetPlugged. A removal while
 * pending calls fail, an insertion while not pending calls notifyDone, and a repeated broadcast
 * for the same state does nothing.
 */
package com.BrisaZo.Driver.inner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HeadsetReceiver extends BroadcastReceiver {

    final PowerOnDriver owner;

    HeadsetReceiver(PowerOnDriver powerOnDriver) {
        owner = powerOnDriver;
    }

    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equalsIgnoreCase(
                "android.intent.action.MEDIA_BUTTON"))
            abortBroadcast();
        if (intent.getAction().equalsIgnoreCase("android.intent.action.HEADSET_PLUG")) {
            boolean flag = TimeoutWatcher.isHeadsetPlugged(owner.context);
            if (owner.pending && !flag) {
                owner.pending = false;

                owner.fail();
            } else if (!owner.pending && flag) {
                owner.pending = true;

                owner.notifyDone();
            }
        }
    }
}
