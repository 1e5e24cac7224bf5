/*
 * Opens native pages from a URL. The URL's path selects a RouterNode from the loaded
 * configuration. The node is deep-copied and merged with the caller's extra data. The shared
 * controllers in pagerRouterControllerMap run first, then the node's own controller, and only then
 * is an Intent built and started. setPageRouterConfigLoader must be called before open. Subclasses
 * change how the page is started by overriding gotoNativeRoutePage.
 */
package me.andpay.ma.pagerouter.module.factory;

import android.content.Context;
import android.content.Intent;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import me.andpay.ma.pagerouter.api.PageRouterCallback;
import me.andpay.ma.pagerouter.api.PageRouterController;
import me.andpay.ma.pagerouter.api.RouterChannel;
import me.andpay.ma.pagerouter.api.RouterNode;
import me.andpay.ma.pagerouter.inner.api.PageRouterConfigLoader;
import me.andpay.ma.pagerouter.module.util.DeepCopyUtil;
import me.andpay.ma.pagerouter.module.util.PageRouterHelper;
import me.andpay.ti.util.MapUtil;
import me.andpay.ti.util.StringUtil;

/**
 * 原生页面激活类
 */
public class NativeRouterChannel implements RouterChannel {

    /**
     * Required by open; while it is unset, open fails on the loadRouteConfig call.
     */
    protected PageRouterConfigLoader pageRouterConfigLoader;

    /**
     * Not read here; WeexRouterChannel uses it to report a missing page.
     */
    protected PageRouterCallback mPageRouterCallback;

    //不同渠道共用拦截器
    protected Map<String, PageRouterController> pagerRouterControllerMap = new HashMap<String, PageRouterController>();

    @Override
    public void open(Context context, String url, Map<String, String> extraData) throws URISyntaxException {
        URI uri = new URI(url);
        String path = uri.getPath();

        Map<String, RouterNode> nativeRouterConfigMap = pageRouterConfigLoader.loadRouteConfig();
        openWithNativeRoute(context, MapUtil.get(nativeRouterConfigMap, path), extraData);
    }

    /**
     * 处理原生页面激活
     * @param context
     * @param routerNode
     * @param extraData
     */
    private void openWithNativeRoute(Context context, RouterNode routerNode, Map<String, String> extraData) {
        // Works on a copy so that merging data and controllers that modify the node leave the
        // cached configuration unchanged.
        routerNode = DeepCopyUtil.deepCopy(routerNode);// 深拷贝
        if (routerNode == null) {
            return;
        }
        Map<String, String> dataMap = routerNode.getData();
        dataMap = PageRouterHelper.mergeDataMap(dataMap, extraData);
        routerNode.setData(dataMap);

        // 调用全局拦截器
        if (preHandleNativeRoute(context, routerNode)) {
            return;
        }
        // 调用自定义拦截器
        handleNativeRoute(context, routerNode);
    }

    private boolean preHandleNativeRoute(Context context, RouterNode routerNode) {
        // Controllers run in the map's iteration order. The first one that returns true consumes
        // the route, and no page is opened.
        for (PageRouterController controller : pagerRouterControllerMap.values()) {
            if (controller.preHandleRoute(context, routerNode)) {
                return true;
            }
        }
        return false;
    }

    private void handleNativeRoute(Context context, RouterNode routerNode) {
        if (StringUtil.isNotBlank(routerNode.getRouteController())) {
            try {
                Class controller = Class.forName(routerNode.getRouteController());
                // A new controller instance is created for every route through its no-arg
                // constructor. A missing class, failed cast, failed constructor, or any exception
                // from the controller or page start is recorded as an event instead of being
                // thrown.
                PageRouterController routerController = (PageRouterController) controller.newInstance();
                if (!routerController.preHandleRoute(context, routerNode)) {
                    gotoNativeRoutePage(context, routerNode);
                }
            } catch (Exception e) {
                PageRouterHelper.collectEvent(routerNode.getRoute(), "invalid pageRouter controller");
            }
        } else {
            gotoNativeRoutePage(context, routerNode);
        }

    }

    /**
     * If buildIntent returns null, nothing is started and no event is recorded here.
     */
    protected void gotoNativeRoutePage(Context context, RouterNode routerNode) {
        Intent intent = PageRouterHelper.buildIntent(context, routerNode);
        if (intent != null) {
            PageRouterHelper.fillIntentData(intent, routerNode.getData());
            PageRouterHelper.fillIntentFlags(intent, routerNode.getIntentFlag());
            PageRouterHelper.startActivity(context, intent, routerNode.getRoute());
        }
    }

    public void setPageRouterConfigLoader(PageRouterConfigLoader pageRouterConfigLoader) {
        this.pageRouterConfigLoader = pageRouterConfigLoader;
    }

    /**
     * Replaces the whole map, so controllers registered in the earlier map no longer run.
     */
    public void setPagerRouterControllerMap(Map<String, PageRouterController> pagerRouterControllerMap) {
        this.pagerRouterControllerMap = pagerRouterControllerMap;
    }

    public void setPageRouterCallback(PageRouterCallback pageRouterCallback) {
        this.mPageRouterCallback = pageRouterCallback;
    }
}
