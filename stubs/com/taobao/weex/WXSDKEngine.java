// Stands in for the Weex engine (com.taobao.weex), which no Maven Central package serves.
package com.taobao.weex;

import android.app.Application;

import com.taobao.weex.appfram.navigator.IActivityNavBarSetter;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.component.WXComponent;

import java.util.HashMap;
import java.util.Map;

/** Registers modules and components by name and keeps the engine's configuration. */
public class WXSDKEngine {

	private static final Map<String, Class<? extends WXModule>> modules = new HashMap<>();

	private static final Map<String, Class<? extends WXComponent>> components = new HashMap<>();

	private static final Map<String, Object> customOptions = new HashMap<>();

	private static IActivityNavBarSetter activityNavBarSetter;

	private static InitConfig config;

	private static Application application;

	public static void addCustomOptions(String key, String value) {
		customOptions.put(key, value);
	}

	public static Map<String, Object> getCustomOptions() {
		return customOptions;
	}

	public static boolean registerModule(String moduleName, Class<? extends WXModule> moduleClass) throws WXException {
		if (moduleName == null || moduleClass == null) {
			throw new WXException("module name or class is null");
		}
		modules.put(moduleName, moduleClass);
		return true;
	}

	public static boolean registerComponent(String type, Class<? extends WXComponent> clazz) throws WXException {
		if (type == null || clazz == null) {
			throw new WXException("component type or class is null");
		}
		components.put(type, clazz);
		return true;
	}

	public static Class<? extends WXModule> getModule(String moduleName) {
		return modules.get(moduleName);
	}

	public static Class<? extends WXComponent> getComponent(String type) {
		return components.get(type);
	}

	public static void initialize(Application app, InitConfig initConfig) {
		application = app;
		config = initConfig;
	}

	public static boolean isInitialized() {
		return application != null;
	}

	public static InitConfig getConfig() {
		return config;
	}

	public static IActivityNavBarSetter getActivityNavBarSetter() {
		return activityNavBarSetter;
	}
}
