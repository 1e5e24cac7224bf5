/*
 * Picks the RouterChannel for a route: a custom channel named by the channelType config when one
 * is registered, otherwise a default channel matched by scheme.
 */
package me.andpay.ma.pagerouter.module.channel;

import java.util.HashMap;
import java.util.Map;

import me.andpay.ma.pagerouter.api.RouterChannel;
import me.andpay.ma.pagerouter.api.model.RouterContext;
import me.andpay.ma.pagerouter.module.util.SchemeUtil;
import me.andpay.ti.util.StringUtil;

public final class RouterChannelFactory {

    /**
     * Static, so every factory and every route share the three default instances.
     */
    private static Map<String, RouterChannel> routerChannels = new HashMap<>();

    static {
        routerChannels.put(ChannelNames.WEB, new WebRouterChannel());
        routerChannels.put(ChannelNames.APP, new AppRouterChannel());
        routerChannels.put(ChannelNames.WEEX, new WeexRouterChannel());
    }

    public RouterChannel getRouterChannel(String channelName, RouterContext routerContext, Map<String, RouterChannel> customRouterChannels) {
        String channelType = ConfigUtil.getConfig("channelType", routerContext);
        if (StringUtil.isNotBlank(channelType)) {
            RouterChannel channel = customRouterChannels.get(channelType);
            if (channel != null) return channel;
        }
        // An unregistered custom type also falls back to this lookup; an unknown scheme yields
        // null, which the router reports as RouterErr.003.
        return routerChannels.get(SchemeUtil.getChannelName(channelName));
    }
}
