/*
 * Resolves one named setting from three maps with a fixed precedence; the router and every channel
 * read their settings through it.
 */
package me.andpay.ma.pagerouter.module.channel;

import java.util.Map;

import me.andpay.ma.pagerouter.api.model.RouterContext;
import me.andpay.ti.util.StringUtil;

public class ConfigUtil {

    /**
     * Node config is the base, a non-blank option overrides it, and data is consulted only while
     * the result is still blank. Example: config A, blank option and data B give A.
     */
    public static String getConfig(String configName, Map<String, String> configDataMap, Map<String, String> options, Map<String, String> dataMap) {
        String configValue = null;

        if (configDataMap != null) {
            configValue = configDataMap.get(configName);
        }

        if (options != null) {
            String optionalConfigValue = options.get(configName);
            if (StringUtil.isNotBlank(optionalConfigValue)) {
                configValue = optionalConfigValue;
            }
        }

        if (StringUtil.isBlank(configValue) && dataMap != null) {
            configValue = dataMap.get(configName);
        }

        return configValue;
    }

    public static String getConfig(String configName, RouterContext routerContext) {

        return getConfig(configName, routerContext.getRouterNode().getMapConfig(), routerContext.getOptions(), routerContext.getData());
    }
}
