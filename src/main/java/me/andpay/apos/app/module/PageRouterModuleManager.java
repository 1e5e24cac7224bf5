package me.andpay.apos.app.module;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.common.route.ApplyT0RouteController;
import me.andpay.apos.common.route.CreditRouteController;
import me.andpay.apos.common.route.GlobalActionNameInterceptor;
import me.andpay.apos.common.route.GlobalUserStatusInterceptor;
import me.andpay.apos.common.route.HomeWeexApplyT0RouteController;
import me.andpay.apos.common.route.QueryBalanceController;
import me.andpay.apos.common.route.channel.HomeTabIndexRouterChannel;
import me.andpay.apos.common.route.channel.OpenAppRouterChannel;
import me.andpay.apos.common.route.channel.WebPopWindowRouterChannel;
import me.andpay.apos.common.util.IntentUtil;
import me.andpay.ma.module.ModuleManager;
import me.andpay.ma.module.app.ModuleApp;
import me.andpay.ma.pagerouter.api.PageRouterCallback;
import me.andpay.ma.pagerouter.api.PageRouterModule;
import me.andpay.ma.pagerouter.loader.db.PageRouterDbStore;
import me.andpay.timobileframework.util.RoboGuiceUtil;

public class PageRouterModuleManager {
  public static void load(Context context) {

    Map<String, Object> params = new HashMap<String, Object>();

    String action = IntentUtil.convertAction(ModuleApp.getModuleApp(), "common.webview.WebViewActivity");
    params.put("common_web_action", action);

    String weexAction = IntentUtil.convertAction(ModuleApp.getModuleApp(), "me.andpay.intent.action.WEEX");
    params.put("common_weex_action", weexAction);

    // The store is obtained through RoboGuice injection with this context before the module is
    // loaded. It is attached only at the end, after every channel and controller is registered.
    PageRouterDbStore dbStore =
      RoboGuiceUtil.getInjectObject(PageRouterDbStore.class, context);

    PageRouterModule routerModule = ModuleManager.loadModule(
      PageRouterModule.class,
      params);

    //自定义channel
    routerModule.addCustomRouterChannel("homeTabIndex",
      new HomeTabIndexRouterChannel());
    routerModule.addCustomRouterChannel("openApp", new OpenAppRouterChannel());
    routerModule.addCustomRouterChannel("webPopWindow", new WebPopWindowRouterChannel());

    //注册全局拦截器
    routerModule.registerGlobalController(new GlobalUserStatusInterceptor());
    routerModule.registerGlobalController(new GlobalActionNameInterceptor(context));

    //页面管理器
    routerModule.registerPageController("app://urlrouter/ci/credit", new CreditRouteController());
    routerModule.registerPageController("app://urlrouter/tam/T0", new ApplyT0RouteController());
    routerModule.registerPageController("app://urlrouter/tam/wxApplyT0", new HomeWeexApplyT0RouteController());
    routerModule.registerPageController("app://urlrouter/tam/queryBalance",
      new QueryBalanceController());

    routerModule.setRouteStore(dbStore);

  }

  /**
   * Looks the router module up by class in ModuleManager on every call, using the same class that
   * load passes to loadModule. All five arguments are forwarded unchanged.
   */
  public static void openWithRoute(Context context, String route,
                                   Map<String, String> params, Map<String, String> attrs,
                                   PageRouterCallback callback) {
    ModuleManager.getModule(PageRouterModule.class).openWithRoute(context, route, params,
      attrs, callback);
  }

  public static void openWithRoute(Context context, String route,
                                   Map<String, String> params, PageRouterCallback callback) {
    openWithRoute(context, route, params, null, callback);
  }

  public static void openWithRoute(Context context, String route,
                                   Map<String, String> params) {
    // This is the shortest form: it goes through the four-argument overload with a null callback,
    // and that overload passes null attrs.
    openWithRoute(context, route, params, null);
  }
}
