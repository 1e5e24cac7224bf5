package me.andpay.ti.lnk.rpc.server;

import me.andpay.ti.lnk.rpc.ServerConfigService;
import me.andpay.ti.lnk.transport.TransportSelector;

/**
 * What server objects are bound to their listening addresses with in SERVER mode: the server
 * configs, the server factory and the callback concurrency.
 */
public class DefaultServiceObjectBinder {

	private ServerConfigService serverConfigService;

	private DefaultServerFactory serverFactory;

	private int callbackObjectConcurrent;

	private TransportSelector transportSelector;

	public void setServerConfigService(ServerConfigService serverConfigService) {
		this.serverConfigService = serverConfigService;
	}

	public void setServerFactory(DefaultServerFactory serverFactory) {
		this.serverFactory = serverFactory;
	}

	public void setCallbackObjectConcurrent(int callbackObjectConcurrent) {
		this.callbackObjectConcurrent = callbackObjectConcurrent;
	}

	public void setTransportSelector(TransportSelector transportSelector) {
		this.transportSelector = transportSelector;
	}

}
