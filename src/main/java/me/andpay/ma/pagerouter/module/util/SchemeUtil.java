package me.andpay.ma.pagerouter.module.util;

import me.andpay.ma.pagerouter.module.channel.ChannelNames;

/**
 * Sorts route schemes into channels: http, https and file routes open as web pages, "app" routes as
 * app pages and "weex" routes as Weex pages.
 */
public class SchemeUtil {

    public static boolean isHttp(String scheme) {
        return SchemeChecker.isHttp(scheme);
    }

    /**
     * The channel for the scheme, or null for an unknown scheme.
     */
    public static String getChannelName(String scheme) {
        if (SchemeChecker.isHttp(scheme)) {
            return ChannelNames.WEB;
        }
        if (SchemeChecker.isApp(scheme)) {
            return ChannelNames.APP;
        }
        return SchemeChecker.isWeex(scheme) ? ChannelNames.WEEX : null;
    }

    /**
     * The route without its query and fragment: "app://urlrouter/tam/T0?a=1#x" gives
     * "app://urlrouter/tam/T0".
     */
    public static String getWithoutQueryUrl(String route) {
        if (route == null) {
            return null;
        }
        int end = route.length();
        int query = route.indexOf('?');
        int fragment = route.indexOf('#');
        if (query >= 0) {
            end = query;
        }
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        return route.substring(0, end);
    }
}
