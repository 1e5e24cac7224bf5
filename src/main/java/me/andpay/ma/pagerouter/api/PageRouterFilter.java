/*
 * Route filter contract: filter inspects the context, the route context and the string parameters,
 * and answers with a boolean result.
 */
package me.andpay.ma.pagerouter.api;

import android.content.Context;

import java.util.Map;

import me.andpay.ma.pagerouter.api.model.RouterContext;

public interface PageRouterFilter {

  /**
   * 过滤器过滤路由
   * @param param 参数
   * @return 过滤结果
   */
  boolean filter(Context context, RouterContext routerContext, Map<String, String> param);
}
