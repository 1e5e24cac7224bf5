/*
 * Wires up process-wide services at application start: the WebP native library, the Fresco image
 * pipeline over the shared OkHttp client, activity lifecycle callbacks, the event collector and
 * crash reporting. configWithAppChannel compares the install channel with the one stored in the
 * app config context. When the channel changes, it clears stored device and login credentials.
 */
package me.andpay.apos.common.util;

import android.app.Application;

import com.facebook.common.soloader.SoLoaderShim;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.squareup.okhttp.OkHttpClient;

import me.andpay.apos.common.callback.FlushPrivilegeCallbacks;
import me.andpay.apos.common.callback.LoadPatchCallbacks;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.context.TiContext;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.util.OkHttpUtil;

public class ConfigApplicationUtil {
    
    /**
     * Failures in loading the WebP library and in crash-reporting setup are printed and swallowed
     * so startup carries on. Fresco must be initialized before any Drawee view is used.
     */
    public static void configApplication(Application application) {
        try {
            SoLoaderShim.loadLibrary("webp");
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        OkHttpClient okHttpClient = OkHttpUtil.getOkHttpClient();
        
        ImagePipelineConfig config = OkHttpImagePipelineConfigFactory
                .newBuilder(application.getApplicationContext(), okHttpClient).build();
        Fresco.initialize(application.getApplicationContext(), config);
        
        // Android calls registered lifecycle callbacks in registration order, so patch loading
        // runs before privilege flushing for each activity event.
        application.registerActivityLifecycleCallbacks(new LoadPatchCallbacks());
        application.registerActivityLifecycleCallbacks(new FlushPrivilegeCallbacks());
        ConfigCollectorUtil.configEventCollector(application);
        
        try {
            CrashLyticsUtil.initCrashLytics(application.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * The application must be a TiApplication or the cast throws. On the first run the stored
     * channel is blank, so only the new channel is saved. On a later change, the device id, the
     * apos.bks file in the files dir, the saved login password and the gesture password are all
     * removed first.
     */
    public static void configWithAppChannel(Application application) {
        
        String newChannel = AppUtil.getChannel(application);
        
        TiApplication tiApp = (TiApplication) application;
        
        // 3: application config context
        TiContext appConfig = tiApp.getContextProvider().provider(3);
        
        String lastChannel = (String) appConfig
                .getAttribute("app_channel");
        
        if (!newChannel.equals(lastChannel)) {            
            if (StringUtil.isNotBlank(lastChannel)) {
                appConfig.removeAttribute("deviceId");
                FileUtil.deleteDirectory(application.getFilesDir(), "apos.bks");
                appConfig.removeAttribute("login_his_pwd");
                GestureUtil.removeGesturePassword(appConfig);
            }
            // Saved so the next start compares against this channel.
            appConfig.setAttribute("app_channel", newChannel);
        }
    }
}
