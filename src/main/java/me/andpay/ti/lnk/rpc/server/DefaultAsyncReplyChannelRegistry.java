package me.andpay.ti.lnk.rpc.server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.andpay.ti.lnk.rpc.AsyncReplyChannelRegistry;
import me.andpay.ti.lnk.transport.Channel;

/**
 * Channels that still owe an asynchronous reply, with the call id each one answers.
 */
public class DefaultAsyncReplyChannelRegistry implements AsyncReplyChannelRegistry {

	private Map<Channel, Integer> channels = new ConcurrentHashMap<Channel, Integer>();

	@Override
	public void register(Channel channel, int callId) {
		channels.put(channel, callId);
	}

	@Override
	public boolean unregister(Channel channel) {
		return channels.remove(channel) != null;
	}

	@Override
	public void start() {
	}

	/**
	 * Closes the channels whose replies never came.
	 */
	@Override
	public void stop() {
		for (Channel channel : channels.keySet()) {
			channel.close();
		}
		channels.clear();
	}

	@Override
	public int getChannelCount() {
		return channels.size();
	}

}
