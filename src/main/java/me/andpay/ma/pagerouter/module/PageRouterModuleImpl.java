/*
 * Routes a request string to an Android screen. It resolves a RouterNode, lets registered
 * controllers stop or rewrite the request, applies keep-router and redirect rules, and hands a
 * RouterContext to a RouterChannel chosen by channel type or scheme. The shorter openWithRoute
 * overloads fill in defaults for the six-argument one, which calls itself again for redirects,
 * controller results and kept routes. Controllers, custom channels and pending keep-routers live
 * in instance maps shared by all calls. init must run before any open, and setRouteStore before
 * any non-http open; otherwise the null field throws inside the try and the callback gets
 * RouterErr.000.
 */
package me.andpay.ma.pagerouter.module;

import android.content.Context;
import android.net.Uri;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ma.pagerouter.api.PageController;
import me.andpay.ma.pagerouter.api.PageRouterCallback;
import me.andpay.ma.pagerouter.api.PageRouterModule;
import me.andpay.ma.pagerouter.api.PageRouterResult;
import me.andpay.ma.pagerouter.api.RouterChannel;
import me.andpay.ma.pagerouter.api.RouterNode;
import me.andpay.ma.pagerouter.api.RouterStore;
import me.andpay.ma.pagerouter.api.model.KeepRouter;
import me.andpay.ma.pagerouter.api.model.PageModel;
import me.andpay.ma.pagerouter.api.model.PageRouterConfig;
import me.andpay.ma.pagerouter.api.model.RouterContext;
import me.andpay.ma.pagerouter.module.channel.ConfigUtil;
import me.andpay.ma.pagerouter.module.channel.RouterChannelFactory;
import me.andpay.ma.pagerouter.module.util.MapUtil;
import me.andpay.ma.pagerouter.module.util.PageRouterHelper;
import me.andpay.ma.pagerouter.module.util.SchemeUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.BeanUtils;
import me.andpay.timobileframework.util.LogUtil;

public class PageRouterModuleImpl implements PageRouterModule {

    /**
     * Looked up by the resolved node's router path, so these controllers run only when the route
     * they were registered under equals that path exactly.
     */
    private Map<String, List<PageController>> pageControllerMap = new HashMap<>();
    /**
     * Run for every route before the page-level list; within a list the first controller returning
     * a non-null PageModel decides the outcome.
     */
    private List<PageController> globalControllers = new ArrayList<>();
    private RouterStore routerStore;
    private RouterChannelFactory routerChannelFactory;
    /**
     * Filled by addCustomRouterChannel; a channel here is used only when the route's channelType
     * config names its key.
     */
    private Map<String, RouterChannel> routerChannels = new HashMap<>();
    private PageRouterConfig routerConfig;
    /**
     * Pending return routes: an open that carries a KeepRouter stores it under the target node's
     * router path, and a later route whose keepRouterEnterRouter config equals that path opens the
     * stored route instead, once.
     */
    private Map<String, KeepRouter> keepRouterMap = new HashMap<>();

    /**
     * Reads the common web and weex intent actions that the web and weex channels later send.
     */
    @Override
    public void init(Map<String, Object> params) {
        routerConfig = new PageRouterConfig();

        routerConfig.setCommonWebAction(MapUtil.getString(params, "common_web_action"));
        routerConfig.setCommonWeexAction(MapUtil.getString(params, "common_weex_action"));

        routerChannelFactory = new RouterChannelFactory();
    }

    /**
     * A scheme that SchemeUtil.isHttp accepts gets an empty node with no stored config; any other
     * route is looked up in the store by its URL without the query string, and a null result means
     * the route is unknown.
     */
    private RouterNode getRouteNode(String route) throws Exception {
        RouterNode routerNode;
        // A malformed route makes the URI constructor throw, and the caller's catch turns that
        // into RouterErr.000.
        URI uri = new URI(route);
        String schema = uri.getScheme();
        if (SchemeUtil.isHttp(schema)) {
            routerNode = new RouterNode();
        } else {
            routerNode = routerStore.getRouterNode(SchemeUtil.getWithoutQueryUrl(route));
            if (routerNode != null)
                routerNode = BeanUtils.deepClone(routerNode);
        }
        return routerNode;
    }

