/*
 * Router filter whose filter method ignores the context, route and parameter map and always
 * returns false.
 */
package me.andpay.apos.common.route;

import android.content.Context;

import java.util.Map;

import me.andpay.ma.pagerouter.api.PageRouterFilter;
import me.andpay.ma.pagerouter.api.model.RouterContext;

public class IonicRouteController implements PageRouterFilter {
    @Override
    public boolean filter(Context context, RouterContext routerContext, Map<String, String> map) {
        return false;
    }
}
