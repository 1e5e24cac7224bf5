package me.andpay.ti.cache.api;

/**
 * No value is cached for the key that was asked for.
 */
public class NotFoundCachedException extends Exception {

	private static final long serialVersionUID = 1L;

	public NotFoundCachedException() {
		super();
	}

	public NotFoundCachedException(String message) {
		super(message);
	}
}
