package me.andpay.ti.util;

import me.andpay.ti.base.InterruptedRuntimeException;

/**
 * Thread sleep without the checked exception.
 */
public final class SleepUtil {

	private SleepUtil() {
	}

	/**
	 * An interrupt ends the sleep with an InterruptedRuntimeException, the thread's interrupt flag
	 * set again.
	 */
	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new InterruptedRuntimeException(e);
		}
	}
}
