/*
 * Two startup hooks: loadModule sets up the RPC module, and afterAppCreateLoad sets up the page
 * router.
 */
package me.andpay.apos.app.module;

import android.content.Context;

public class ModuleLoader {
  public static void loadModule(Context context) {

    RpcModuleLoader.load();

  }

  public static void afterAppCreateLoad(Context context){
    PageRouterModuleManager.load(context);
  }

}
