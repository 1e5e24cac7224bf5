package me.andpay.apos.weex.util;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.List;

import me.andpay.ma.module.ModuleManager;
import me.andpay.ma.rpc.api.RpcModule;
import me.andpay.ti.lnk.annotaion.LnkService;
import me.andpay.ti.util.JacksonSerializer;

/**
 * Finds the lnk service, method and arguments that a Weex page's RPC call names.
 */
public class RPCModuleUtil {

    /**
     * The class packageName.className, or null when there is none.
     */
    public static Class getClazz(String packageName, String className) {
        try {
            return Class.forName(packageName + "." + className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * The remote object of the service interface from the RPC module, or null when the RPC module
     * is not loaded.
     */
    @SuppressWarnings("unchecked")
    public static Object getLnkService(Class claz) {
        RpcModule rpcModule = ModuleManager.getModule(RpcModule.class);
        if (rpcModule == null) {
            return null;
        }
        return rpcModule.getLnkService(claz);
    }

    /**
     * True when the class is a lnk service of the given group.
     */
    @SuppressWarnings("unchecked")
    public static boolean validateServiceGroup(Class claz, String groupName) {
        LnkService lnkService = (LnkService) claz.getAnnotation(LnkService.class);
        if (lnkService == null) {
            return false;
        }
        return lnkService.serviceGroup().equals(groupName);
    }

    /**
     * The first public method of that name, or null.
     */
    public static Method getMethod(Class claz, String methodName) {
        for (Method method : claz.getMethods()) {
            if (method.getName().equals(methodName)) {
                return method;
            }
        }
        return null;
    }

    /**
     * The page's arguments converted to the method's parameter types through JSON; missing
     * arguments are null.
     */
    public static Object[] getMethodArgs(Method method, List<Object> args) {
        Type[] types = method.getGenericParameterTypes();
        Object[] methodArgs = new Object[types.length];
        JacksonSerializer serializer = JacksonSerializer.newPrettySerializer();
        for (int i = 0; i < types.length; i++) {
            Object arg = args != null && i < args.size() ? args.get(i) : null;
            if (arg != null) {
                methodArgs[i] = serializer.deserialize(types[i], serializer.serializeAsString(arg));
            }
        }
        return methodArgs;
    }
}
