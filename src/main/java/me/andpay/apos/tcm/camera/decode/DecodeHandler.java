/*
 * Worker-looper handler with two message types. A decode message always answers the activity's
 * handler with decode_failed. A quit message stops all further handling and ends the looper of the
 * current thread, which is this handler's own looper.
 */
package me.andpay.apos.tcm.camera.decode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import me.andpay.apos.R;
import me.andpay.apos.tcm.camera.ViewfinderActivity;

final class DecodeHandler extends Handler {
    private static final String TAG = "DecodeHandler";
    private final ViewfinderActivity activity;
    private boolean running = true;

    DecodeHandler(ViewfinderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // Once quit has been handled, every later message is ignored.
        if (!running) {
            return;
        }
        int what = message.what;
        if (what == R.id.decode) {
            decode();
        } else if (what == R.id.quit) {
            running = false;
            Looper.myLooper().quit();
        }
    }

    private void decode() {
        Handler handler = activity.getHandler();
        // If the activity has no handler yet, the decode reply is dropped.
        if (handler != null) {
            Message.obtain(handler, R.id.decode_failed).sendToTarget();
        }
    }
}
