package me.andpay.ti.lnk.rpc.client;

import me.andpay.ti.lnk.rpc.ClientObjectFactory;
import me.andpay.ti.lnk.rpc.InternalLnkServiceCallbackProxy;

/**
 * Makes client objects for callback stubs through the client object factory.
 */
public class DefaultLnkServiceCallbackProxy implements InternalLnkServiceCallbackProxy {

	private ClientObjectFactory clientObjectFactory;

	@Override
	public void setClientObjectFactory(ClientObjectFactory clientObjectFactory) {
		this.clientObjectFactory = clientObjectFactory;
	}

	@Override
	public <T> T getCallbackObject(String remoteStub, Class<T> infClazz) {
		return clientObjectFactory.getClientObject(remoteStub, infClazz);
	}

}
