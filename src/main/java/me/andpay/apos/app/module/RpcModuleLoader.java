/*
 * Loads the RPC module from property values and opens its simple SSL connection straight away.
 */
package me.andpay.apos.app.module;

import java.util.HashMap;
import java.util.Map;

import me.andpay.ma.module.ModuleManager;
import me.andpay.ma.rpc.api.RpcModule;
import me.andpay.timobileframework.util.PropertiesUtil;

public class RpcModuleLoader {
  public static void load() {

    Map<String, Object> params = new HashMap<String, Object>();
    // Boolean.valueOf gives true only for the text true in any letter case, so an absent or
    // misspelled property means false.
    params.put("trustAll", Boolean.valueOf(PropertiesUtil.getStringValue
      ("trustAll")));
    params.put("clinet_ssl_url", PropertiesUtil.getStringValue
      ("client_ssl_url"));

    params.put("simple_ssl_url", PropertiesUtil.getStringValue
      ("simple_ssl_url"));

    ModuleManager.loadModule(RpcModule.class, params).connectSimpleSSL();

  }
}
