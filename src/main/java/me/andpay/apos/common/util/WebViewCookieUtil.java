/*
 * Wraps the WebViewUtil cookie-clearing calls with analytics events: each method publishes a start
 * event and then delegates the clearing. When no callback is passed, clearing all cookies also
 * reports its outcome through a success event.
 */
package me.andpay.apos.common.util;

import android.content.Context;
import android.webkit.ValueCallback;

import java.util.HashMap;
import java.util.Map;

import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.webview.util.WebViewUtil;

public class WebViewCookieUtil {

    public static void removeAllCookie(Context context, ValueCallback<Boolean> callback) {
        EventPublisherManager.getInstance().publishOriginalEvent("u_webview_clearAllCookie_start", null);
        // A caller-supplied callback replaces the reporting one, so no success event is published
        // in that case.
        if (callback == null) {
            callback = new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean value) {
                    Map<String, String> params = new HashMap<>();
                    params.put("clearResult", String.valueOf(value));
                    EventPublisherManager.getInstance().publishOriginalEvent("u_webview_clearAllCookie_success", params);
                }
            };
        }
        WebViewUtil.removeAllCookie(context, callback);
    }


    public static void removeAllSessionCookie(Context context, ValueCallback<Boolean> callback) {
        EventPublisherManager.getInstance().publishOriginalEvent("u_webview_clearSessionCookie_start", null);
        // Unlike removeAllCookie, a null callback is passed through unchanged and no result event
        // is sent.
        WebViewUtil.removeAllSessionCookie(context, callback);
    }
}
