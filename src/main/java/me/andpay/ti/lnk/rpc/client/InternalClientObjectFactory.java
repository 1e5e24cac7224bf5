/*
 * Extends the public client object factory with lifecycle and status hooks and two ways to build
 * proxies, from a serialized stub or from callback details.
 */
package me.andpay.ti.lnk.rpc.client;

import me.andpay.ti.lnk.rpc.ClientObjectFactory;
import me.andpay.ti.lnk.rpc.status.RpcStatus;

public interface InternalClientObjectFactory extends ClientObjectFactory {
	
	public void init();
	
	public void start();
	
	public void stop();
	
	public void fillStatus(RpcStatus status);
	
	<T> T getClientObject(String remoteStub, Class<T> infClazz);
	
	<T> T getClientObjectForCallback(String serviceId, String serviceGroup, String callbackAddress, String contextType, Class<T> infClazz, boolean callbackObject);
	
}
