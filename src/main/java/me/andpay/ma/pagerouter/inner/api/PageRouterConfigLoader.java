package me.andpay.ma.pagerouter.inner.api;

import java.util.Map;

import me.andpay.ma.pagerouter.api.RouterNode;

public interface PageRouterConfigLoader {

  /**
   * init takes the loader's settings (such as appCode); loadRouteConfig gives the route nodes by
   * route path.
   */
  void init(Map<String, Object> configMap);

  Map<String, RouterNode> loadRouteConfig();
}
