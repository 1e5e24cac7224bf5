/*
 * Builds order-page URLs by looking up a base URL in the terminal parameters under one of two keys
 * and appending a bizType query parameter.
 */
package me.andpay.apos.common.util;

import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.support.TiApplication;

public class UrlUtil {

  public static String ORDER_LIST = "ac-ecs-web.order-list-entry";

  public static String ORDER_SYSTEM = "ac-ecs-web.goods-entry";

  public static String getOrderSystemUrl(TiApplication application, String bizType) {
    return getOrderUrl(getOrderBaseUrl(application, ORDER_SYSTEM), bizType);
  }

  public static String getOrderListUrl(TiApplication application, String bizType) {
    return getOrderUrl(getOrderBaseUrl(application, ORDER_LIST), bizType);
  }

  private static String getOrderBaseUrl(TiApplication application, String key) {
    return TermParamsUtil.getTermParaSet(application).getTermParas().get(key);
  }

  /**
   * A blank or missing base yields "". Otherwise "&" is added unless the base already ends with
   * one, so "base?a=1" becomes "base?a=1&bizType=B", and "base?a=1&" gets no second "&". bizType
   * is appended as given.
   */
  private static String getOrderUrl(String baseUrl, String bizType) {
    if (!StringUtil.isNotBlank(baseUrl)) {
      return "";
    }

    StringBuilder stringBuilder = new StringBuilder(baseUrl);
    if (baseUrl.contains("&")) {
      if (baseUrl.lastIndexOf("&") != baseUrl.length() - 1) {
        stringBuilder.append("&");
      }
    } else {
      stringBuilder.append("&");
    }
    stringBuilder.append("bizType=" + bizType);

    return stringBuilder.toString();
  }
}
