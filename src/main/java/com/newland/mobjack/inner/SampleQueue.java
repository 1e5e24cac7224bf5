/*
 * First-in first-out queue of sample buffers: addSamples appends, takeSamples removes the oldest
 * or returns null when empty, and every method is synchronized.
 */
package com.newland.mobjack.inner;

import java.util.ArrayList;
import java.util.List;

final class SampleQueue {
	private List samples = new ArrayList();
	private Object lock = new Object();

	public synchronized void addSamples(short[] buffer) {
		synchronized (lock) {
			samples.add(buffer);
		}
	}

	public synchronized short[] takeSamples() {
		short[] buffer = null;
		synchronized (lock) {
			if (!samples.isEmpty()) {
				buffer = (short[]) samples.remove(0);
			}
		}

		return buffer;
	}

	public synchronized void clear() {
		synchronized (lock) {
			samples.clear();
		}
	}

	public synchronized int size() {
		return samples != null ? samples.size() : 0;
	}
}
