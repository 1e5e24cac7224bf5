/*
 * Finds the server configuration for an address name and service ID, or lists all configurations.
 */
package me.andpay.ti.lnk.rpc;

import java.util.List;

public interface ServerConfigService {
	
	public ServerConfig getServerConfig(String addressName, String serviceId);
	
	public List<ServerConfig> getServerConfigs();

}
