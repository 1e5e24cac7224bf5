/*
 * Logs service invocations only for methods selected by per-class regular expressions. Callers use
 * logIfMatch, which checks matches and then calls log. The pattern map is replaced from outside
 * through setPatterns, and until one is set nothing matches.
 */
package me.andpay.ti.lnk.rpc.log;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import me.andpay.ti.lnk.rpc.reflect.ServiceClass;
import me.andpay.ti.util.JSON;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DynamicConfigLogger {
  
  private static final Logger LOG = LoggerFactory.getLogger("LNK_DEBUG");
  
  /**
   * key:className, value: Regular Pattern List(matching method)
   */
  private volatile Map<String, List<Pattern>> patterns;
  
  /**
   * logger name
   */
  private String name;
  
  protected DynamicConfigLogger(String name) {
    this.name = name;
  }
  
  public void logIfMatch(ServiceClass serviceClass, Method method, Object[] args, Object... extras) {
    if(matches(serviceClass, method)) {
      log(serviceClass, method, args, extras);
    }
  }
  
  /**
   * True when the interface's class name has a pattern list and any non-null pattern matches the
   * whole method name. A null map or a missing class entry means no match.
   */
  public boolean matches(ServiceClass serviceClass, Method method) {
    if(patterns == null) {
      return false;
    }
    
    String className = serviceClass.getInfClazz().getName();
    List<Pattern> pList = patterns.get(className);
    if(pList == null) {
      return false;
    }
    
    String methodName = method.getName();
    
    for(Pattern p : pList) {
      if(p != null && p.matcher(methodName).matches()) {
        return true;
      }
    }
    
    return false;
  }
  
  /**
   * This form writes the interface class, method name and JSON-encoded arguments to the LNK_DEBUG
   * log. The extra values are ignored here; the monitor subclass reads them.
   */
  public void log(ServiceClass serviceClass, Method method, Object[] args, Object... extra) {
    String className = serviceClass.getInfClazz().getName();
    String methodName = method.getName();
    LOG.info("[{}.{}]{}", 
        className, methodName, JSON.getDefault().toJSONString(args));
  }
  
  /**
   * The whole map is swapped at once, and the volatile field makes the new map visible to invoking
   * threads.
   */
  public void setPatterns(Map<String, List<Pattern>> patterns) {
    this.patterns = patterns;
  }

  public String getName() {
    return name;
  }
  
  
}
