/*
 * Chooses the channel for a route by scheme, checking http, then app, then weex. Returns null when
 * none matches, so callers must handle a null channel.
 */
package me.andpay.ma.pagerouter.module.factory;

import me.andpay.ma.pagerouter.api.RouterChannel;
import me.andpay.ma.pagerouter.module.util.SchemeChecker;

/**
 * 跳转页面的渠道工厂类
 */
public final class RouterChannelFactory {

    public static RouterChannel getRouterChannel(String route) {
        return SchemeChecker.isHttp(route) ? WebRouterChannel.getInstance() :
                SchemeChecker.isApp(route) ? AppRouterChannel.getInstance() :
                        SchemeChecker.isWeex(route) ? WeexRouterChannel.getInstance() : null;
    }
}
