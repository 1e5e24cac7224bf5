package me.andpay.ti.lnk.locator;

import java.lang.reflect.Method;

/**
 * Finds the location of a service before a call.
 */
public interface LookupService {

	ServiceLocation lookup(String serviceGroup, String serviceId, Method method, Object[] args);

	/**
	 * Runs when the location was chosen without lookup, e.g. a callback address.
	 */
	void postLookup(String serviceGroup, String serviceId, Method method, Object[] args, ServiceLocation location);

}
