/*
 * Turns a protocol page URL into a relative key and publishes it as an event parameter.
 */
package me.andpay.apos.common.util;

import java.util.HashMap;
import java.util.Map;

import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.PropertiesUtil;

/**
 * Web工具类
 * 
 */
public class WebUtil {

  private static final String REQUEST_PROTOCOL_EVENT = "u_comm_getProtocolFromQiniu";

  private static final String PROTOCOL = "protocol";

  /**
   * 发送协议内容请求事件
   * 
   * @param loadUrl 协议链接地址
   */
  public static void sendProtocolUrlRequestEvent(String loadUrl) {
    try {
      // Removes every occurrence of the configured host and of ".html", so host + "/terms/a.html"
      // becomes "/terms/a". Any exception, such as one from a null loadUrl, is swallowed and no
      // event is sent.
      String host = PropertiesUtil.getStringValue("protocol_http_host");

      if (loadUrl.contains(host)) {
        loadUrl = loadUrl.replace(host, "");
      }

      if (loadUrl.contains(".html")) {
        loadUrl = loadUrl.replace(".html", "");
      }

      Map<String, String> params = new HashMap<String, String>();
      params.put(PROTOCOL, loadUrl);

      EventPublisherManager.getInstance().publishOriginalEvent(REQUEST_PROTOCOL_EVENT, params);

    } catch (Exception e) {
      return;
    }
  }
}
