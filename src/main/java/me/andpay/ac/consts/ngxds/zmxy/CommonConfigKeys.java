/*
 * Camel-case keys for config entries: the active channel, a crawler switch and a function-switch
 * control flag.
 */
package me.andpay.ac.consts.ngxds.zmxy;

public class CommonConfigKeys {
  /**
   * 启用的Channel渠道
   */
  public static final String ACTIVE_CHANNEL = "activeChannel";
  /**
   * 是否进行网络爬虫
   */
  public static final String CRAWLER_SW = "crawlerSw";
  /**
   * 是否启用FunctionSw 控制
   */
  public static final String FUNCTION_SW = "functionSw";
}
