/*
 * Public API of the page router module. Callers open a route by its flag with string parameters
 * and an optional error callback. They can also register controllers globally or per route type,
 * swap the route store, and add custom channels keyed by channel type.
 */
package me.andpay.ma.pagerouter.api;

import android.content.Context;

import java.util.Map;

import me.andpay.ma.module.IModule;
import me.andpay.ma.module.ModuleClass;
import me.andpay.ma.pagerouter.api.model.KeepRouter;

/**
 * The annotation carries the fully qualified name of the implementation class for this module
 * interface.
 */
@ModuleClass("me.andpay.ma.pagerouter.module.PageRouterModuleImpl")
public interface PageRouterModule extends IModule {

  void openWithRoute(final Context context, final String routerFlag, final Map<String, String> param, final PageRouterCallback pageRouterCallback);

  void openWithRoute(final Context context, final String routerFlag, final Map<String, String> param, final Map<String, String> addParam, final PageRouterCallback pageRouterCallback);

  /**
   * Here addParam comes before param, the reverse of the five-argument overload, so arguments must
   * be passed in this order.
   */
  void openWithRoute(final Context currentContext, final String routerFlag, final Map<String, String> addParam, final Map<String, String> param, final PageRouterCallback pageRouterCallback, final KeepRouter keepRouter);

  void openWithRoute(final Context context, final String routerFlag, final Map<String, String> param);

  void registerGlobalController(final PageController pageController);

  void registerPageController(final String routerType, final PageController pageController);

  void setRouteStore(final RouterStore routerStore);

  void addCustomRouterChannel(final String channelType, final RouterChannel routerChannel);
}
