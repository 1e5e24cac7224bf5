package me.andpay.apos.common.constant;

/**
 * 用于统一进行日志的打印控制
 */
public class LogConstant {

  /**
   * 是否打印一些入口日志，例如按钮点击、页面加载、接口请求、一些重要的提示日志等。
   */
  public static final boolean isShowLog = true;
  
}
