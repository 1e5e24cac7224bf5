/*
 * Storage contract for route nodes: lookup by route path, plus initial and refresh loads driven by
 * a RouterStoreUpdateReq.
 */
package me.andpay.ma.pagerouter.api;

import me.andpay.ma.pagerouter.api.model.RouterStoreUpdateReq;

public interface RouterStore {

  public RouterNode getRouterNode(final String routerPath);


  public void initRouteStore(final RouterStoreUpdateReq updateReq);

  /**
   * 刷新路由配置(使用下载规则刷新)
   */
  public void refreshStore(final RouterStoreUpdateReq updateReq);
}
