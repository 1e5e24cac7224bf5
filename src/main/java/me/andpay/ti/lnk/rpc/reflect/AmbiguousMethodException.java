package me.andpay.ti.lnk.rpc.reflect;

/**
 * More than one method of a service fits a request.
 */
public class AmbiguousMethodException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public AmbiguousMethodException(String message) {
		super(message);
	}

}
