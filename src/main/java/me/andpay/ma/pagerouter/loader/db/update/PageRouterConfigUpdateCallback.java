/*
 * Callback that receives the list of mobile routers fetched by the update center.
 */
package me.andpay.ma.pagerouter.loader.db.update;

import java.util.List;

import me.andpay.ac.term.api.accs.model.MobileRouter;

/**
 * 更新路由配置的回调
 */
public interface PageRouterConfigUpdateCallback {

    void updatePageRouterConfig(List<MobileRouter> mobileRouters);
}
