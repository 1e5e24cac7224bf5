/*
 * Reads the running app's version name and builds a "label-version" string that PatchManager uses
 * as its preference key.
 */
package me.andpay.mobile.patch.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class ApplicationUtil {

    public static String getAppVersionName(Context context) {
        try {
            String packageName = context.getApplicationInfo().packageName;
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Empty string when the package cannot be found.
            return "";
        }
    }

    public static String getApplicationNameAndVersion(Context context) {
        try {
            String packageName = context.getApplicationInfo().packageName;
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            // Example: label "Pay" and version "3.1.0" give "Pay-3.1.0"; a new version yields a
            // new key, so the previous version's patch entry is no longer found.
            return packageManager.getApplicationLabel(applicationInfo) + "-" + packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Null rather than empty on lookup failure, unlike getAppVersionName.
            return null;
        }
    }
}
