/*
 * Routing channel that shows the resource URL in a pop-up web window over the injected Activity.
 */
package me.andpay.apos.common.route.channel;

import android.app.Activity;

import me.andpay.apos.common.route.consts.LocalChannelParams;
import me.andpay.apos.common.route.util.PopWebWindowUtil;
import me.andpay.ma.pagerouter.api.RouterChannel;
import me.andpay.ma.pagerouter.api.model.RouterContext;
import me.andpay.ma.pagerouter.module.channel.ConfigUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.RoboGuiceUtil;

public final class WebPopWindowRouterChannel implements RouterChannel {

    public void open(final RouterContext routerContext) {
        final Activity activity = RoboGuiceUtil.getInjectObject(Activity.class, routerContext.getContext());
        String url = ConfigUtil.getConfig(LocalChannelParams.RESOURCEURL, routerContext) ;
         if(StringUtil.isNotBlank(url)){
            // Runs on the UI thread because Android views must be touched there; the null anchor
            // view makes the close image dismiss without the fly-away animation.
            activity.runOnUiThread(new Runnable() {
            public void run() {
                PopWebWindowUtil.showPopWebWindow(activity, routerContext ,null,null);
            }
        });
          }
    }
}
