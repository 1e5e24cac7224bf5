/*
 * Runnable that calls playOutput on the given ToneTransmitter.
 */
package com.newland.mobjack.inner;

class OwnerRunnable implements Runnable {

	final ToneTransmitter owner;

	OwnerRunnable(ToneTransmitter owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.playOutput();
	}
}
