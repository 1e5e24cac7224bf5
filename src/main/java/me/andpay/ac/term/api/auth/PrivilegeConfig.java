/*
 * Wraps a string-keyed map that is read from JSON and written back to JSON, with typed getters and
 * setters over it. parse always returns an instance but leaves the map null for null input. The
 * map is created on the first set, and until then format returns null.
 */
package me.andpay.ac.term.api.auth;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ti.util.JSON;

/**
 * 权限配置支持的配置值类型有：String、List<String>、Map<String, String>
 */
public class PrivilegeConfig {

  private Map<String, Object> config;

  public static PrivilegeConfig parse(String json) {
    PrivilegeConfig c = new PrivilegeConfig();
    if (json != null) {
      c.config = JSON.getDefault().parseToObject(json, Map.class);
    }
    return c;
  }

  public static String format(PrivilegeConfig c) {
    if (c == null || c.config == null) {
      return null;
    }
    return JSON.getDefault().toJSONString(c.config);
  }

  public String getString(String key) {
    return (String) getProp(key);
  }

  /**
   * The cast checks only that the value is a List. Element types are not checked, so a non-string
   * element fails later, where it is used, while a non-List value fails here.
   */
  @SuppressWarnings({"unchecked"})
  public List<String> getList(String key) {
    return (List<String>) getProp(key);
  }

  @SuppressWarnings("unchecked")
  public Map<String, String> getMap(String key) {
    return (Map<String, String>) getProp(key);
  }

  /**
   * Returns null both for a missing key and for a config that was never parsed or set, so callers
   * cannot tell the two apart.
   */
  private Object getProp(String key) {
    return (config != null) ? config.get(key) : null;
  }

  public void set(String key, String value) {
    setProp(key, value);
  }

  public void set(String key, List<String> values) {
    setProp(key, values);
  }

  public void set(String key, Map<String, String> values) {
    setProp(key, values);
  }

  private void setProp(String key, Object value) {
    if (config == null) {
      config = new HashMap<>();
    }
    config.put(key, value);
  }

}
