package me.andpay.ti.lnk.rpc.reflect;

import java.lang.reflect.Method;

import me.andpay.ti.lnk.annotaion.LnkMethod;
import me.andpay.ti.lnk.annotaion.Sla;
import me.andpay.ti.lnk.description.ServiceMethodDescription;

/**
 * A method of a service interface with the call settings of its annotations.
 */
public class ServiceMethod {

	private Method method;

	private ServiceMethodDescription description = new ServiceMethodDescription();

	public ServiceMethod(Method method) {
		this.method = method;
		Sla sla = method.getAnnotation(Sla.class);
		if (sla != null && sla.timeout() > 0) {
			description.setTimeout(sla.timeout());
		}
		LnkMethod lnkMethod = method.getAnnotation(LnkMethod.class);
		if (lnkMethod != null) {
			description.setAsynchronous(lnkMethod.async());
			description.setRequestScopeCache(lnkMethod.requestScopeCache());
		}
	}

	public Method getMethod() {
		return method;
	}

	public ServiceMethodDescription getDescription() {
		return description;
	}

}
