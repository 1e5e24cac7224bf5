package me.andpay.ti.lnk.api;

import java.lang.reflect.Method;

/**
 * Chooses the service id and group that one call goes to.
 */
public interface AppPartitioner {

	LnkServiceNames route(Class<?> infClass, Method method, Object[] args);

}
