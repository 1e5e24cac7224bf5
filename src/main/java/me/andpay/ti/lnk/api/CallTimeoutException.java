package me.andpay.ti.lnk.api;

public class CallTimeoutException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public CallTimeoutException(String message) {
		super(message);
	}

}
