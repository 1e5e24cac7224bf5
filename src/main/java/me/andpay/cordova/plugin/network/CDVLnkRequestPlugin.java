/*
 * Cordova plugin that lets web pages call remote service methods by name. execute accepts only the
 * "lnkAction" action; it runs the work on Cordova's thread pool and reports either success with
 * the JSON result text or an error message. invokeLnkAction checks the network, resolves the
 * service class and method by reflection, converts the JSON arguments to the parameter types and
 * maps exceptions to user messages. The RPC module and the network checker are static, so they are
 * set by the first initialize or by the static setters and are shared by every plugin instance.
 */
package me.andpay.cordova.plugin.network;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import android.content.Context;

import me.andpay.ma.module.ModuleManager;
import me.andpay.ma.rpc.api.RpcModule;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.base.AppRtException;
import me.andpay.ti.lnk.transport.websock.common.NetworkErrorException;
import me.andpay.ti.lnk.transport.websock.common.WebSockTimeoutException;
import me.andpay.ti.lnk.transport.wsock.client.NetworkStatusChecker;
import me.andpay.ti.util.JSON;
import me.andpay.timobileframework.lnk.TiLnkServiceMockFactory;
import me.andpay.timobileframework.lnk.TiMockMethod;
import me.andpay.timobileframework.util.NetWorkUtil;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;

public class CDVLnkRequestPlugin extends CordovaPlugin {

    private static String TAG = CDVLnkRequestPlugin.class.getName();

    private JSON jsonParser;

    private static NetworkStatusChecker networkStatusChecker;

    private static RpcModule rpcModule;

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        jsonParser = JSON.getDefault();
        // This is filled only when nothing was set before, so a module installed earlier through
        // setRpcModule is kept.
        if (rpcModule == null) {
            setRpcModule(ModuleManager.getModule(RpcModule.class));
        }
        if (networkStatusChecker == null) {
            final Context context = cordova.getActivity().getApplicationContext();
            // The lambda captures only the application context, not the activity.
            setNetworkStatusChecker(() -> NetWorkUtil.isNetworkConnected(context));
        }
    }

	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext)
			throws JSONException {
		if ("lnkAction".equals(action)) {
            // Returning true right away tells Cordova the action is handled; the result arrives
            // later through callbackContext from a pool thread.
            cordova.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    LnkActionResponse lnkResponse = invokeLnkAction(args, callbackContext);
                    if (lnkResponse.isSuccess()) {
                        // A null return object yields an empty success string.
                        String returnText = "";
                        if (lnkResponse.getReturnObject() != null)
                            returnText = jsonParser.toJSONString(lnkResponse.getReturnObject());

                        callbackContext.success(returnText);
                    } else {
                        callbackContext.error(lnkResponse.getErrorMsg());
                    }

                }
            });

            return true;
        }
		return false;
	}

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private LnkActionResponse invokeLnkAction(JSONArray args, CallbackContext callbackContext) {

        LnkActionResponse response = new LnkActionResponse();

        try {
            // When the network is down, no call is attempted and the network failure message is
            // returned at once.
            boolean availability = networkStatusChecker.available();
            if (!availability) {
                response.setSuccess(false);
                response.setErrorMsg("网络连接失败，请检查您的网络");
                return response;
            }

            if (rpcModule == null) {
                throw new IllegalStateException("please set ti rpc client first!");
            }

            // The args array is positional: index 0 holds the service class name, index 2 the
            // method name and index 4 the request payload. Indices 1 and 3 are not read here.
            String lnkServiceName = args.getString(0);
            String actionName = args.getString(2);
            Class lnkServiceClass = Class.forName(lnkServiceName);
            Object lnkService = rpcModule.getLnkService(lnkServiceClass);

            Method lnkMethod = findLnkMethod(lnkServiceClass, actionName);
            if (lnkMethod == null) {
                throw new NoSuchMethodException("can not found" + actionName + "in" + lnkServiceClass.getName());
            }

            Class retType = lnkMethod.getReturnType();
            boolean hasReturn = true;
            if (retType.equals(void.class)) {
                hasReturn = false;
            }
            response.setReturnObject(hasReturn);

            Class[] types = lnkMethod.getParameterTypes();
            Object resObj;
            if (types.length==0) {
                resObj = lnkMethod.invoke(lnkService);
            } else {
                // If the payload is a JSON array, element i is parsed to parameter type i, so a
                // method with three parameters takes a three-element array. Any other payload is
                // parsed as the single first parameter.
                Object requestObj = args.get(4);
                if (requestObj instanceof  JSONArray) {
                    JSONArray objArray = (JSONArray) requestObj;
                    Object[] params = new Object[objArray.length()];
                    for (int i=0; i<objArray.length(); i++) {
                        Object p = objArray.get(i);
                        params[i] = JSON.getDefault().parseToObject(p.toString(), types[i]);
                    }
                    resObj = lnkMethod.invoke(lnkService, params);
                } else {
                    resObj = lnkMethod.invoke(lnkService, jsonParser.parseToObject(requestObj.toString(), types[0]));
                }
            }

            response.setSuccess(true);
            if (hasReturn) response.setReturnObject(resObj);
            return response;
        } catch (Exception e){
            response.setSuccess(false);
            // Reflection wraps exceptions thrown by the service method, so the cause is unwrapped
            // first to classify the exception by its real type.
            if (e instanceof InvocationTargetException && ((InvocationTargetException) e).getCause() instanceof Exception) {
                e = (Exception) ((InvocationTargetException) e).getCause();
            }
            // Network and timeout failures give the network message, business and runtime app
            // exceptions pass their own localized message, and everything else gives a generic
            // system-error message.
            if (e instanceof NetworkErrorException || e instanceof WebSockTimeoutException) {
                response.setErrorMsg("网络连接失败，请检查您的网络");
            } else if (e instanceof AppBizException || e instanceof AppRtException) {
                response.setErrorMsg(e.getLocalizedMessage());
            } else {
                response.setErrorMsg("系统异常,请稍后再试");
            }
            return response;
        }
    }

    public static void setRpcModule(RpcModule rpcModule) {
        CDVLnkRequestPlugin.rpcModule = rpcModule;
    }

    private Method findLnkMethod(Class<?> cls, String methodName) {
        // When the mock factory returns a mock for the class, its declared methods are searched
        // first for one with this name that carries @TiMockMethod; otherwise the class's own
        // declared methods are searched.
        Object obj = TiLnkServiceMockFactory.mockService(cls);
        if (obj != null) {
            for (Method method : obj.getClass().getDeclaredMethods()) {
                if (methodName.equals(method.getName())
                        && method.getAnnotation(TiMockMethod.class) != null) {
                    return method;
                }
            }
        }

        Method resultMethod = null;
        // Matching is by name only, so with overloads the first method returned by
        // getDeclaredMethods wins, and the order of that array is not guaranteed.
        for (Method method : cls.getDeclaredMethods()) {
            if (methodName.equals(method.getName())) {
                resultMethod = method;
                break;
            }
        }
        return resultMethod;
    }

    public static void setNetworkStatusChecker(NetworkStatusChecker checker) {
        networkStatusChecker = checker;
    }
}
