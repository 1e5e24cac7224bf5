package me.andpay.ma.pagerouter.module.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import me.andpay.ma.pagerouter.api.PageRouterConstants;
import me.andpay.ma.pagerouter.api.PageRouterResult;
import me.andpay.ma.pagerouter.api.RouterNode;
import me.andpay.ma.pagerouter.api.RouterOptions;
import me.andpay.ma.pagerouter.api.model.RouterContext;
import me.andpay.ma.pagerouter.loader.db.util.EventCollectUtil;
import me.andpay.ma.pagerouter.module.channel.ConfigUtil;
import me.andpay.ti.util.StringUtil;

/**
 * Builds and starts the intents of routes.
 */
public class PageRouterHelper {

    private static final String ROUTE_OPEN_ERROR_EVENT = "u_route_open_error";

    /**
     * The intent of an app page: the class named by the refClass option, else the action named by
     * the action option (within this app). Null, with an event collected, when neither is
     * configured.
     */
    public static Intent buildIntent(Context context, RouterContext routerContext) {
        String refClass = ConfigUtil.getConfig(RouterOptions.REF_CLASS, routerContext);
        String action = ConfigUtil.getConfig(RouterOptions.ACTION, routerContext);
        Intent intent = new Intent();
        if (StringUtil.isNotBlank(refClass)) {
            intent.setClassName(context, refClass);
        } else if (StringUtil.isNotBlank(action)) {
            intent.setAction(action);
            intent.setPackage(context.getPackageName());
        } else {
            collectEvent(routerContext.getUri() == null ? null : routerContext.getUri().toString(), "no page configured");
            return null;
        }
        return intent;
    }

    public static void fillIntentData(Intent intent, Map<String, String> data) {
        if (data == null) {
            return;
        }
        for (Map.Entry<String, String> entry : data.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
    }

    /**
     * "clearTop" and "newTask" (several joined by commas) set their flags; "normal" sets none.
     */
    public static void fillIntentFlags(Intent intent, String intentFlag) {
        if (StringUtil.isBlank(intentFlag)) {
            return;
        }
        for (String flag : intentFlag.split(",")) {
            if (PageRouterConstants.INTENT_CLEAR_TOP.equals(flag.trim())) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else if (PageRouterConstants.INTENT_NEW_TASK.equals(flag.trim())) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }
    }

    /**
     * Starts the intent, in a new task when the context is not an activity; a page that is not
     * there is collected as an event.
     */
    public static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            collectEvent(intent.toString(), "activity not found");
        }
    }

    public static void collectEvent(String route, String errorMessage) {
        EventCollectUtil.collectEvent(ROUTE_OPEN_ERROR_EVENT, route, errorMessage);
    }

    public static PageRouterResult createPageRouterResult(RouterNode routerNode, String code) {
        PageRouterResult result = new PageRouterResult();
        result.setSuccess(false);
        result.setCode(code);
        result.setRouterNode(routerNode);
        return result;
    }

    /**
     * The query of a route as a map ("a=1&b=x%20y" gives a=1, b="x y"); an empty map for none.
     */
    public static Map<String, String> parseQueryData(String query) {
        Map<String, String> data = new HashMap<String, String>();
        if (StringUtil.isBlank(query)) {
            return data;
        }
        for (String pair : query.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int idx = pair.indexOf('=');
            String key = idx < 0 ? pair : pair.substring(0, idx);
            String value = idx < 0 ? "" : pair.substring(idx + 1);
            data.put(Uri.decode(key), Uri.decode(value));
        }
        return data;
    }

    /**
     * The uri with each data entry that its query does not have yet added as a query parameter.
     */
    public static Uri appendWithQueryData(Uri uri, Map<String, String> data) {
        if (data == null || data.isEmpty()) {
            return uri;
        }
        Uri.Builder builder = uri.buildUpon();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            if (uri.getQueryParameter(entry.getKey()) == null) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }
}
