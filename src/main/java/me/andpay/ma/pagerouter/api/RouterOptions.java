package me.andpay.ma.pagerouter.api;

/**
 * 路由数据常量
 */
public class RouterOptions {


  /**
   * 跳转结束前跳转路由
   */
  public static final String REDIRECT_URL = "redirectUrl";

  /**
   * 采用的渠道类型
   */
  public static final String CHANNEL_TYPE = "channelType";

  /**
   * 资源URL
   */
  public static final String RESOURCE_URL = "resourceUrl";

  /**
   * Activity的intent的flag
   */
  public static final String INTENT_FLAG = "intentFlag";

  /**
   * Weex的模块
   */
  public static final String WEEX_MODULE = "weexModule";

  /**
   * 动作
   */
  public static final String ACTION = "action";

  /**
   * 指定ANDROID_Controller
   */
  @Deprecated
  public static final String ANDROID_CONTROLLER = "androidController";


  /**
   * 是否保留页面
   */
  public static final String KEEP_ROUTER_ENTER_ROUTER = "keepRouterEnterRouter";

  /**
   * 原来的Activity
   */
  public static final String REF_CLASS = "refClass";

}
