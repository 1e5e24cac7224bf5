/*
 * Holds the state of one RPC call: whether the reply is sent asynchronously, the callback address,
 * the transport channel and the registry of async reply channels. It is a plain holder with no
 * checks or defaults beyond Java's, so asyncReply starts false and the references start null.
 */
package me.andpay.ti.lnk.rpc;

import me.andpay.ti.lnk.locator.Address;
import me.andpay.ti.lnk.transport.Channel;

public class RpcCallContext {
	
	private boolean asyncReply;
	
	private Address callbackAddress;
	
	private Channel channel;
	
	private AsyncReplyChannelRegistry asyncReplyChannelRegistry;

	public Address getCallbackAddress() {
		return callbackAddress;
	}

	public void setCallbackAddress(Address callbackAddress) {
		this.callbackAddress = callbackAddress;
	}

	public Channel getChannel() {
		return channel;
	}

	public void setChannel(Channel channel) {
		this.channel = channel;
	}

	public boolean isAsyncReply() {
		return asyncReply;
	}

	public void setAsyncReply(boolean asyncReply) {
		this.asyncReply = asyncReply;
	}

	public AsyncReplyChannelRegistry getAsyncReplyChannelRegistry() {
		return asyncReplyChannelRegistry;
	}

	public void setAsyncReplyChannelRegistry(
			AsyncReplyChannelRegistry asyncReplyChannelRegistry) {
		this.asyncReplyChannelRegistry = asyncReplyChannelRegistry;
	}
}
