package me.andpay.ti.lnk.transport.wsock.client;

import me.andpay.ti.lnk.transport.ClientTransport;
import me.andpay.ti.lnk.transport.CloseIncomingEventHandler;
import me.andpay.ti.lnk.transport.ServerTransport;
import me.andpay.ti.lnk.transport.Transport;
import me.andpay.ti.lnk.transport.wsock.client.light.LightWebSockClient;

/**
 * The WebSocket transport of a client: it only calls out, nothing comes in on it.
 */
public class WebSockTransport implements Transport, ServerTransport {

	private LightWebSockClient lightWebSockClient;

	private WebSockClientTransport clientTransport;

	public WebSockTransport(LightWebSockClient lightWebSockClient) {
		this.lightWebSockClient = lightWebSockClient;
		this.clientTransport = new WebSockClientTransport(lightWebSockClient);
	}

	@Override
	public String getTransportId() {
		return WebSockAddress.TRANSPORT_ID;
	}

	@Override
	public ClientTransport getClientTransport() {
		return clientTransport;
	}

	@Override
	public ServerTransport getServerTransport() {
		return this;
	}

	@Override
	public void closeIncoming(CloseIncomingEventHandler handler) {
		handler.onClosed();
	}

	@Override
	public void start() {
		lightWebSockClient.start();
	}

	@Override
	public void stop() {
		lightWebSockClient.stop();
	}

}
