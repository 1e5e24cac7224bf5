package me.andpay.ma.permission;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.List;

import me.andpay.ma.permission.option.Option;
import me.andpay.ma.permission.source.ContextSource;
import me.andpay.ma.permission.source.Source;

/**
 * Entry point of permission requests: {@code XPermission.with(context).runtime().permission(...)}.
 */
public class XPermission {

    public static Option with(Context context) {
        return new Option(new ContextSource(context));
    }

    /**
     * From a fragment: the request is made from its activity.
     */
    public static Option with(Fragment fragment) {
        return with(fragment.getActivity());
    }

    /**
     * Whether every permission is granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        Source source = new ContextSource(context);
        for (String permission : permissions) {
            if (!source.isGranted(permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Whether any of the denied permissions was denied for good: the system no longer asks to
     * explain it, so only the settings page can grant it.
     */
    public static boolean hasAlwaysDeniedPermission(Context context, List<String> deniedPermissions) {
        Source source = new ContextSource(context);
        for (String permission : deniedPermissions) {
            if (!source.isShowRationalePermission(permission)) {
                return true;
            }
        }
        return false;
    }
}
