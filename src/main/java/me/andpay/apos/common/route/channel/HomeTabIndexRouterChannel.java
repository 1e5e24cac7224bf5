/*
 * Routing channel that launches the home page activity in a new task. It copies the route's data
 * map into intent extras, then adds selected non-blank config values on top, so a config value
 * wins over a data entry with the same key.
 */
package me.andpay.apos.common.route.channel;

import android.content.Context;
import android.content.Intent;

import java.util.Map;
import java.util.Set;

import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.common.route.consts.LocalChannelParams;
import me.andpay.ma.pagerouter.api.RouterChannel;
import me.andpay.ma.pagerouter.api.RouterNode;
import me.andpay.ma.pagerouter.api.model.RouterContext;
import me.andpay.ma.pagerouter.module.channel.ConfigUtil;
import me.andpay.ti.util.MapUtil;
import me.andpay.ti.util.StringUtil;

/**
  *  Opens HomePageActivity, passing the routing params as intent extras.
  */
public final class HomeTabIndexRouterChannel implements RouterChannel  {

    /**
     * Without a router node nothing is started; otherwise the intent is built, filled and started
     * in that order.
     */
    public void open(RouterContext routerContext) {
        RouterNode routerNode = routerContext.getRouterNode();
        Context context = routerContext.getContext();
        if(routerNode != null){
                Intent intent = new Intent(context, HomePageActivity.class);
                // Android needs NEW_TASK to start an activity from a context that is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Data goes in first so the config extras written below replace any same-named
                // data entries.
                fillIntentData(intent, routerContext.getData());
                if(StringUtil.isNotBlank(ConfigUtil.getConfig(LocalChannelParams.ID, routerContext))){
                    intent.putExtra(LocalChannelParams.ID, ConfigUtil.getConfig(LocalChannelParams.ID, routerContext));
                }
                if(StringUtil.isNotBlank(ConfigUtil.getConfig(LocalChannelParams.TYPE, routerContext))){
                    intent.putExtra(LocalChannelParams.TYPE, ConfigUtil.getConfig(LocalChannelParams.TYPE, routerContext));
                }
                // txnPlanType and tabName are written under the type key, and putExtra replaces an
                // existing key. The last non-blank of type, txnPlanType and tabName is what
                // arrives; for example, type=a with tabName=b gives type=b.
                if(StringUtil.isNotBlank(ConfigUtil.getConfig(LocalChannelParams.TXNPLANTYPE, routerContext))){
                    intent.putExtra(LocalChannelParams.TYPE, ConfigUtil.getConfig(LocalChannelParams.TXNPLANTYPE, routerContext));
                }
                if(StringUtil.isNotBlank(ConfigUtil.getConfig(LocalChannelParams.TAB_NAME, routerContext))){
                    intent.putExtra(LocalChannelParams.TYPE, ConfigUtil.getConfig(LocalChannelParams.TAB_NAME, routerContext));
                }
                if(StringUtil.isNotBlank(ConfigUtil.getConfig(LocalChannelParams.RESOURCEURL, routerContext))){
                    intent.putExtra(LocalChannelParams. RESOURCEURL, ConfigUtil.getConfig(LocalChannelParams. RESOURCEURL, routerContext));
                }
                context.startActivity(intent);
         
       }
 }
  

    /**
     * Copies every entry of the route data map into the intent as a string extra; a map with no
     * entries adds nothing.
     */
    private void fillIntentData(Intent intent, Map<String, String> urlRouterParams) {
        if(MapUtil.isNotEmpty(urlRouterParams)){
            Set<String> paramKeySet = urlRouterParams.keySet();
            for(String key : paramKeySet){
                intent.putExtra(key, urlRouterParams.get(key));
            }
        }
    }
}
