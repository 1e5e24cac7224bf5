package com.prisalia.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK运行参数，保存在应用的SharedPreferences中，整个进程共用。
 */
public class PrisaliaRunningInfo {

    private static final String PREFERENCES_NAME = "prisalia_running_info";

    public static void setOverallParam(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).commit();
    }

    /**
     * 未设置的参数返回null。
     */
    public static String getOverallParam(Context context, String key) {
        return getPreferences(context).getString(key, null);
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
