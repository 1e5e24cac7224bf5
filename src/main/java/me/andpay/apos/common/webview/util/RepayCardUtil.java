/*
 * Lets a WebView page ask its hosting activity for native data: getZhima and getContact act only
 * when the activity is a WebViewActivity and do nothing otherwise, and reading contacts first goes
 * through a runtime READ_CONTACTS permission request.
 */
package me.andpay.apos.common.webview.util;

import android.app.Activity;

import java.util.List;

import me.andpay.apos.common.permission.PermissionRequestListener;
import me.andpay.apos.common.permission.RuntimeRationale;
import me.andpay.apos.common.permission.XPermissionHelper;
import me.andpay.apos.common.webview.WebViewActivity;
import me.andpay.ma.permission.XPermission;
import me.andpay.ma.permission.option.Option;
import me.andpay.ma.permission.runtime.PermissionRequest;

/**
 * 芝麻授权便捷类
 */
public class RepayCardUtil {


    public static void getZhima(Activity activity){

        if(activity instanceof WebViewActivity)
            ((WebViewActivity) activity).getZhima();

    }

    public static void getContact(Activity activity) {
        if(activity instanceof WebViewActivity)
            requestContactPermission((WebViewActivity) activity);
    }

    /**
     * 申请通讯录权限，授权后读取联系人
     */
    private static void requestContactPermission(final WebViewActivity webViewActivity) {

        Option option = XPermission.with(webViewActivity);

        // Contacts are read only in onGranted; a cancel does nothing, and
        // needShowSettingPage(false) keeps the settings page from being offered after a refusal.
        PermissionRequest request = option.runtime().permission("android.permission.READ_CONTACTS");

        XPermissionHelper.getInstance().context(webViewActivity).option(option).permissionRequest(request).rationale(new RuntimeRationale()).needShowSettingPage(false).callback(new PermissionRequestListener() {
            @Override
            public void onGranted(List<String> permissions) {
                webViewActivity.getContact();
            }

            @Override
            public void onCanceled() {
            }
        }).requestPermission();
    }
}
