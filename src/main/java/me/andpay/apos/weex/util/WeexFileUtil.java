package me.andpay.apos.weex.util;

import android.content.Context;

import java.io.File;

/**
 * Where Weex modules live on the device: each module is downloaded to a file of its name and
 * ".download" in the weex folder, decrypted to a zip beside it and unzipped into a folder of its
 * name, which a newer version's download does not collide with.
 */
public class WeexFileUtil {

    private static final String WEEX_FOLDER = "weex";

    public static File getWeexFileFolder(Context context) {
        File folder = new File(context.getFilesDir(), WEEX_FOLDER);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder;
    }

    public static String getWeexSavedFilePath(Context context, String moduleNameEn) {
        return new File(getWeexFileFolder(context), moduleNameEn + ".download").getAbsolutePath();
    }

    public static String getDecryptModulePath(Context context, String moduleNameEn) {
        return new File(getWeexFileFolder(context), moduleNameEn + ".zip").getAbsolutePath();
    }

    public static String getUnzipModulePath(Context context, String moduleNameEn) {
        return new File(getWeexFileFolder(context), moduleNameEn).getAbsolutePath();
    }
}
