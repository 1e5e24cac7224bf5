/*
 * Opens web routes either in the external browser or in the app's common web screen, which is
 * named by PageRouterConfig's web action.
 */
package me.andpay.ma.pagerouter.module.channel;

import android.content.Intent;
import android.net.Uri;

import me.andpay.ma.pagerouter.api.RouterChannel;
import me.andpay.ma.pagerouter.api.model.PageRouterConfig;
import me.andpay.ma.pagerouter.api.model.RouterContext;
import me.andpay.ma.pagerouter.module.util.PageRouterHelper;
import me.andpay.ti.util.MapUtil;
import me.andpay.ti.util.StringUtil;

public final class WebRouterChannel implements RouterChannel {

    @Override
    public void open(RouterContext routerContext) {
        PageRouterConfig pageRouterConfig = routerContext.getPageRouterConfig();

        // The flag is read only from route data, not from node config or options; openBrowser
        // sends the original URI as ACTION_VIEW and ignores the rest of the data.
        String intentFlag = MapUtil.get(routerContext.getData(), "_route_intent_flag");
        if ("openBrowser".equals(intentFlag)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(routerContext.getUri());
            PageRouterHelper.startActivity(routerContext.getContext(), intent);
        } else {
            if (StringUtil.isNotBlank(pageRouterConfig.getCommonWebAction())) {

                Intent intent = new Intent();
                intent.setAction(pageRouterConfig.getCommonWebAction());

                // The route data is appended to the page URL as query parameters and is also put
                // into the intent extras.
                Uri uri = PageRouterHelper.appendWithQueryData(routerContext.getUri(), routerContext.getData());

                intent.putExtra("url", uri.toString());

                PageRouterHelper.fillIntentData(intent, routerContext.getData());
                PageRouterHelper.startActivity(routerContext.getContext(), intent);
            } else {
                // With no web action configured nothing opens and the callback is not called; only
                // an event is reported.
                PageRouterHelper.collectEvent(routerContext.getUri().toString(), "not configure common webview route");
            }
        }

    }
}
