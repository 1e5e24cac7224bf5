package me.andpay.apos.common.webview.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import me.andpay.ti.util.StringUtil;

/**
 * Opens this app's page in an app store.
 */
public class AppMarketUtils {

    /**
     * Opens the store with the package name storeId; when it is blank or not installed, whichever
     * store answers market urls.
     */
    public static void gotoMarket(Context context, String storeId) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (StringUtil.isNotBlank(storeId)) {
            intent.setPackage(storeId);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (intent.getPackage() == null) {
                return;
            }
            intent.setPackage(null);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e2) {
                // no store on this device
            }
        }
    }
}
