package me.andpay.ti.lnk.rpc.server;

import me.andpay.ti.lnk.protocol.ProtocolFactorySelector;
import me.andpay.ti.lnk.rpc.AsyncReplyChannelRegistry;
import me.andpay.ti.lnk.rpc.proxy.ProxyForwarderFactory;
import me.andpay.ti.lnk.transport.TransportSelector;

/**
 * What the servers of a SERVER-mode rpc are made with. The client transport of this app takes no
 * incoming calls, so no server is made from it here.
 */
public class DefaultServerFactory {

	private ProtocolFactorySelector protocolFactorySelector;

	private TransportSelector transportSelector;

	private AsyncReplyChannelRegistry asyncReplyChannelRegistry;

	private ProxyForwarderFactory proxyForwarderFactory;

	public void setProtocolFactorySelector(ProtocolFactorySelector protocolFactorySelector) {
		this.protocolFactorySelector = protocolFactorySelector;
	}

	public void setTransportSelector(TransportSelector transportSelector) {
		this.transportSelector = transportSelector;
	}

	public void setAsyncReplyChannelRegistry(AsyncReplyChannelRegistry asyncReplyChannelRegistry) {
		this.asyncReplyChannelRegistry = asyncReplyChannelRegistry;
	}

	public void setProxyForwarderFactory(ProxyForwarderFactory proxyForwarderFactory) {
		this.proxyForwarderFactory = proxyForwarderFactory;
	}

}
