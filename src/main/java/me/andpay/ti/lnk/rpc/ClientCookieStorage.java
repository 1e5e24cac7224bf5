/*
 * Saves cookies one name at a time and returns them all as a name-to-value map.
 */
package me.andpay.ti.lnk.rpc;

import java.util.Map;

public interface ClientCookieStorage {

  public void saveCookie(String cookieName, String cookieValue);
  
  public Map<String, String> getCookies();
  
}
