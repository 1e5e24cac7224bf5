/*
 * Opens web routes in one of two ways. When the data asks for the browser, the URL goes to an
 * ACTION_VIEW intent. Otherwise it goes to the activity registered under commonWebRouteAction,
 * together with the data as extras. This is a lazily created singleton, so the configured action
 * is shared by every caller in the process.
 */
package me.andpay.ma.pagerouter.module.factory;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Map;

import me.andpay.ma.pagerouter.api.RouterChannel;
import me.andpay.ma.pagerouter.module.util.PageRouterHelper;
import me.andpay.ti.util.MapUtil;
import me.andpay.ti.util.StringUtil;

/**
 * 通过H5企业App router跳转
 */
public final class WebRouterChannel implements RouterChannel {

    private volatile static WebRouterChannel sWebRouterChannel;

    /**
     * Set through setCommonWebRouteAction; while blank, non-browser routes only record an event.
     */
    private String commonWebRouteAction;

    public static WebRouterChannel getInstance() {
        if (sWebRouterChannel == null) {
            synchronized (WebRouterChannel.class) {
                if (sWebRouterChannel == null) {
                    sWebRouterChannel = new WebRouterChannel();
                }
            }
        }
        return sWebRouterChannel;
    }

    @Override
    public void open(Context context, String route, Map<String, String> dataMap) {
        // When the key "_route_intent_flag" holds "openBrowser", the route is the intent's data
        // and none of the other data entries are passed on.
        if ("openBrowser".equals(MapUtil.get(dataMap, "_route_intent_flag"))) {// 判断Intent的flag是否是使用浏览器
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(route));
            PageRouterHelper.startActivity(context, intent, route);
        } else {
            if (StringUtil.isNotBlank(commonWebRouteAction)) {
                Intent intent = new Intent();
                intent.setAction(commonWebRouteAction);
                // The target activity reads the URL from the "url" extra. A data entry with the
                // same key may be written over it by fillIntentData, depending on how that method
                // copies entries.
                intent.putExtra("url", route);
                PageRouterHelper.fillIntentData(intent, dataMap);
                PageRouterHelper.startActivity(context, intent, route);
            } else {
                PageRouterHelper.collectEvent(route, "not configure common webview route");
            }
        }
    }

    public void setCommonWebRouteAction(String commonWebRouteAction) {
        this.commonWebRouteAction = commonWebRouteAction;
    }

    private WebRouterChannel() {
    }
}
