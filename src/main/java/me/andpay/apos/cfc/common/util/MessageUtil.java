/*
 * Keeps a "has flow message" flag in the application config, under a key from CacheUtil for
 * "has_flow_message". Saving writes "true" and removing deletes the key. hasFlow reports whether a
 * non-blank value is present. All three swallow exceptions, and hasFlow treats any failure as
 * false.
 */
package me.andpay.apos.cfc.common.util;

import android.app.Application;
import android.content.Context;

import me.andpay.apos.common.util.AposContextUtil;
import me.andpay.apos.common.util.CacheUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.context.TiContext;

public class MessageUtil {

    public static void saveHasFlow(Context context) {
        try {
            String key = CacheUtil.getCachePhysicalId(
                context, "has_flow_message");
            TiContext tiContext = getAppConfig(context);
            tiContext.setAttribute(key, "true");
        } catch (Exception e) {

        }
    }

    public static void removeHasFlow(Context context) {
        try {
            String key = CacheUtil.getCachePhysicalId(
                context, "has_flow_message");
            TiContext tiContext = getAppConfig(context);
            tiContext.removeAttribute(key);
        } catch (Exception e) {

        }
    }


    public static boolean hasFlow(Context context) {
        try {
            String key = CacheUtil.getCachePhysicalId(
                context, "has_flow_message");
            TiContext tiContext = getAppConfig(context);
            String cacheStr = (String) tiContext.getAttribute(key);
            return StringUtil.isNotBlank(cacheStr);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The cast needs the application context to be an android.app.Application.
     */
    private static TiContext getAppConfig(Context context) {
        return AposContextUtil.getAppConfig((Application) context.getApplicationContext());
    }

}
