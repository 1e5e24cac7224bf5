package me.andpay.ti.lnk.transport;

import java.util.concurrent.CountDownLatch;

import me.andpay.ti.base.InterruptedRuntimeException;

/**
 * Waits until every one of count transports has closed its incoming side.
 */
public class LatchCloseIncomingEventHandler implements CloseIncomingEventHandler {

	private CountDownLatch latch;

	public LatchCloseIncomingEventHandler(int count) {
		latch = new CountDownLatch(count);
	}

	@Override
	public void onClosed() {
		latch.countDown();
	}

	public void awaitClosed() {
		try {
			latch.await();
		} catch (InterruptedException e) {
			throw new InterruptedRuntimeException(e);
		}
	}

}
