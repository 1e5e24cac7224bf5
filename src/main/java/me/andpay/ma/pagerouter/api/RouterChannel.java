/*
 * Contract for a custom way of opening a route, given its RouterContext.
 */
package me.andpay.ma.pagerouter.api;

import me.andpay.ma.pagerouter.api.model.RouterContext;

/**
 * 用于自定义具体的路由方式
 */
public interface RouterChannel {

  public void open(RouterContext routerContext);
}
