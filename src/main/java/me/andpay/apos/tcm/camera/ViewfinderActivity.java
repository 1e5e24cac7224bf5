package me.andpay.apos.tcm.camera;

import android.app.Activity;
import android.os.Handler;

/**
 * A screen with a camera viewfinder; the decode thread answers to its handler.
 */
public abstract class ViewfinderActivity extends Activity {

    public abstract Handler getHandler();
}
