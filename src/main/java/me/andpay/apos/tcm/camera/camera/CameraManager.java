package me.andpay.apos.tcm.camera.camera;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/**
 * Camera framing for the viewfinder: a bank-card shaped frame in the middle of the screen.
 */
public final class CameraManager {

    /**
     * Width to height of a bank card.
     */
    private static final float CARD_RATIO = 85.6f / 54f;

    private final Context context;

    public CameraManager(Context context) {
        this.context = context;
    }

    /**
     * The frame is 90% of the screen width, centred.
     */
    public Rect getFramingRectNew() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = metrics.widthPixels * 9 / 10;
        int height = (int) (width / CARD_RATIO);
        int left = (metrics.widthPixels - width) / 2;
        int top = (metrics.heightPixels - height) / 2;
        return new Rect(left, top, left + width, top + height);
    }
}
