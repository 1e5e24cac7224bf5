package me.andpay.ma.pagerouter.module.util;

import android.content.Context;

import java.io.File;

import me.andpay.ti.util.StringUtil;

/**
 * Where Weex pages live: each module in a folder of its name under files/weex, its page in
 * index.js.
 */
public class WeexPageHelper {

    private static final String WEEX_FOLDER = "weex";

    private static final String WEEX_PAGE = "index.js";

    public static File getWeexFileFolder(Context context) {
        return new File(context.getFilesDir(), WEEX_FOLDER);
    }

    /**
     * folder/module/index.js, whether it exists or not; null for a blank module.
     */
    public static File getWeexPage(String folder, String module) {
        if (StringUtil.isBlank(module)) {
            return null;
        }
        return new File(new File(folder, module), WEEX_PAGE);
    }
}
