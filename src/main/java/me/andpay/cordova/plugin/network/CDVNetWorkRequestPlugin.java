/*
 * Cordova plugin that dispatches JavaScript calls to registered Java action classes by reflection.
 * execute accepts only "invokeAction" and runs the work on Cordova's thread pool. invokeAction
 * looks up the class registered under args[0], turns the underscore method name in args[1] into
 * camel case and creates a fresh instance. It injects an ActionCallback if the class has an
 * actionCallback field, then invokes the method with parameters parsed from the optional args[2].
 * A returned ActionResponse is reported as success JSON or as an error message; the static
 * registry and network switch are shared by all plugin instances.
 */
package me.andpay.cordova.plugin.network;

import java.io.InterruptedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import me.andpay.ti.util.JSON;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;

public class CDVNetWorkRequestPlugin extends CordovaPlugin {
	private static String TAG = CDVNetWorkRequestPlugin.class.getName();
	/**
	 * Static registry from action name to class; a name must be registered before it is invoked,
	 * and registering the same name again replaces the class.
	 */
	private static Map<String, Class<?>> actions = new HashMap<String, Class<?>>();
	private JSON jsonParser;
	/**
	 * Starts true; while false, every invokeAction returns the network-failure response before any
	 * lookup or reflection.
	 */
	private static boolean netWorkState = true;

	public CDVNetWorkRequestPlugin() {
		super();
		this.jsonParser = JSON.getDefault();
	}

	public static void registAction(String actionName, Class<?> actionModel) {
		actions.put(actionName, actionModel);
	}

	public void initialize(CordovaInterface cordova, CordovaWebView webView) {
		super.initialize(cordova, webView);
	}

	public boolean execute(String action, final JSONArray args, final CallbackContext plugCallbackContext) throws JSONException {
		if (action.equals("invokeAction")) {
			// execute returns true at once, and the reply is sent later from the pool thread.
			cordova.getThreadPool().execute(new Runnable() {
				public void run() {
					Object o = invokeAction(args, plugCallbackContext);
					// Only an ActionResponse produces a reply. A Boolean from an @Asynchronous
					// method, or any other return value, sends nothing here.
					if (o instanceof ActionResponse) {
						ActionResponse actionResponse = ActionResponse.class.cast(o);
						if(actionResponse==null){
							plugCallbackContext.error("返回参数异常");
						}else if(actionResponse.isSuccess()){
							String resultJson = CDVNetWorkRequestPlugin.this.jsonParser.toJSONString(actionResponse);
							plugCallbackContext.success(resultJson);
						}else{
							plugCallbackContext.error(actionResponse.getMessage());
						}
					}
				}
			});

			return true;
			
		}

		return false;
	}

	private Object invokeAction(JSONArray args, CallbackContext plugCallbackContext) {
		try {
			if(!netWorkState){
				ActionResponse actionResponse = new ActionResponse();
				actionResponse.setSuccess(false);
				actionResponse.setMessage("网络连接失败，请检查您的网络");
				return actionResponse;
			}
			
			String actionName = args.getString(0);
			String actionmethod = args.getString(1);

			// Example: "get_user_info" splits into three parts and becomes "getUserInfo". An empty
			// part, as from "a__b", makes substring throw, and the catch turns that into a failed
			// response.
			String[] actionmethods = actionmethod.split("_");

			// 下划线分隔的方法名转为驼峰形式
			StringBuffer invokeActionMethod = new StringBuffer();
			for (int i = 0; i < actionmethods.length; i++) {
				if (i == 0) {
					invokeActionMethod.append(actionmethods[i]);
				} else {
					invokeActionMethod.append(actionmethods[i].substring(0, 1).toUpperCase());
					invokeActionMethod.append(actionmethods[i].substring(1));
				}

			}

			// An unregistered name yields null, and the NullPointerException on newInstance
			// becomes a failed response carrying its text; each call uses a new instance created
			// by the no-argument constructor.
			Class<?> actionClass = actions.get(actionName);
			Object invokeActionInstance = actionClass.newInstance();

			Method targetMethod = null;
			Method invokeMethods[] = actionClass.getMethods();
			int i = 0;

			// getMethods includes inherited public methods, and the loop does not stop at a match,
			// so with overloads the last match in getMethods order is used.
			for (int len = invokeMethods.length; i < len; i++) {
				Method method = invokeMethods[i];

				if (invokeActionMethod.toString().equals(method.getName())) {
					targetMethod = method;
				}
			}

			if (targetMethod == null)
				throw new NoSuchMethodException((new StringBuilder()).append("can not found").append(targetMethod).append("in").append(actionClass.getName()).toString());
			boolean isAsy = false;
			Asynchronous annotationAsync =targetMethod.getAnnotation(Asynchronous.class);
			if(annotationAsync!=null){
				isAsy = true;
			}

			Object returnObject = null;
			Field field = null;
			try{
				// getDeclaredField searches only the instance's own class, not its superclasses;
				// without the field, no callback is injected.
				field = invokeActionInstance.getClass().getDeclaredField("actionCallback");
			}catch(Exception e){
				field = null;
			}
			if(field!=null){
				field.setAccessible(true);
				ActionCallback actionCallback = new ActionCallback();
				actionCallback.setCallbackContext(plugCallbackContext);
				field.set(invokeActionInstance, actionCallback);
			}
			// With only a name and a method, the target is invoked with no arguments.
			if (args.length() < 3) {
				returnObject = targetMethod.invoke(invokeActionInstance);
			} else {
				Object methodParams = args.get(2);
				Class<?> parameterTypes[] = targetMethod.getParameterTypes();

				if (methodParams instanceof JSONArray) {
					// Each array element is parsed to the parameter type at the same index; more
					// elements than parameters throw ArrayIndexOutOfBoundsException, which becomes
					// a failed response. A non-array value is parsed to the first parameter type
					// only.
					JSONArray parameterJsonArray = (JSONArray)methodParams;
					Object parameterObjects[] = new Object[parameterJsonArray.length()];

					for (int k = 0; k < parameterJsonArray.length(); k++)
						parameterObjects[k] = jsonParser.parseToObject(parameterJsonArray.get(k).toString(), parameterTypes[k]);

					returnObject = targetMethod.invoke(invokeActionInstance, parameterObjects);
				} else {
					Object parameterObject = jsonParser.parseToObject(methodParams.toString(), parameterTypes[0]);
					returnObject = targetMethod.invoke(invokeActionInstance, parameterObject);
				}
			}

			// For asynchronous methods the result is Boolean.TRUE, so execute sends no reply.
			return isAsy?isAsy:returnObject;
		} catch (Exception exception) {
			// Interruption and timeout produce the network message. Any other exception is
			// answered with its own text, as a failed response that execute reports as an error.
			Throwable cause = exception;
			// Unwrapping lets the action's own exception decide between the network message and
			// its own text.
			if (exception instanceof InvocationTargetException && exception.getCause() != null) {
				cause = exception.getCause();
			}
			ActionResponse actionResponse = new ActionResponse();
			actionResponse.setSuccess(false);
			if(cause instanceof InterruptedIOException
					|| cause instanceof SocketTimeoutException){
				actionResponse.setMessage("网络连接失败，请检查您的网络");
			} else {
				actionResponse.setMessage(String.valueOf(cause));
			}
			return actionResponse;
		}
	}

	/**
	 * Changes the shared switch read by every later invokeAction on any plugin instance.
	 */
	public static void setNetWorkState(boolean isConnected) {
		CDVNetWorkRequestPlugin.netWorkState = isConnected;
	}

}
