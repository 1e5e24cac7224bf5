package me.andpay.ti.lnk.transport;

public class ChannelReadTimeoutException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ChannelReadTimeoutException(String message) {
		super(message);
	}

}
