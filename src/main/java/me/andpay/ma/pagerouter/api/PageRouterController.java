/*
 * Callback that receives a context and router node before a route is handled, returning a boolean.
 */
package me.andpay.ma.pagerouter.api;

import android.content.Context;

public interface PageRouterController {

  /**
   * 页面路由config处理
   * 
   * @param routerConfigContext
   * @return
   */
	boolean preHandleRoute(Context context, RouterNode routerConfigContext);

}
