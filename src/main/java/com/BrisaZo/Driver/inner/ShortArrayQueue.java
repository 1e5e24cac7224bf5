/*
 * First-in-first-out queue of short arrays: add appends, poll removes the oldest or returns null
 * when empty, and clear empties it. Each method holds the instance monitor, and all but size also
 * hold the inner lock object.
 */
package com.BrisaZo.Driver.inner;

import java.util.ArrayList;
import java.util.List;

public class ShortArrayQueue {
    private Object lock = new Object();
    private List buffers = new ArrayList();

    public synchronized void add(short[] buffer) {
        synchronized (lock) {
            buffers.add(buffer);
        }
    }

    public synchronized short[] poll() {
        short[] buffer = null;
        synchronized (lock) {
            if (!buffers.isEmpty())
                buffer = (short[]) buffers.remove(0);
        }
        return buffer;
    }

    public synchronized void clear() {
        synchronized (lock) {
            buffers.clear();
        }
    }

    public synchronized int size() {
        return buffers != null ? buffers.size() : 0;
    }
}
