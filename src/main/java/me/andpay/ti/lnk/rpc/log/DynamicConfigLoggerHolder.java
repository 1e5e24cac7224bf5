/*
 * Keeps a registry of named dynamic loggers (debug and monitor) and a daemon timer that reloads
 * their method patterns from config.properties under the user's home directory every 20 seconds.
 * Each reload parses keys of the form className@regExp, with comma-separated logger names as
 * values. It builds a fresh className-to-patterns map for each logger and hands every registered
 * logger its map, or null if the file never names it. The static initializer registers both
 * loggers before starting the scanner, so name lookups work once the class is loaded.
 */
package me.andpay.ti.lnk.rpc.log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import me.andpay.ti.util.FileUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * config.properties
 *
 * className@regExp=typeAlias1,typeAlias2...
 * ...
 */
public class DynamicConfigLoggerHolder {
  public static final String DYNAMIC_LOGGER_DEBUG_NAME = "debug";
  public static final String DYNAMIC_LOGGER_MONITOR_NAME = "monitor";
  private static final long PERIOD = 20 * 1000;   	//20s
  
  private static final Logger LOG = LoggerFactory.getLogger("LNK_DEBUG");
  
  /**
   * Daemon timer, so the scanning thread does not keep the JVM alive.
   */
  private static Timer timer = new Timer(true);
  
  private static final ConfigScanner SCANNER = new ConfigScanner();
  
  /**
   * Written only by the static initializer, then read by timer and caller threads.
   */
  private static Map<String, DynamicConfigLogger> LOGGERS = new HashMap<String, DynamicConfigLogger>();
  
  static {
    registerLogger(new DynamicConfigLogger(DYNAMIC_LOGGER_DEBUG_NAME));
    registerLogger(new MonitorLnkInvokeLogger(DYNAMIC_LOGGER_MONITOR_NAME));
    
    SCANNER.start();
  }
  
  private static void registerLogger(DynamicConfigLogger logger) {
    LOGGERS.put(logger.getName(), logger);
  }
  
  public static DynamicConfigLogger getLogger(String loggerName) {
    return LOGGERS.get(loggerName);
  }
  
  /**
   * Resolves ~/.ti_config/log/config.properties with the platform separator. The directory is not
   * created here.
   */
  private static String getFileAbsolutePath() {
    
    String path = System.getProperty("user.home") 
        + File.separator + ".ti_config" + File.separator + "log";
    
    return path + File.separator + "config.properties";
  }
  
  public static class ConfigScanner {
    
    /**
     * Modification time of the last successfully applied file. It starts at 0, so an existing file
     * is loaded on the first run.
     */
    private volatile long lastModified;
    
    public void start() {
      TimerTask task = new TimerTask() {

        @Override
        public void run() {
          try {
            File file = new File(getFileAbsolutePath());
            // Reloads only when the modification time changes. A deleted file leaves the current
            // patterns in place.
            if(file.exists() &&
                file.lastModified() != lastModified) {
              
              Map<String, Map<String, List<Pattern>>> group2PatternsMap = new HashMap<String, Map<String, List<Pattern>>>();
              
              Properties prop = new Properties();
              FileUtil.loadProperties(prop, file);
              
              //Convert config to patterns
              for(Entry<Object, Object> ep : prop.entrySet()) {
                if(ep.getValue() == null) continue;
                
                // For example, a.b.Svc@get.*=debug,monitor adds the pattern get.* under a.b.Svc
                // for both loggers. Names are not trimmed, so a space after a comma makes a name
                // unknown.
                String[] loggerNames = ((String)ep.getValue()).split(",");
                
                for(String loggerName : loggerNames) {
                  
                  // Names starting with # are skipped, and names not in the registry are ignored.
                  if(loggerName.startsWith("#")) continue;
                  
                  DynamicConfigLogger logger = getLogger(loggerName);
                  if(logger == null) continue;
                  
                  Map<String, List<Pattern>> classPattern = group2PatternsMap.get(loggerName);
                  if(classPattern == null) {
                    classPattern = new HashMap<String, List<Pattern>>();
                    group2PatternsMap.put(loggerName, classPattern);
                  }
                  
                  // A key without @ still creates an empty list for the class, which matches
                  // nothing. Only the text between the first and second @ is compiled.
                  String[] arr = ((String) ep.getKey()).split("@");
                  if(arr.length > 0) {
                    List<Pattern> pList = classPattern.get(arr[0]);
                    if(pList == null) {
                      pList = new ArrayList<Pattern>();
                      classPattern.put(arr[0], pList);
                    }
                    
                    if(arr.length > 1) {
                      // An invalid regex throws PatternSyntaxException, which aborts the whole
                      // reload before lastModified is updated, so the file is retried every
                      // period.
                      pList.add(Pattern.compile(arr[1]));
                    }
                  }
                }
              }
              
              //Update logger patterns
              for(String loggerName : LOGGERS.keySet()) {
                // Every registered logger is updated, so a logger the file no longer mentions gets
                // null and stops matching.
                DynamicConfigLogger logger = LOGGERS.get(loggerName);
                logger.setPatterns(group2PatternsMap.get(loggerName));
              }
              
              lastModified = file.lastModified();
              LOG.info("Update log config, lastModified={}", lastModified);
            }
          }catch(Throwable t) {
            LOG.error("Load config file error, file={}", getFileAbsolutePath(), t);
          }
        }
      };
      
      // First run immediately, then every 20 seconds at a fixed rate.
      timer.scheduleAtFixedRate(task, 0, PERIOD);
      LOG.info("LnkLogger timer for started");
    }
  }
}
