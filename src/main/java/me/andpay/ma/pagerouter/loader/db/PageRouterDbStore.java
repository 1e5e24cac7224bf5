/*
 * Caches route nodes that it reads from a local SQLite table, and syncs that table with a remote
 * router service. getRouterNode checks an in-memory map first, then the table, converting the
 * stored config into a RouterNode and caching it. initRouteStore and refreshStore build a query
 * from the update request, the app version code and the newest stored update time, then upsert
 * each returned router row by URL. Each public method first calls init, which lazily creates the
 * DAO and the service. refreshStore also empties the map so that later lookups reread the table;
 * initRouteStore leaves the map as it is.
 */
package me.andpay.ma.pagerouter.loader.db;

import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.accs.MobileRouterService;
import me.andpay.ac.term.api.accs.model.MobileRouter;
import me.andpay.ac.term.api.accs.model.QueryRouterReq;
import me.andpay.ma.module.ModuleManager;
import me.andpay.ma.module.app.ModuleApp;
import me.andpay.ma.pagerouter.api.RouterNode;
import me.andpay.ma.pagerouter.api.RouterStore;
import me.andpay.ma.pagerouter.api.model.RouterStoreUpdateReq;
import me.andpay.ma.pagerouter.loader.db.dao.RouterConfig;
import me.andpay.ma.pagerouter.loader.db.dao.RouterConfigDao;
import me.andpay.ma.pagerouter.loader.db.util.RouterNodeConverter;
import me.andpay.ma.rpc.api.RpcModule;
import me.andpay.ma.sqlite.core.anno.TableName;
import me.andpay.ti.util.CollectionUtil;

public class PageRouterDbStore implements RouterStore {

    /**
     * RouterConfigDao also uses this TAG for its log entries.
     */
    public static final String TAG = PageRouterDbStore.class.getName();

    private RouterConfigDao routerConfigDao;

    private MobileRouterService mobileRouterService;

    /**
     * Cache keyed by route path; getRouterNode is the only method that fills it, and refreshStore
     * is the only one that clears it.
     */
    private Map<String, RouterNode> routerNodeMap = new HashMap<String, RouterNode>();


    private void init() {
        if (routerConfigDao == null) {
            TableName tableName = RouterConfig.class.getAnnotation(TableName.class);

            routerConfigDao = new RouterConfigDao(ModuleApp.getModuleApp().getApplicationContext(),
                    tableName.name(),
                    null,
                    tableName.version());
        }

        if (mobileRouterService == null) {
            RpcModule rpcModule = ModuleManager.getModule(RpcModule.class);

            this.mobileRouterService = rpcModule.getLnkService(MobileRouterService.class);
        }
    }


    /**
     * Any failure, such as getPackageInfo not finding this package, is rethrown as an unchecked
     * RuntimeException.
     */
    private QueryRouterReq buildQueryRouterReq(final RouterStoreUpdateReq updateReq,
                                               final Date updateTime) {

        try {
            QueryRouterReq queryRouterReq = new QueryRouterReq();

            queryRouterReq.setDuid(updateReq.getDuid());

            // versionCode is sent as text, so 105 becomes "105"; SDK_INT below is sent the same
            // way.
            String appVersion = String.valueOf(ModuleApp.getModuleApp().getPackageManager().
                    getPackageInfo(ModuleApp.getModuleApp().getPackageName(), 0).versionCode);

            queryRouterReq.setAppVersion(appVersion);

            queryRouterReq.setAppCode(updateReq.getAppCode());
            queryRouterReq.setPartyId(updateReq.getPartyId());
            queryRouterReq.setUserName(updateReq.getUserName());
            queryRouterReq.setOsName("android");
            queryRouterReq.setOsVersion(String.valueOf(Build.VERSION.SDK_INT));
            // updateTime is null when the table has no rows or the lookup failed.
            queryRouterReq.setLastUpdateTime(updateTime);

            return queryRouterReq;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }


    /**
     * Upserts each router by URL: a null or empty list does nothing, an existing row is updated,
     * and any other router is inserted as a new row.
     */
    private void updatePageRouterConfig(final List<MobileRouter> PageRouters) {
        if (CollectionUtil.isNotEmpty(PageRouters)) {
            for (int i = 0; i < PageRouters.size(); i++) {
                MobileRouter mobilePageRouter = PageRouters.get(i);

                RouterConfig routerConfig = routerConfigDao.get(mobilePageRouter.getUrl());

                boolean update = true;

                if (routerConfig == null) {
                    update = false;

                    routerConfig = new RouterConfig();
                }

                routerConfig.setUrl(mobilePageRouter.getUrl());
                routerConfig.setConfig(mobilePageRouter.getConfigs());
                // getLastUpdateTime parses this same pattern, so the stored text must keep this
                // format. Its fixed-width, zero-padded fields also make text order match time
                // order.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                routerConfig.setUpdateTime(sdf.format(mobilePageRouter.getUpdateTime()));

                if (update) {
                    routerConfigDao.update(routerConfig);
                } else {
                    routerConfigDao.insert(routerConfig);
                }

            }
        }
    }


    /**
     * Returns null when neither the cache nor the table has the path. Otherwise the node is
     * cached, so later calls skip both the table and the converter.
     */
    @Override
    public RouterNode getRouterNode(final String routerPath) {
        init();

        RouterNode routerNode = routerNodeMap.get(routerPath);

        if (routerNode == null) {
            RouterConfig routerConfig = routerConfigDao.get(routerPath);

            if (routerConfig == null) {
                return null;
            }

            routerNode = RouterNodeConverter.convertRouterNode(routerConfig.getConfig());
            // The path is taken from the lookup key, not from the stored config.
            routerNode.setRouterPath(routerPath);

            this.routerNodeMap.put(routerPath, routerNode);
        }


        return this.routerNodeMap.get(routerPath);
    }


    /**
     * Syncs through queryRouters; rows are written to the table, but nodes already cached are
     * kept.
     */
    @Override
    public void initRouteStore(final RouterStoreUpdateReq storeUpdateReq) {
        init();
        QueryRouterReq queryRouterReq = buildQueryRouterReq(storeUpdateReq, routerConfigDao.getLastUpdateTime());
        updatePageRouterConfig(mobileRouterService.queryRouters(queryRouterReq).getMobileRouters());
    }


    @Override
    public void refreshStore(final RouterStoreUpdateReq storeUpdateReq) {
        init();

        //清空数据
        this.routerNodeMap.clear();

        // With the cache emptied, this runs the same sync through queryRoutersWithRule, and
        // getRouterNode then rereads the updated rows.
        QueryRouterReq queryRouterReq = buildQueryRouterReq(storeUpdateReq, routerConfigDao.getLastUpdateTime());
        updatePageRouterConfig(mobileRouterService.queryRoutersWithRule(queryRouterReq).getMobileRouters());
    }

}