    /**
     * The callback is optional, but an event with the same message is reported for every error
     * code.
     */
    private void errorCallBack(PageRouterCallback callback, String resultCode, String route) {


        PageRouterResult pageRouterResult = new PageRouterResult();
        pageRouterResult.setCode(resultCode);
        pageRouterResult.setSuccess(false);
        if (callback != null) callback.error(pageRouterResult);

        PageRouterHelper.collectEvent(route, "not valid route open");

    }

    @Override
    public void openWithRoute(Context context, String route, Map<String, String> data, Map<String, String> options, PageRouterCallback pageRouterCallback, KeepRouter keepRouter) {

        // A null or blank route is dropped silently, with no callback and no event.
        if(StringUtil.isBlank(route)) {
            return ;
        }

        try {
            RouterNode routerNode = getRouteNode(route);



            if (routerNode == null) {
                errorCallBack(pageRouterCallback, "RouterErr.001", route);
                return;
            }

            // The key may come from the node's map config, the options or the data, following
            // ConfigUtil's precedence.
            String keepRouterKey = ConfigUtil.getConfig("keepRouterEnterRouter", routerNode.getMapConfig(), options, data);

            if (keepRouterKey != null && keepRouterMap.get(keepRouterKey) != null) {
                KeepRouter keepRouterToPop = keepRouterMap.get(keepRouterKey);

                // The stored context and callback win; the current ones are used only when the
                // kept route recorded none.
                Context toPopContext = keepRouterToPop.getContext() != null ? keepRouterToPop.getContext() : context;
                PageRouterCallback toPopPageRouterCallBack = keepRouterToPop.getPageRouterCallback() != null ? keepRouterToPop.getPageRouterCallback() : pageRouterCallback;

                openWithRoute(toPopContext, keepRouterToPop.getUrl(), keepRouterToPop.getDataMap(), keepRouterToPop.getOptions(), toPopPageRouterCallBack);
                // The entry is removed after one replay, so a kept route fires once; on this path
                // the current route itself is never opened.
                keepRouterMap.remove(keepRouterKey);
                return;
            }

            Uri uri = Uri.parse(route);
            String channelName = uri.getScheme();

            // Starts from a fresh map, then merges the caller's data, the node's data and the
            // route's query parameters, in that order.
            Map<String, String> allData = MapUtil.mergeDataMap(new HashMap<String, String>(), data);
            allData = MapUtil.mergeDataMap(allData, routerNode.getData());
            allData = MapUtil.mergeDataMap(allData, PageRouterHelper.parseQueryData(uri.getQuery()));

            RouterContext routerContext = new RouterContext();

            routerContext.setRouterNode(routerNode);
            routerContext.setPageRouterConfig(routerConfig);
            routerContext.setUri(uri);
            routerContext.setData(allData);
            routerContext.setOptions(options);
            routerContext.setContext(context);
            routerContext.setPageRouterCallback(pageRouterCallback);
            routerContext.setKeepRouter(keepRouter);

            // Stored before any controller runs, so the entry exists even when a controller stops
            // or replaces this route.
            if (keepRouter != null) {
                keepRouterMap.put(routerContext.getRouterNode().getRouterPath(), keepRouter);
            }
            //用户自定义全局参数处理
            if (dealController(globalControllers, routerContext)) {
                return;
            }

            //页面级参数处理
            if (dealController(pageControllerMap.get(routerNode.getRouterPath()), routerContext)) {
                return;
            }


            String redirectUrl = ConfigUtil.getConfig("redirectUrl", routerContext);

            if (StringUtil.isNotBlank(redirectUrl)) {

                Uri redirectUri = Uri.parse(redirectUrl);

                Uri.Builder redirectUrlBuilder = redirectUri.buildUpon();
                // A fragment already present in the redirect URL is kept in place of the route's
                // own.
                if (redirectUri.getFragment() == null && uri.getFragment() != null) {
                    redirectUrlBuilder.fragment(uri.getFragment());
                }
                // Each original parameter is appended rather than replaced, and getQueryParameter
                // gives only the first value of a repeated name.
                if (StringUtil.isNotBlank(uri.getQuery())) {
                    for (String parameterName : uri.getQueryParameterNames()) {
                        redirectUrlBuilder.appendQueryParameter(parameterName, uri.getQueryParameter(parameterName));
                    }
                }

                // Only the merged data and the callback carry over; the options and the keep
                // router are not passed on.
                openWithRoute(context, redirectUrlBuilder.build().toString(), allData, pageRouterCallback);
                return;
            }

            // channelName is still the original route's scheme, even when a controller has
            // rewritten the context URI.
            RouterChannel routerChannel = routerChannelFactory.getRouterChannel(channelName, routerContext, routerChannels);
            if (routerChannel == null) {
                errorCallBack(pageRouterCallback, "RouterErr.003", route);
                return;
            }
            routerChannel.open(routerContext);
        } catch (Throwable e) {
            // Any throwable from resolution, controllers or the channel ends here as
            // RouterErr.000.
            errorCallBack(pageRouterCallback, "RouterErr.000", route);
            LogUtil.e(this.getClass().getSimpleName(), "not valid route open:" + route, e);
        }
    }

