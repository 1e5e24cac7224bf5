package me.andpay.ti.base;

/**
 * Unchecked form of {@link InterruptedException}: the thread was interrupted while it waited.
 */
public class InterruptedRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public InterruptedRuntimeException(InterruptedException cause) {
		super(cause);
	}
}
