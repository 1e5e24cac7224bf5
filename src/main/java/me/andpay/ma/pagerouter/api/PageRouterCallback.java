/*
 * Callback a caller passes to the router; error receives the PageRouterResult for a failed route.
 */
package me.andpay.ma.pagerouter.api;

/**
 * @Description: 路由回调接口 
 */
public interface PageRouterCallback {

  public void error(PageRouterResult pageRouterResult);
}