    /**
     * Returns true when routing must stop. A null list, meaning no controllers for the path, lets
     * routing continue, as does a list in which every controller returns null.
     */
    private boolean dealController(List<PageController> controllerList, RouterContext context) {
        if (controllerList == null) return false;

        for (PageController pageController : controllerList) {

            PageModel pageModel = pageController.proccess(context.getContext(), context);
            if (pageModel != null) {
                // EMPTY_PAGE stops routing without opening anything.
                if (pageModel.equals(PageModel.EMPTY_PAGE)) {
                    return true;
                }

                // A go-on model rewrites the context's URI, data and options in place and lets the
                // outer flow continue with the same RouterNode; the remaining controllers in this
                // list are skipped.
                if (pageModel.isGoOn()) {
                    context.setPageRouterConfig(routerConfig);
                    context.setUri(Uri.parse(pageModel.getUrl()));
                    context.setData(pageModel.getData());
                    context.setOptions(pageModel.getOptions());
                    context.setContext(context.getContext());
                    context.setPageRouterCallback(context.getPageRouterCallback());
                    return false;
                }
                // Any other model opens its URL as a new route with its own keep router, and the
                // current route is abandoned.
                openWithRoute(context.getContext(), pageModel.getUrl(), pageModel.getData(), pageModel.getOptions(), context.getPageRouterCallback(), pageModel.getKeepRouter());
                return true;
            }
        }
        return false;
    }

    @Override
    public void registerGlobalController(PageController pageController) {
        globalControllers.add(pageController);
    }

    @Override
    public void openWithRoute(Context context, String route, Map<String, String> data, PageRouterCallback pageRouterCallback) {


        openWithRoute(context, route, data, null, pageRouterCallback);

    }

    @Override
    public void addCustomRouterChannel(String channelType, RouterChannel routerChannel) {

        routerChannels.put(channelType, routerChannel);
    }

    @Override
    public void setRouteStore(RouterStore routerStore) {
        this.routerStore = routerStore;
    }

    /**
     * Each shorter overload passes null for what it lacks (the callback, then the options, then
     * the keep router) until the six-argument version runs.
     */
    @Override
    public void openWithRoute(Context context, String route, Map<String, String> data) {

        openWithRoute(context, route, data, null);

    }

    @Override
    public void openWithRoute(Context context, String route, Map<String, String> data, Map<String, String> options, PageRouterCallback pageRouterCallback) {

        openWithRoute(context, route, data, options, pageRouterCallback, null);

    }


    /**
     * Appends to the list for this exact route string and creates the list on first use;
     * registering the same controller twice adds a second entry.
     */
    @Override
    public void registerPageController(String route, PageController pageController) {
        List<PageController> pageControllerList = pageControllerMap.get(route);
        if(pageControllerList == null) pageControllerList = new ArrayList<>();
        pageControllerList.add(pageController);
        pageControllerMap.put(route, pageControllerList);
    }


}
