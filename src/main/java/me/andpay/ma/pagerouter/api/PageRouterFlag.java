/*
 * Error codes for page routing, each a string of the form "RouterErr.NNN".
 */
package me.andpay.ma.pagerouter.api;

/**
 * @Description: 页面路由常量 
 */
public final class PageRouterFlag {

  /**
   * The private constructor keeps this constants holder from being instantiated.
   */
  private PageRouterFlag() {
  }

  /**
   * 载入路由表异常
   */
  public static final String ROUTER_ERR_000 = "RouterErr.000";

  /**
   * 未找到指定路由
   */
  public static final String ROUTER_ERR_001 = "RouterErr.001";

  /**
   * 路由控制类加载失败
   */
  public static final String ROUTER_ERR_002 = "RouterErr.002";

  public static final String ROUTER_ERR_003 = "RouterErr.003";
}
