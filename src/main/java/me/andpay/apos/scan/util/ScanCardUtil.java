/*
 * Holds request codes and string keys for picking a picture from the camera or the album, plus a
 * check that reports whether the display counts as small by its height alone.
 */
package me.andpay.apos.scan.util;

import android.content.Context;

import me.andpay.apos.common.util.DensityUtil;

public class ScanCardUtil {
    private ScanCardUtil() {
    }



    public static final int TAKE_ALBUM_REQUEST_CODE = 1001;
    public static final int TAKE_ALBUM_MODIFY_REQUEST_CODE = 1002;

    public static final String GET_PIC_FROM_CAMERA = "camera";
    public static final String GET_PIC_FROM_ALBUM = "album";
    public static final String GET_PIC_SOURCE = "getPicSource";

    /**
     * Inclusive limit: a display height of exactly 1000 still counts as small.
     */
    private static int MIN_SCREEN_HEIGHT = 1000;
    public static boolean smallScreen(Context context) {
        if (DensityUtil.getDisplayHeight(context) <= MIN_SCREEN_HEIGHT) {
            return true;
        }
        return false;
    }
}
