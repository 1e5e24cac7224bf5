/*
 * Opens a native screen: PageRouterHelper builds an intent from the context, then the route data
 * is added as extras and flags from the intentFlag config are applied before the activity starts.
 */
package me.andpay.ma.pagerouter.module.channel;

import android.content.Intent;

import me.andpay.ma.pagerouter.api.RouterChannel;
import me.andpay.ma.pagerouter.api.model.RouterContext;
import me.andpay.ma.pagerouter.module.util.PageRouterHelper;

public final class AppRouterChannel implements RouterChannel {

    @Override
    public void open(RouterContext routerContext) {

        Intent intent = PageRouterHelper.buildIntent(routerContext.getContext(), routerContext);

        // When no intent can be built, nothing starts and the callback is not invoked.
        if (intent != null) {
            PageRouterHelper.fillIntentData(intent, routerContext.getData());
            String intentFlagConfig = ConfigUtil.getConfig("intentFlag", routerContext);
            PageRouterHelper.fillIntentFlags(intent, intentFlagConfig);
            PageRouterHelper.startActivity(routerContext.getContext(), intent);
        }
    }
}
