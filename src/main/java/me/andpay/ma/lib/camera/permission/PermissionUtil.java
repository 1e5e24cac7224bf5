/*
 * Helpers that build the parts of the permission rationale message: the app's display label and a
 * joined list of permission names.
 */
package me.andpay.ma.lib.camera.permission;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.List;

public class PermissionUtil {

    public static String getAppName(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        // Stays null when the package is not found, so callers get null instead of an exception.
        String appName = null;
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            appName = String.valueOf(packageManager.getApplicationLabel(applicationInfo));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;
    }

    public static String joinPermissions(List<String> permissions) {
        if (permissions == null || permissions.size() == 0) return "";
        StringBuilder builder = new StringBuilder();
        for (String permission : permissions) {
            builder.append("(");
            builder.append(permission);
            builder.append(")");
            builder.append("和");
        }
        // Drops the trailing one-character separator. For [A, B] the loop builds "(A)和(B)和", and
        // this returns "(A)和(B)".
        return builder.substring(0, builder.length() - 1);
    }

}
