package me.andpay.apos.common.webview.util;

import android.content.Context;
import android.content.Intent;

import me.andpay.webview.util.WebViewOpenOutUrlUtil;

/**
 * Opens other apps from pages and routes: by a url of the app's scheme, or by its package name.
 */
public class OpenOutUrlUtil {

    public static boolean checkIsInstalledApp(Context context, String url) {
        return WebViewOpenOutUrlUtil.checkIsInstalledApp(context, url);
    }

    public static void skipToApp(Context context, String url) {
        WebViewOpenOutUrlUtil.skipToApp(context, url);
    }

    /**
     * Starts the launcher screen of the installed app with that package name; nothing when it has
     * none.
     */
    public static void skipToAppWithBundleId(Context context, String bundleId) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(bundleId);
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
