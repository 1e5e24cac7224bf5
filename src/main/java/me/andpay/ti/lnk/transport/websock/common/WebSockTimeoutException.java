package me.andpay.ti.lnk.transport.websock.common;

import me.andpay.ti.lnk.transport.ChannelReadTimeoutException;

/**
 * No reply came on a WebSocket connection in time.
 */
public class WebSockTimeoutException extends ChannelReadTimeoutException {

	private static final long serialVersionUID = 1L;

	private NetworkOpPhase phase;

	private int lastErrorCount;

	public WebSockTimeoutException(NetworkOpPhase phase, String message, int lastErrorCount) {
		super(message);
		this.phase = phase;
		this.lastErrorCount = lastErrorCount;
	}

	public NetworkOpPhase getPhase() {
		return phase;
	}

	public int getLastErrorCount() {
		return lastErrorCount;
	}

}
