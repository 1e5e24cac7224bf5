/*
 * Public contract of the RPC module, which @ModuleClass ties to the RpcModuleImpl class name. It
 * covers service proxies, cookies, SSL key store setup, connection control per URL and the session
 * id.
 */
package me.andpay.ma.rpc.api;

import java.util.Map;

import me.andpay.ma.module.IModule;
import me.andpay.ma.module.ModuleClass;

@ModuleClass("me.andpay.ma.rpc.RpcModuleImpl")
public interface RpcModule  extends IModule {
    <T> T getLnkService(Class<T> clazz);
    void setCookies(Map<String,String> cookies);
    void setCookie(String key,String value);
    Map<String,String> getCookies();
    void configSSL(String keyStorePath, String keyStorePassword,String keyManagerPassword);
    boolean isSSLConnect();
    boolean isSimpleSSLConnect();
    void disConnectSimpleSSL();
    void disConnectSSL();
    void connectSimpleSSL();
    void connectSSL();
    void connect(String url);
    String getSessionId();
}
