// Stands in for the Weex engine (com.taobao.weex), which no Maven Central package serves.
package com.taobao.weex.bridge;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Carries a page's module calls to native code: the module is found by its registered name, the
 * method by its name among the @JSMethod methods, and the page's arguments are converted to the
 * parameter types. uiThread methods are posted to the main looper and return null; the others run
 * at once and return their result. A callback argument is a JSCallback or a page's callback id.
 */
public class WXBridgeManager {

	private static final WXBridgeManager instance = new WXBridgeManager();

	private final Map<String, WXSDKInstance> instances = new ConcurrentHashMap<>();

	public static WXBridgeManager getInstance() {
		return instance;
	}

	public void addInstance(WXSDKInstance sdkInstance) {
		instances.put(sdkInstance.getInstanceId(), sdkInstance);
	}

	public void removeInstance(String instanceId) {
		instances.remove(instanceId);
	}

	public WXSDKInstance getSDKInstance(String instanceId) {
		return instances.get(instanceId);
	}

	public Object callModuleMethod(String instanceId, String moduleStr, String methodStr, JSONArray args)
			throws Exception {
		final WXSDKInstance sdkInstance = instances.get(instanceId);
		if (sdkInstance == null) {
			throw new IllegalStateException("no instance " + instanceId);
		}
		final WXModule module = sdkInstance.getModule(moduleStr);
		if (module == null) {
			throw new IllegalArgumentException("module not registered: " + moduleStr);
		}
		final Method method = findMethod(module.getClass(), methodStr);
		if (method == null) {
			throw new NoSuchMethodException(moduleStr + "." + methodStr);
		}
		Type[] types = method.getGenericParameterTypes();
		final Object[] params = new Object[types.length];
		for (int i = 0; i < types.length; i++) {
			Object value = args != null && i < args.size() ? args.get(i) : null;
			params[i] = parseArgument(sdkInstance, types[i], value);
		}
		if (method.getAnnotation(JSMethod.class).uiThread()) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					try {
						method.invoke(module, params);
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				}
			});
			return null;
		}
		return method.invoke(module, params);
	}

	private Method findMethod(Class<?> clazz, String name) {
		for (Method method : clazz.getMethods()) {
			JSMethod jsMethod = method.getAnnotation(JSMethod.class);
			if (jsMethod == null) {
				continue;
			}
			String alias = "_".equals(jsMethod.alias()) ? method.getName() : jsMethod.alias();
			if (alias.equals(name)) {
				return method;
			}
		}
		return null;
	}

	private Object parseArgument(final WXSDKInstance sdkInstance, Type type, final Object value) {
		if (type == JSCallback.class) {
			if (value == null || value instanceof JSCallback) {
				return value;
			}
			return new JSCallback() {
				@Override
				public void invoke(Object data) {
					sdkInstance.callback(value.toString(), data);
				}

				@Override
				public void invokeAndKeepAlive(Object data) {
					sdkInstance.callback(value.toString(), data);
				}
			};
		}
		if (value == null) {
			return type instanceof Class && ((Class<?>) type).isPrimitive() ? TypeUtils.cast(0, type, ParserConfig.getGlobalInstance()) : null;
		}
		if (type == String.class) {
			return value instanceof String ? value : JSON.toJSONString(value);
		}
		if (type instanceof Class && (((Class<?>) type).isPrimitive() || Number.class.isAssignableFrom((Class<?>) type)
				|| type == Boolean.class || ((Class<?>) type).isInstance(value))) {
			return TypeUtils.cast(value, type, ParserConfig.getGlobalInstance());
		}
		return JSON.parseObject(value instanceof String ? (String) value : JSON.toJSONString(value), type);
	}
}
