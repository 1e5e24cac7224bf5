/*
 * Dynamic-proxy handler that forwards each interface call to a client object chosen per call. The
 * partitioner maps the interface, method and arguments to a service ID and group, the factory
 * supplies the client object for that pair, and the method is invoked on it reflectively.
 * appPartitioner, infClass and clientObjectFactory must all be set before the first call.
 */
package me.andpay.ti.lnk.rpc.client;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import me.andpay.ti.lnk.api.AppPartitioner;
import me.andpay.ti.lnk.api.LnkServiceNames;
import me.andpay.ti.lnk.rpc.ClientObjectFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AppPartitionObjectInvocationHandler implements InvocationHandler {
	
	private AppPartitioner appPartitioner;
	
	private Class<?> infClass;
	
	private ClientObjectFactory clientObjectFactory;
	
	protected final Logger logger = LoggerFactory.getLogger(getClass());

	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
		// Runs for every proxied method, including those declared on Object such as toString and
		// hashCode, so the partitioner routes those too.
		LnkServiceNames lnkSvn = appPartitioner.route(infClass, method, args);
		Object clientObject = clientObjectFactory.getClientObject(
				infClass, lnkSvn.getServiceId(), lnkSvn.getServiceGroup());
		try {
			return method.invoke(clientObject, args);
		} catch (InvocationTargetException e) {
			// Unwraps the reflective wrapper so the caller sees the target's own exception,
			// including checked exceptions declared on the interface.
			throw e.getCause();
		}
	}

	public AppPartitioner getAppPartitioner() {
		return appPartitioner;
	}

	public void setAppPartitioner(AppPartitioner appPartitioner) {
		this.appPartitioner = appPartitioner;
	}

	public Class<?> getInfClass() {
		return infClass;
	}

	public void setInfClass(Class<?> infClass) {
		this.infClass = infClass;
	}

	public ClientObjectFactory getClientObjectFactory() {
		return clientObjectFactory;
	}

	public void setClientObjectFactory(ClientObjectFactory clientObjectFactory) {
		this.clientObjectFactory = clientObjectFactory;
	}

}
