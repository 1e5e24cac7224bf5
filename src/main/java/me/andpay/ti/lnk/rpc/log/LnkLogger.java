/*
 * Logs service invocations per service group. Each group gets a lazily created scanner whose timer
 * task rereads ~/.ti_config/log/<group>.log.properties every 20 seconds into a FilterConfig.
 * lnklog finds or creates the group's scanner, then logs the interface class, method and JSON
 * arguments when the config is enabled and both regexes match. Config fields are written by the
 * timer thread and read by invoking threads without locking.
 */
package me.andpay.ti.lnk.rpc.log;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import me.andpay.ti.lnk.rpc.reflect.ServiceClass;
import me.andpay.ti.util.JSON;
import me.andpay.ti.util.StringUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The class LnkLogger used for logging lnk invoking.
 */
@Deprecated
public class LnkLogger {
  
  private static final long PERIOD = 20 * 1000;   	//20s
  
  private static final Logger LOG = LoggerFactory.getLogger("LNK_DEBUG");
  
  /**
   * One scanner per service group. Entries are never removed, so each group's timer task runs for
   * the life of the JVM.
   */
  private static Map<String, LinkScanner> group2ScannerMap = new ConcurrentHashMap<String, LinkScanner>();
  
  private static Timer timer = new Timer(true);
  
  public static void lnklog(ServiceClass serviceclass, Method method, Object[] args){
    String group = serviceclass.getDescription().getServiceGroup();
    if(StringUtil.isEmpty(group))
      return;
    // Double-checked creation under the map's lock guarantees a single scanner, and thus a single
    // timer task, per group even when threads race.
    LinkScanner scanner = group2ScannerMap.get(group);
    if(scanner == null) {
      synchronized(group2ScannerMap) {
        scanner = group2ScannerMap.get(group);
        if(scanner == null) {
          scanner = new LinkScanner(group);
          group2ScannerMap.put(group, scanner);
        }
      }
    }
    // A new scanner starts disabled and loads its file asynchronously, so calls made before the
    // first load are not logged.
    FilterConfig config = scanner.config;
    if(!config.enable) return;

    String className = serviceclass.getInfClazz().getName();
    // nothing is logged unless a class pattern is set and matches
    if(config.classPattern != null && className.matches(config.classPattern)) {
      String methodName = method.getName();
      // A null method pattern logs every method of a matching class. String.matches requires the
      // whole name to match.
      if(config.methodPattern != null) {
        if(!methodName.matches(config.methodPattern))
          return;
      }
      LOG.info("[{}.{}]{}", className, methodName, JSON.getDefault().toJSONString(args));
    }
  }

  /**
   * Creates the config directory if it is missing and returns the group's file path. For example,
   * group pay gives ~/.ti_config/log/pay.log.properties.
   */
  public static String prepareCfgFile(String group) {
    String path = System.getProperty("user.home") + File.separator + ".ti_config" + File.separator + "log";
    File file = new File(path);
    if(!file.exists()) file.mkdirs();
    return path + File.separator + group + ".log.properties";
  }

  /**
   * Per-group filter state, shared between the timer task that writes it and lnklog, which reads
   * it.
   */
  public static class FilterConfig {
    private String srvGroup;
    private String configFile;
    private String classPattern;
    private String methodPattern;
    private volatile boolean enable;
    private volatile long lastModified;
  }

  public static class LinkScanner{
    private FilterConfig config = new FilterConfig();
    
    public LinkScanner(String group) {
      config.srvGroup = group;
      config.enable = false;
      config.lastModified = 0L;

      TimerTask task = new TimerTask() {
        @Override
        public void run() {
          try {
            // Guards against an empty group name, although lnklog returns before creating a
            // scanner for one.
            if(StringUtil.isEmpty(config.srvGroup))
              return;
            // The path is resolved on the first run, which also creates the directory.
            if(config.configFile == null)
              config.configFile = prepareCfgFile(config.srvGroup);

            File file = new File(config.configFile);
            // Reloads only on a changed modification time. The try-with-resources block closes the
            // stream even if load fails.
            if(file.exists() && file.lastModified() != config.lastModified) {
              Properties prop = new Properties();
              try (FileInputStream in = new FileInputStream(file)) {
                prop.load(in);
              }
              config.lastModified = file.lastModified();
              // Boolean.valueOf is true only for a case-insensitive "true", so a missing or
              // misspelled key disables logging.
              config.enable = Boolean.valueOf(prop.getProperty("enable"));
              // Empty values become null, and a null class pattern means nothing in the group is
              // logged.
              config.classPattern = StringUtil.emptyAsNull(prop.getProperty("className"));
              config.methodPattern = StringUtil.emptyAsNull(prop.getProperty("methodName"));
              LOG.info("Update log config, srvGroup={}, enable={}, className={}, methodName={}, lastModified={}",
                config.srvGroup, config.enable, config.classPattern, config.methodPattern, config.lastModified);
            }
          } catch(Throwable t) {
            LOG.error("Load config file error, file={}, srvGroup={}", config.configFile, config.srvGroup, t);
          }
        }
      };
      // Each scanner schedules its own task on the shared daemon timer, running at once and then
      // every 20 seconds.
      timer.scheduleAtFixedRate(task, 0, PERIOD);
      LOG.info("LnkLogger timer for group {} started", group);
    }
  }
}
