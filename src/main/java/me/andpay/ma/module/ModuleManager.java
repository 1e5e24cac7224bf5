/*
 * Keeps a static registry of IModule instances keyed by a lookup class. loadModule reads the
 * @ModuleClass name on that class, creates the named class with the lookup class's loader, calls
 * init and caches the result. lazyLoadModule only records the class and its params, so getModule
 * loads it on first request.
 */
package me.andpay.ma.module;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @Name：ModuleManager
 * @Description：Module管理者，负责Module的加载管理
 */

public final class ModuleManager {
    private static final String TAG = ModuleManager.class.getName();

    // 已加载的模块，key为模块类，value为模块具体实现
    private static Map<Class, IModule> modules = new ConcurrentHashMap<>();
    // 非加载模块，key为模块类，value为模块类，第一次使用时加载，加载后将从此集合移除
    private static Map<Class, Class<? extends IModule>> lazyModules = new ConcurrentHashMap<>();
    // 模块的参数集合
    private static Map<Class, Map<String, Object>> moduleParams = new ConcurrentHashMap<>();

    /**
     * 加载/获取 模块 （注意此方法耗时，使用时最好异步调用）
     * @param moduleClass
     * @param <T>
     * @return
     */
    public static <T> T loadModule(Class<? extends T> moduleClass) {
        return loadModule(moduleClass, null);
    }

    /**
     * 加载/获取 模块 （注意此方法耗时，使用时最好异步调用）
     * @param moduleClass
     * @param params
     * @param <T>
     * @return
     */
    public static <T> T loadModule(Class<? extends T> moduleClass, Map<String, Object> params) {
        // The annotation is read before the cache check. If it is missing, value() throws inside
        // the try below, so the caller gets null.
        ModuleClass mcAnnotation = moduleClass.getAnnotation(ModuleClass.class);
        IModule module = modules.get(moduleClass);
        if (module != null) {
            return (T) module;
        }
        // Double-checked lookup: the fast path reads the concurrent map without the lock, and the
        // second read under the lock stops two threads from creating and initializing the same
        // module.
        synchronized (ModuleManager.class) {
            module = modules.get(moduleClass);
            if (module != null) {
                return (T) module;
            }
            try {
                ClassLoader moduleClassLoader = moduleClass.getClassLoader();
                Class<?> clazz = Class.forName(mcAnnotation.value(), true, moduleClassLoader);
                IModule realModule = (IModule)clazz.newInstance();
                // init runs before put, so if it or the cast throws, nothing is cached, null is
                // returned and a later call tries again.
                realModule.init(params);
                modules.put(moduleClass, realModule);
                return (T)realModule;
            } catch (Exception e) {
                Log.e(TAG, "load module error 【" +moduleClass + "】", e);
                return null;
            }
        }
    }

    /**
     * 懒加载模块（第一次使用时加载）
     * @param moduleClass
     */
    public static void lazyLoadModule(Class<? extends IModule> moduleClass) {
        lazyLoadModule(moduleClass, null);
    }

    /**
     * 懒加载模块（第一次使用时加载）
     * @param moduleClass
     * @param params
     */
    public static void lazyLoadModule(Class<? extends IModule> moduleClass, Map<String, Object> params) {
        // A module that is already loaded is not registered again. A repeat registration keeps the
        // old params unless non-null ones are passed.
        if (modules.containsKey(moduleClass)) return;
        lazyModules.put(moduleClass, moduleClass);
        if (params != null) moduleParams.put(moduleClass, params);
    }

    /**
     * 获取模块
     * @param moduleClass
     * @param <T>
     * @return
     */
    public static <T> T getModule(Class<? extends T> moduleClass) {
        T moudle = (T) modules.get(moduleClass);
        if (moudle != null) return moudle;
        // Lazy entries load with their stored params, or null if none were stored. The entry is
        // removed even when loading returns null, so after a failed lazy load, later calls throw.
        if (lazyModules.containsKey(moduleClass)) {
            moudle = loadModule(moduleClass, moduleParams.get(moduleClass));
            lazyModules.remove(moduleClass);
            return moudle;
        }
        // 不存在模块 抛出异常
        throw new ModuleRtException("module not loader [" + moduleClass + "]");
    }
}
