/*
 * Controller contract: proccess turns an Android context and a RouterContext into the PageModel
 * for a route.
 */
package me.andpay.ma.pagerouter.api;

import android.content.Context;

import me.andpay.ma.pagerouter.api.model.PageModel;
import me.andpay.ma.pagerouter.api.model.RouterContext;

public interface PageController {

  PageModel proccess(Context context, RouterContext routerContext);
}
