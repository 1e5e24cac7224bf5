package me.andpay.ti.lnk.sc;

import java.lang.reflect.Method;
import java.util.Map;

import me.andpay.ti.lnk.locator.LookupService;
import me.andpay.ti.lnk.locator.ServiceLocation;
import me.andpay.ti.lnk.transport.TransportSelector;

/**
 * Finds a service by its group: the group's server URL, or the default URL for other groups.
 */
public class SimpleLookupService implements LookupService {

	private Map<String, String> serverAddressByServiceGroup;

	private String defaultServerAddress;

	private TransportSelector transportSelector;

	public SimpleLookupService(Map<String, String> serverAddressByServiceGroup, String defaultServerAddress,
			TransportSelector transportSelector) {
		this.serverAddressByServiceGroup = serverAddressByServiceGroup;
		this.defaultServerAddress = defaultServerAddress;
		this.transportSelector = transportSelector;
	}

	@Override
	public ServiceLocation lookup(String serviceGroup, String serviceId, Method method, Object[] args) {
		String address = serverAddressByServiceGroup == null ? null : serverAddressByServiceGroup.get(serviceGroup);
		if (address == null) {
			address = defaultServerAddress;
		}
		ServiceLocation location = new ServiceLocation();
		location.setServerAddress(transportSelector.parseAddress(address));
		return location;
	}

	@Override
	public void postLookup(String serviceGroup, String serviceId, Method method, Object[] args, ServiceLocation location) {
	}

}
