/*
 * Loads page-route configurations from a SQLite database into an in-memory map keyed by route
 * path, and keeps both current from remote updates. The first loadRouteConfig copies the database,
 * opens the DAO and converts each stored row into a RouterNode. It then asks the update center for
 * changes since the DAO's last update time, passing itself as the callback; later calls return the
 * cached map. init should run before that first load so appCode is set for the update request.
 */
package me.andpay.ma.pagerouter.loader.db;

import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.accs.model.MobileRouter;
import me.andpay.ma.module.app.ModuleApp;
import me.andpay.ma.pagerouter.api.RouterNode;
import me.andpay.ma.pagerouter.inner.api.PageRouterConfigLoader;
import me.andpay.ma.pagerouter.loader.db.dao.DataBaseUtil;
import me.andpay.ma.pagerouter.loader.db.dao.QueryRouterConfigCond;
import me.andpay.ma.pagerouter.loader.db.dao.RouterConfig;
import me.andpay.ma.pagerouter.loader.db.dao.RouterConfigDao;
import me.andpay.ma.pagerouter.loader.db.update.PageRouterConfigUpdateCallback;
import me.andpay.ma.pagerouter.loader.db.update.PageRouterConfigUpdateCenter;
import me.andpay.ma.pagerouter.loader.db.util.EventCollectUtil;
import me.andpay.ma.pagerouter.loader.db.util.RouterNodeConverter;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.timobileframework.sqlite.anno.TableName;
import me.andpay.timobileframework.util.LogUtil;

public class DbPageRouterConfigLoader implements PageRouterConfigLoader, PageRouterConfigUpdateCallback {
  public static final String TAG = DbPageRouterConfigLoader.class.getName();

  /**
   * Null until the first load, which makes it the loaded flag. updatePageRouterConfig writes into
   * this map and uses routerConfigDao, so both depend on loadRouteConfig having run.
   */
  private Map<String, RouterNode> routerNodeMap = null;
  private RouterConfigDao routerConfigDao;
  private String appCode;

  @Override
  public Map<String, RouterNode> loadRouteConfig() {
    if (null == routerNodeMap) {
      DataBaseUtil.copyDatabase(ModuleApp.getModuleApp());
      loadRouterConfigDao();
      QueryRouterConfigCond cond = new QueryRouterConfigCond();
      List<RouterConfig> routerConfigs = routerConfigDao.query(cond, 0, -1);
      routerNodeMap = new HashMap<>(20);
      if (CollectionUtil.isNotEmpty(routerConfigs)) {
        for (RouterConfig routerConfig : routerConfigs) {
          try {
            // A row whose config fails to convert is reported as an event and skipped, and the
            // remaining rows still load.
            RouterNode routerNode = RouterNodeConverter.convertRouterNode(routerConfig.getConfig());
            routerNode.setRoute(routerConfig.getUrl());
            // Rows whose URLs share the same path collide, and the later row overwrites the
            // earlier one.
            routerNodeMap.put(parseRouteKey(routerConfig.getUrl()), routerNode);
          } catch (Exception e) {
            EventCollectUtil.collectEvent("u_route_config_error", routerConfig.getUrl(), "invalid config");
          }
        }
      }
      // do update
      PageRouterConfigUpdateCenter.updatePageRouterConfig(this, appCode, routerConfigDao.getLastUpdateTime());
    }
    return routerNodeMap;
  }

  @Override
  public void init(Map<String, Object> configMap) {
    if (configMap != null && configMap.containsKey("appCode")) {
      // String.valueOf accepts non-string values; without the key, appCode stays null.
      this.appCode = String.valueOf(configMap.get("appCode"));
    }
  }

  private void loadRouterConfigDao() {
    if (routerConfigDao == null) {
      // Table name and version come from the TableName annotation on RouterConfig, and the DAO is
      // created only once.
      TableName tableNameAnnoation = RouterConfig.class.getAnnotation(TableName.class);
      routerConfigDao = new RouterConfigDao(ModuleApp.getModuleApp().getApplicationContext(), tableNameAnnoation.name(), null, tableNameAnnoation.version());
    }
  }

  private String parseRouteKey(String url) {
    try {
      URI uri = new URI(url);
      url = uri.getPath();
    } catch (URISyntaxException e) {
      EventCollectUtil.collectEvent("u_route_config_error", url, "invalid route");
    }
    return url;
  }

  @Override
  public void updatePageRouterConfig(List<MobileRouter> rmtRouterConfigs) {
    if (CollectionUtil.isNotEmpty(rmtRouterConfigs)) {
      for (MobileRouter rmtRouterConfig : rmtRouterConfigs) {
        try {
          QueryRouterConfigCond cond = new QueryRouterConfigCond();
          cond.setUrl(rmtRouterConfig.getUrl());
          // Looks up at most one existing row with this URL to choose between update and insert.
          List<RouterConfig> routerConfigs = routerConfigDao.query(cond, 0, 1);
          RouterConfig routerConfig = new RouterConfig();
          routerConfig.setUrl(rmtRouterConfig.getUrl());
          routerConfig.setConfig(rmtRouterConfig.getConfigs());
          // The remote update time is stored as text in "yyyy-MM-dd HH:mm:ss" form.
          routerConfig.setUpdateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(rmtRouterConfig.getUpdateTime()));
          if (routerConfigs != null && routerConfigs.size() > 0) {
            routerConfigDao.update(routerConfig);
          } else {
            routerConfigDao.insert(routerConfig);
          }
          // The map entry is replaced only after the database write. A failure in either step is
          // logged, and processing continues with the next item.
          RouterNode routerNode = RouterNodeConverter.convertRouterNode(rmtRouterConfig.getConfigs());
          routerNode.setRoute(rmtRouterConfig.getUrl());
          routerNodeMap.put(parseRouteKey(rmtRouterConfig.getUrl()), routerNode);
        } catch (Exception e) {
          LogUtil.e(TAG, "update router config db error", e);
          EventCollectUtil.collectEvent("u_route_config_error", rmtRouterConfig.getUrl(), "update router config db error");
        }
      }
    }
  }
}
