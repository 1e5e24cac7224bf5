/*
 * Serves the public remote-object lookups by forwarding each of the three calls unchanged to the
 * ClientObjectFactory given in the constructor, so any caching and proxy building happen in that
 * factory.
 */
package me.andpay.ti.lnk.rpc.client;

import me.andpay.ti.lnk.api.RemoteObjectFactory;
import me.andpay.ti.lnk.rpc.ClientObjectFactory;

public class DefaultRemoteObjectFactory implements RemoteObjectFactory {

	private ClientObjectFactory clientObjectFactory;
	
	public DefaultRemoteObjectFactory(ClientObjectFactory clientObjectFactory) {
		this.clientObjectFactory = clientObjectFactory;
	}
	
	@Override
	public <T> T getRemoteObject(String remoteStub, Class<T> infClazz) {
		return clientObjectFactory.getClientObject(remoteStub, infClazz);
	}

	@Override
	public <T> T getRemoteObject(Class<T> infClazz, String serviceId,
			String serviceGroup) {
		return clientObjectFactory.getClientObject(infClazz, serviceId, serviceGroup);
	}
	
	@Override
	public <T> T getRemoteObject(Class<T> infClazz) {
		return clientObjectFactory.getClientObject(infClazz);
	}

}
