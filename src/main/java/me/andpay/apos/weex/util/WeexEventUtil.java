package me.andpay.apos.weex.util;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.weex.model.RPCParams;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

/**
 * Tracking events of Weex pages: page start and stop, and each RPC call's start, success and
 * error.
 */
public class WeexEventUtil {

    public static void sendPageStartEvent(String bundleUrl) {
        publish("v_weex_page_start", pageAttributes(bundleUrl));
    }

    public static void sendPageStopEvent(String bundleUrl) {
        publish("v_weex_page_stop", pageAttributes(bundleUrl));
    }

    public static void sendRPCStartEvent(RPCParams params) {
        publish("u_weex_rpc_start", rpcAttributes(params));
    }

    public static void sendRPCSuccessEvent(RPCParams params) {
        publish("u_weex_rpc_success", rpcAttributes(params));
    }

    public static void sendRPCErrorEvent(RPCParams params, String errorCode, String errorMsg) {
        Map<String, String> attributes = rpcAttributes(params);
        attributes.put("errorCode", errorCode);
        attributes.put("errorMsg", errorMsg);
        publish("u_weex_rpc_failed", attributes);
    }

    private static Map<String, String> pageAttributes(String bundleUrl) {
        Map<String, String> attributes = new HashMap<>();
        attributes.put("bundleUrl", bundleUrl);
        return attributes;
    }

    private static Map<String, String> rpcAttributes(RPCParams params) {
        Map<String, String> attributes = new HashMap<>();
        if (params != null) {
            attributes.put("className", params.getClassName());
            attributes.put("methodName", params.getMethodName());
        }
        return attributes;
    }

    private static void publish(String eventName, Map<String, String> attributes) {
        EventPublisherManager.getInstance().publishOriginalEvent(eventName, attributes);
    }
}
