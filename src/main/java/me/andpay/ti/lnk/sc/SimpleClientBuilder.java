package me.andpay.ti.lnk.sc;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import me.andpay.ti.lnk.locator.Address;
import me.andpay.ti.lnk.protocol.ProtocolFactorySelector;
import me.andpay.ti.lnk.protocol.json.JsonProtocolFactory;
import me.andpay.ti.lnk.rpc.DefaultRpc;
import me.andpay.ti.lnk.rpc.RemoteCallExceptionListener;
import me.andpay.ti.lnk.rpc.Rpc;
import me.andpay.ti.lnk.rpc.RunMode;
import me.andpay.ti.lnk.rpc.client.ExceptionListenerManager;
import me.andpay.ti.lnk.rpc.client.MemoryClientCookieStorage;
import me.andpay.ti.lnk.transport.ClientTransport;
import me.andpay.ti.lnk.transport.Transport;
import me.andpay.ti.lnk.transport.TransportSelector;
import me.andpay.ti.lnk.transport.wsock.client.WebSockAddress;
import me.andpay.ti.lnk.transport.wsock.client.WebSockTransport;
import me.andpay.ti.lnk.transport.wsock.client.light.LightWebSockClient;

/**
 * Builds a client-only rpc that calls over the light WebSocket client with the JSON protocol.
 */
public class SimpleClientBuilder implements TransportSelector {

	private LightWebSockClient lightWebSockClient = new LightWebSockClient();

	private WebSockTransport transport = new WebSockTransport(lightWebSockClient);

	private DefaultRpc rpc;

	public void build(SimpleClientConfig config) {
		lightWebSockClient.setTrustAll(config.isTrustAll());

		MemoryClientCookieStorage cookieStorage = new MemoryClientCookieStorage();
		if (config.getCookies() != null) {
			cookieStorage.saveCookies(config.getCookies());
		}

		ExceptionListenerManager exceptionListenerManager = new ExceptionListenerManager();
		if (config.getExceptionListeners() != null) {
			for (Map.Entry<Class<? extends Throwable>, RemoteCallExceptionListener> e : config.getExceptionListeners().entrySet()) {
				exceptionListenerManager.registerExceptionListener(e.getKey(), e.getValue());
			}
		}

		DefaultRpc rpc = new DefaultRpc();
		rpc.setRunMode(RunMode.CLIENT);
		rpc.setTransportSelector(this);
		rpc.setLookupService(new SimpleLookupService(config.getServerAddressByServiceGroup(),
				config.getDefaultServerAddress(), this));
		rpc.setProtocolFactorySelector(new ProtocolFactorySelector(new JsonProtocolFactory()));
		rpc.setClientCookieStorage(cookieStorage);
		rpc.setExceptionListenerManager(exceptionListenerManager);
		rpc.initLnk();
		rpc.startLnk();
		this.rpc = rpc;
	}

	@Override
	public List<Transport> getAllTransports() {
		return Collections.<Transport>singletonList(transport);
	}

	@Override
	public Transport select(Address address) {
		return transport;
	}

	@Override
	public Address parseAddress(String address) {
		return new WebSockAddress(address);
	}

	public Rpc getRpc() {
		return rpc;
	}

	public ClientTransport getClientTransport() {
		return transport.getClientTransport();
	}

	public LightWebSockClient getLightWebSockClient() {
		return lightWebSockClient;
	}

}
