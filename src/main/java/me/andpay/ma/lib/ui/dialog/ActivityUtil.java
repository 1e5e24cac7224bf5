package me.andpay.ma.lib.ui.dialog;

import android.app.Activity;
import android.content.Context;

/**
 * Whether a window can still be shown over a context.
 */
public class ActivityUtil {

    /**
     * An activity is active until it finishes or is destroyed; any other context that is not null
     * (application, service) counts as active.
     */
    public static boolean isActive(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }
}
