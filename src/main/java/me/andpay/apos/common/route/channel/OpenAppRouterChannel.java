/*
 * Routing channel that hands the configured resource URL to OpenOutUrlUtil. The canOpenSystem
 * value decides whether the target app's installation is checked first, and nothing happens
 * without a non-blank resourceUrl.
 */
package me.andpay.apos.common.route.channel;

import android.content.Context;
import android.widget.Toast;

import me.andpay.apos.common.route.consts.LocalChannelParams;
import me.andpay.apos.common.webview.util.OpenOutUrlUtil;
import me.andpay.ma.pagerouter.api.RouterChannel;
import me.andpay.ma.pagerouter.api.model.RouterContext;
import me.andpay.ma.pagerouter.module.channel.ConfigUtil;
import me.andpay.ti.util.StringUtil;

public final class OpenAppRouterChannel implements RouterChannel {

    public void open(RouterContext routerContext) {
        Context context = routerContext.getContext();
        String resourceUrl = ConfigUtil.getConfig(LocalChannelParams. RESOURCEURL, routerContext);
        if (StringUtil.isBlank(resourceUrl)) {
            return;
        }
 
        // With no canOpenSystem value the URL is opened directly, with no installation check.
        if(!StringUtil.isNotBlank(ConfigUtil.getConfig(LocalChannelParams.CAN_OPEN_SYSTEM,routerContext))){
            OpenOutUrlUtil.skipToApp(context, resourceUrl);
            return;
        };
        String canOpenSystem = ConfigUtil.getConfig(LocalChannelParams.CAN_OPEN_SYSTEM,routerContext);
        // && binds tighter than ||, so this holds exactly when the value is "all" or "android".
        // Any other value, such as "ios", falls to the else branch and opens directly.
        if (StringUtil.isNotBlank(canOpenSystem) && "all".equals(canOpenSystem) || "android".equals(canOpenSystem)) {
            if (OpenOutUrlUtil.checkIsInstalledApp(context, resourceUrl)) {
                OpenOutUrlUtil.skipToApp(context, resourceUrl);
            } else {
                // When checkIsInstalledApp is false and no prompt is configured, the route ends
                // silently; otherwise the prompt shows as a short toast.
                if(!StringUtil.isNotBlank(ConfigUtil.getConfig(LocalChannelParams.UNINSTALLED_PROMPT, routerContext))){
                    return;
                }
                String unInstalledPrompt = ConfigUtil.getConfig(LocalChannelParams.UNINSTALLED_PROMPT, routerContext);
                if (StringUtil.isNotBlank(unInstalledPrompt)) {
                    Toast.makeText(context,unInstalledPrompt,Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            OpenOutUrlUtil.skipToApp(context, resourceUrl);
        }
    }
}
