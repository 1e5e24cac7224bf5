package me.andpay.ti.lnk.rpc.reflect;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.andpay.ti.lnk.annotaion.LnkService;
import me.andpay.ti.lnk.description.ServiceDescription;

/**
 * A service interface with its description and methods; on the server side also the object that
 * serves it. The service id is LnkService.serviceId, or else the interface name.
 */
public class ServiceClass {

	private Class<?> infClazz;

	private Object serverObject;

	private ServiceDescription description = new ServiceDescription();

	private Map<Method, ServiceMethod> methods = new ConcurrentHashMap<Method, ServiceMethod>();

	private ServiceClass(Class<?> infClazz) {
		this.infClazz = infClazz;
	}

	public static ServiceClass newServiceClass(Class<?> infClazz, Object serverObject) {
		LnkService lnkService = infClazz.getAnnotation(LnkService.class);
		String serviceId = lnkService == null || lnkService.serviceId().isEmpty() ? infClazz.getName() : lnkService.serviceId();
		String serviceGroup = lnkService == null || lnkService.serviceGroup().isEmpty() ? null : lnkService.serviceGroup();
		ServiceClass serviceClass = newServiceClass(infClazz, serviceId, serviceGroup);
		serviceClass.serverObject = serverObject;
		return serviceClass;
	}

	public static ServiceClass newServiceClass(Class<?> infClazz, String serviceId, String serviceGroup) {
		ServiceClass serviceClass = new ServiceClass(infClazz);
		serviceClass.description.setServiceId(serviceId);
		serviceClass.description.setServiceGroup(serviceGroup);
		return serviceClass;
	}

	public static ServiceClass newCallbackClass(Class<?> infClazz, String serviceId, String serviceGroup,
			String callbackAddress, String contentType, boolean callbackObject) {
		ServiceClass serviceClass = newServiceClass(infClazz, serviceId, serviceGroup);
		serviceClass.description.setCallbackAddress(callbackAddress);
		serviceClass.description.setCallbackContentType(contentType);
		serviceClass.description.setCallbackObject(callbackObject);
		return serviceClass;
	}

	public ServiceMethod getMethod(Method method) {
		ServiceMethod serviceMethod = methods.get(method);
		if (serviceMethod == null) {
			serviceMethod = new ServiceMethod(method);
			methods.put(method, serviceMethod);
		}
		return serviceMethod;
	}

	/**
	 * The method of the interface with this name and these parameter type names; with no type
	 * names, the only method of this name.
	 */
	public ServiceMethod findMethod(String methodName, String[] paramTypes) throws NoSuchMethodException {
		List<Method> found = new ArrayList<Method>();
		for (Method method : infClazz.getMethods()) {
			if (!method.getName().equals(methodName)) {
				continue;
			}
			if (paramTypes != null) {
				Class<?>[] types = method.getParameterTypes();
				String[] names = new String[types.length];
				for (int i = 0; i < types.length; i++) {
					names[i] = types[i].getName();
				}
				if (!Arrays.equals(names, paramTypes)) {
					continue;
				}
			}
			found.add(method);
		}
		if (found.isEmpty()) {
			throw new NoSuchMethodException(infClazz.getName() + "." + methodName + Arrays.toString(paramTypes));
		}
		if (found.size() > 1) {
			throw new AmbiguousMethodException(infClazz.getName() + "." + methodName + " has " + found.size() + " overloads.");
		}
		return getMethod(found.get(0));
	}

	public Class<?> getInfClazz() {
		return infClazz;
	}

	public Object getServerObject() {
		return serverObject;
	}

	public ServiceDescription getDescription() {
		return description;
	}

}
