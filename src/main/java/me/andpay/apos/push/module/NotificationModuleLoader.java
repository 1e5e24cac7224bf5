/*
 * Picks a push provider from the device brand, builds the property map that provider needs, loads
 * the notification module with it and starts notifications. Xiaomi, Huawei and Oppo devices each
 * get their own channel, and any other brand falls back to jiguang. The chosen channel name is
 * passed with the context to RegisterNotificationListener. Properties are read through
 * PropertiesUtil; the Xiaomi keys are suffixed with the app flavor.
 */
package me.andpay.apos.push.module;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.common.util.AppUtil;
import me.andpay.apos.push.RegisterNotificationListener;
import me.andpay.apos.push.consts.PropNames;
import me.andpay.ma.module.ModuleManager;
import me.andpay.ma.module.app.ModuleApp;
import me.andpay.ma.notification.api.NotificationModule;
import me.andpay.timobileframework.util.PropertiesUtil;

public class NotificationModuleLoader {
    private static final String TAG = "me.andpay.apos.push.module.NotificationModuleLoader";

    public static void load(){
        Context context = ModuleApp.getModuleApp().getApplicationContext();
        Map<String, Object> props = new HashMap<String, Object>();
        // Default for the fallback branch; each brand branch overwrites it with the same value it
        // puts under CHANNEL_NAME.
        String channelName = "jiguang";
        //根据手机品牌来选择对应的通知服务商
        if (PropNames.XIAOMI_BRAND.equals(Build.BRAND.toLowerCase())) {
            // Example: a flavor "x" gives the property key "xiaomi_app_id_x", so each flavor reads
            // its own Xiaomi credentials.
            String appIdKey = PropNames.XIAOMI_APP_ID_PREFIX + AppUtil.getAppFlavor(context);
            String appAppKey = PropNames.XIAOMI_APP_KEY_PREFIX + AppUtil.getAppFlavor(context);
            props.put("api_id", PropertiesUtil.getStringValue(appIdKey));
            props.put("api_key", PropertiesUtil.getStringValue(appAppKey));
            props.put("luncher_action", PropNames.LUNCHER_DEFAULT_ACTIVITY_ACTION_PREFIX + AppUtil.getAppFlavor(context));
            props.put("CHANNEL_NAME", "xiaomi");
            channelName = "xiaomi";
        } else if (PropNames.HUAWEI_BRAND.equals(Build.BRAND.toLowerCase())) {
            props.put("luncher_action", PropNames.LUNCHER_DEFAULT_ACTIVITY_ACTION_PREFIX + AppUtil.getAppFlavor(context));
            props.put("CHANNEL_NAME", "huawei");
            channelName = "huawei";
        }else if(PropNames.OPPO_BRAND.equals(Build.BRAND.toLowerCase())){
            // Oppo credentials use fixed keys, not flavor-suffixed ones as Xiaomi does.
            props.put("api_key",PropertiesUtil.getStringValue(PropNames.OPPO_APP_KEY));
            props.put("api_secret",PropertiesUtil.getStringValue(PropNames.OPPO_APP_SECRET));
            props.put("luncher_action", PropNames.LUNCHER_DEFAULT_ACTIVITY_ACTION_PREFIX + AppUtil.getAppFlavor(context));
            props.put("CHANNEL_NAME", "oppo");
            channelName = "oppo";
        } else {
            // Only the channel name is set here; no keys or launcher action are supplied.
            props.put("CHANNEL_NAME", "jiguang");
        }

        // The map must be complete before this call, because it is handed to the module as it is
        // loaded.
        NotificationModule module = ModuleManager.loadModule(NotificationModule.class, props);
        module.startNotification(new RegisterNotificationListener(context, channelName));
    }

}
