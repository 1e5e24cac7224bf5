package me.andpay.ti.lnk.rpc.client;

import java.lang.reflect.Method;
import java.util.HashMap;

import me.andpay.ti.lnk.locator.Address;
import me.andpay.ti.lnk.locator.LookupService;
import me.andpay.ti.lnk.protocol.RequestHeader;
import me.andpay.ti.lnk.rpc.ClientCookieStorage;
import me.andpay.ti.lnk.rpc.RpcCallTracker;
import me.andpay.ti.lnk.rpc.reflect.ServiceClass;
import me.andpay.ti.lnk.rpc.server.InternalServerObjectRegistry;

/**
 * Builds the header and arguments of one request. The header names the service and method (with
 * its parameter types) and carries a copy of the cookies and the thread's tracking code; a tracking
 * code made here is dropped again by afterCall. Callback arguments are not supported, so the
 * registry, transport id and lookup service are not needed.
 */
public class RpcRequestPreparer {

	private ServiceClass serviceClass;

	private Address serverAddress;

	private ClientCookieStorage clientCookieStorage;

	private boolean trackingCode;

	private boolean newTrackingCode;

	private RequestHeader header;

	private Object[] args;

	public RpcRequestPreparer(ServiceClass serviceClass, InternalServerObjectRegistry serverObjectRegistry,
			String transportId, Address serverAddress, LookupService lookupService,
			ClientCookieStorage clientCookieStorage, boolean trackingCode) {
		this.serviceClass = serviceClass;
		this.serverAddress = serverAddress;
		this.clientCookieStorage = clientCookieStorage;
		this.trackingCode = trackingCode;
	}

	public void prepare(Method method, Object[] args) {
		header = new RequestHeader();
		header.setServiceId(serviceClass.getDescription().getServiceId());
		header.setServiceGroup(serviceClass.getDescription().getServiceGroup());
		header.setMethodName(method.getName());

		Class<?>[] types = method.getParameterTypes();
		String[] paramTypes = new String[types.length];
		for (int i = 0; i < types.length; i++) {
			paramTypes[i] = types[i].getName();
		}
		header.setParamTypes(paramTypes);

		if (clientCookieStorage != null) {
			header.setCookies(new HashMap<String, String>(clientCookieStorage.getCookies()));
		}

		if (trackingCode) {
			String code = RpcCallTracker.getTrackingCode();
			if (code == null) {
				code = RpcCallTracker.newTrackingCode();
				RpcCallTracker.setRpcCallInfo(code, serverAddress.toString());
				newTrackingCode = true;
			}
			header.setTrackingCode(code);
		}

		this.args = args == null ? new Object[0] : args;
	}

	public void afterCall() {
		if (newTrackingCode) {
			RpcCallTracker.clean();
		}
	}

	public RequestHeader getHeader() {
		return header;
	}

	public Object[] getArgs() {
		return args;
	}

}
