package me.andpay.ma.pagerouter.inner.api;

import java.util.Map;

public interface PageRouterConfigLoader {

  /**
   * Both methods take the same parameter map. One sets up the route config, the other reloads it.
   */
  void initRouteConfig(Map<String, String> initParams);

  void refreshRouteConfig(Map<String, String> initParams);
}
