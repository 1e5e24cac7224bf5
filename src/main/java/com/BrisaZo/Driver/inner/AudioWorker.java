/*
 * Base for a background worker held by a driver: subclasses implement start, stop and onEvent,
 * which AbstractAudioDriver.forwardEvent calls; a new worker begins not running, with timeoutMs -1
 * and state 0.
 */
package com.BrisaZo.Driver.inner;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class AudioWorker {
    protected AbstractAudioDriver driver;
    protected Thread thread;

    protected boolean running;

    protected long timeoutMs;
    protected int state;

    public abstract void start();

    public abstract void stop();

    protected abstract void onEvent(int event, long data);

    public AudioWorker() {
        running = false;
        timeoutMs = -1L;
        state = 0;
    }
}
