package me.andpay.ti.lnk.transport.websock.common;

/**
 * A WebSocket connection failed. lastErrorCount is how many network errors in a row the address
 * has had, this one included.
 */
public class NetworkErrorException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private NetworkOpPhase phase;

	private int errorCode;

	private int lastErrorCount;

	public NetworkErrorException(NetworkOpPhase phase, int errorCode, String message, int lastErrorCount) {
		super(message);
		this.phase = phase;
		this.errorCode = errorCode;
		this.lastErrorCount = lastErrorCount;
	}

	public NetworkErrorException(NetworkOpPhase phase, int errorCode, String message, int lastErrorCount, Throwable cause) {
		this(phase, errorCode, message, lastErrorCount);
		initCause(cause);
	}

	public NetworkOpPhase getPhase() {
		return phase;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public int getLastErrorCount() {
		return lastErrorCount;
	}

}
