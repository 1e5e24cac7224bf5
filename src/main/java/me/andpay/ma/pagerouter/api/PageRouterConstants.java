/*
 * Shared string keys and values for page routing: the common Weex and web action names, the
 * appCode and duid parameter keys, and the intent flag entry. INTENT_FLAG_DATA_KEY names that
 * entry, and the four INTENT_* constants below are values it can hold: the normal launch, opening
 * a browser outside the app, or the clear-top and new-task activity flags.
 */
package me.andpay.ma.pagerouter.api;

/**
 * @类描述 ：页面路由常量
 */
public interface PageRouterConstants {

  public static final String COMMON_WEB_ACTION = "common_web_action";

  public static final String COMMON_WEEX_ACTION = "common_weex_action";

  public static final String APP_CODE_PARAM_KEY = "appCode";

  public static final String APP_DUID = "duid";

  /**
   * intent的flag参数的标记值
   */
  public static final String INTENT_FLAG_DATA_KEY = "_route_intent_flag";

  /**
   * intent的flag 常规模式
   */
  public static final String INTENT_NORMAL = "normal";

  /**
   * intent的flag 跳出app，使用浏览器打开
   */
  public static final String INTENT_BROWSER = "openBrowser";

  /**
   * intent的flag intent.FLAG_ACTIVITY_CLEAR_TOP
   */
  public static final String INTENT_CLEAR_TOP = "clearTop";

  /**
   * intent的flag intent.FLAG_ACTIVITY_NEW_TASK
   */
  public static final String INTENT_NEW_TASK = "newTask";
}
