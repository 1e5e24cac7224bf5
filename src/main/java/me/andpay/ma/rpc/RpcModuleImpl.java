/*
 * Runs the RPC module on a websocket client. init stores the parameter map and builds the client,
 * routing each service group to one of two configured URLs. The connect and disconnect methods set
 * a per-URL flag in connectFlags before opening or closing the transport link. The is...Connect
 * methods read those flags rather than the live link. Most methods read configs or the built
 * client, so they expect init to have run first.
 */
package me.andpay.ma.rpc;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.andpay.ma.module.util.ParamUtil;
import me.andpay.ma.rpc.api.RpcModule;
import me.andpay.ma.rpc.api.RpcParamsKeys;
import me.andpay.ti.lnk.rpc.client.RemoteCaller;
import me.andpay.ti.lnk.sc.SimpleClientBuilder;
import me.andpay.ti.lnk.sc.SimpleClientConfig;
import me.andpay.ti.lnk.transport.wsock.client.WebSockAddress;

public class RpcModuleImpl implements RpcModule {

    private SimpleClientConfig simpleClientConfig = new SimpleClientConfig();
    private SimpleClientBuilder simpleClientBuilder = new SimpleClientBuilder();
    private ServiceGroupLoader serviceGroupLoader = new ServiceGroupLoader();
    private Map<String,Object> configs;
    /**
     * Keyed by URL: true after connectSSL or connectSimpleSSL, false after the matching
     * disconnect.
     */
    private Map<String,Boolean> connectFlags = new ConcurrentHashMap<>();

    private void connectImpl(String url){
        WebSockAddress webAddress= new WebSockAddress(url);
        simpleClientBuilder.getClientTransport().connect(webAddress );
    }

    private void disConnectImpl(String url){
        WebSockAddress webAddress= new WebSockAddress(url);
        simpleClientBuilder.getClientTransport().disconnect(webAddress );
    }


    private void config(){
        // Each name listed under ssl maps to the client SSL URL and each simple_ssl name to the
        // simple URL.
        Map<String,String> serviceGroups = serviceGroupLoader.getServiceGroup(
                ParamUtil.getString(configs,RpcParamsKeys.CLIENT_SSL_URL),ParamUtil.getString(configs,RpcParamsKeys.SIMPLE_SLL_URL));

        simpleClientConfig.setServerAddressByServiceGroup(serviceGroups);

        // Any service outside both groups goes to the simple SSL URL.
        simpleClientConfig.setDefaultServerAddress(ParamUtil.getString(configs,RpcParamsKeys.SIMPLE_SLL_URL));

        simpleClientConfig.setTrustAll(ParamUtil.getBoolean(configs,RpcParamsKeys.ADDDRESS_TRUST_ALL));

        simpleClientConfig.setExceptionListeners(ParamUtil.getData(configs,RpcParamsKeys.EXCEPTION_LISTENER,Map.class));

        HashMap<String,String> cookies = new HashMap<String,String>(){{
            put("test","test");
        }};
        simpleClientConfig.setCookies(cookies);
        // build reads the config filled in by the setters above.
        simpleClientBuilder.build(simpleClientConfig);
    }
    @Override
    public void configSSL(String keyStorePath, String keyStorePassword, String keyManagerPassword){
        // The websocket client is stopped, given the key store settings and the trust-all flag
        // from the init parameters, then started again. That restart is how the new settings are
        // applied.
        simpleClientBuilder.getLightWebSockClient().stop();
        simpleClientBuilder.getLightWebSockClient().setKeyManagerPassword(keyManagerPassword);
        simpleClientBuilder.getLightWebSockClient().setKeyStorePassword(keyStorePassword);
        simpleClientBuilder.getLightWebSockClient().setKeyStorePath(keyStorePath);
        simpleClientBuilder.getLightWebSockClient().setTrustAll(ParamUtil.getBoolean(configs,RpcParamsKeys.ADDDRESS_TRUST_ALL));
        simpleClientBuilder.getLightWebSockClient().start();
    }
    @Override
    public synchronized boolean isSSLConnect() {
        // This is the recorded flag, not a live check. Boolean.TRUE.equals gives false for a URL
        // that was never connected, whose flag is null.
        return Boolean.TRUE.equals(connectFlags.get(ParamUtil.getString(configs,RpcParamsKeys.CLIENT_SSL_URL)));
    }

    @Override
    public synchronized boolean isSimpleSSLConnect() {
        return Boolean.TRUE.equals(connectFlags.get(ParamUtil.getString(configs,RpcParamsKeys.SIMPLE_SLL_URL)));
    }

    @Override
    public synchronized void disConnectSimpleSSL(){
        String rpcURL = ParamUtil.getString(configs,RpcParamsKeys.SIMPLE_SLL_URL);
        // The flag is cleared before disconnecting, so isSimpleSSLConnect reports false even if
        // the disconnect throws.
        connectFlags.put(rpcURL,false);
        disConnectImpl(rpcURL);
    }

    @Override
    public synchronized void disConnectSSL() {
        String rpcURL = ParamUtil.getString(configs,RpcParamsKeys.CLIENT_SSL_URL);
        connectFlags.put(rpcURL,false);
        disConnectImpl(rpcURL);
    }
    @Override
    public synchronized  void connectSimpleSSL() {
        String rpcURL = ParamUtil.getString(configs,RpcParamsKeys.SIMPLE_SLL_URL);
        connectFlags.put(rpcURL,true);
        // Calls the public connect, which takes the same monitor again; Java locks are reentrant,
        // so this does not block.
        connect(rpcURL);
    }
    @Override
    public synchronized  void connectSSL() {
        String rpcURL = ParamUtil.getString(configs,RpcParamsKeys.CLIENT_SSL_URL);
        connectFlags.put(rpcURL,true);
        connect(rpcURL);
    }
    /**
     * Opens a link to any URL without touching connectFlags, so the is...Connect methods never see
     * it.
     */
    @Override
    public synchronized  void connect(String url) {
        connectImpl(url);
    }

    @Override
    public <T> T getLnkService(Class<T> clazz) {
        return simpleClientBuilder.getRpc().getClientObjectFactory().getClientObject(clazz);
    }

    @Override
    public void setCookies(Map<String, String> cookies) {
        // Writes straight into the client's cookie store; putAll adds or replaces entries and
        // removes none.
        simpleClientBuilder.getRpc().getClientObjectFactory().getClientCookieStorage()
                .getCookies().putAll(cookies);
    }

    @Override
    public void setCookie(String key, String value) {
        simpleClientBuilder.getRpc().getClientObjectFactory().getClientCookieStorage()
                .getCookies().put(key, value);

    }

    @Override
    public Map<String, String> getCookies() {
        return simpleClientBuilder.getRpc().getClientObjectFactory().getClientCookieStorage().getCookies();
    }

    @Override
    public String getSessionId() {
        return RemoteCaller.getSessionId();
    }

    @Override
    public void init(Map<String, Object> params) {
        // Replaces the parameter map and rebuilds the client config. Later connect and SSL calls
        // look their URLs up in this map.
        this.configs = params;
        config();
    }
}
