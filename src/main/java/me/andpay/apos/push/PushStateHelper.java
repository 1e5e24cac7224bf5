/*
 * Reads and writes the push-message flag in the app config; isPushOpen is true only for the string
 * "YES", and setPushState stores what the caller passes.
 */
package me.andpay.apos.push;

import android.app.Activity;
import android.content.Context;

import me.andpay.apos.common.constant.ConfigAttrNames;
import me.andpay.apos.common.util.AposContextUtil;
import me.andpay.ti.util.StringUtil;

public class PushStateHelper {

    public static boolean isPushOpen(Context context) {
        String pushStateObj = (String) AposContextUtil.getAppConfig(context).getAttribute(ConfigAttrNames.PUSH_MESSAGE_STATE);
        // An unset state counts as open
        if(StringUtil.isBlank(pushStateObj)) {
            pushStateObj = "YES";
        }

        // A stored value such as "yes" or "NO" reads as closed.
        return "YES".equals(pushStateObj);
    }

    /**
     * Values are stored unchecked.
     */
    public static void setPushState(Activity activity, String pushStateValue) {
        AposContextUtil.getAppConfig(activity.getApplication()).setAttribute(ConfigAttrNames.PUSH_MESSAGE_STATE, pushStateValue);
    }

}
