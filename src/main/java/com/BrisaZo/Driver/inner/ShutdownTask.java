/*
 * Runnable that runs the owner's recordLoop on whichever thread executes it.
 */
package com.BrisaZo.Driver.inner;

class ShutdownTask implements Runnable {
    final AudioRecorder owner;

    ShutdownTask(AudioRecorder owner) {
        this.owner = owner;
    }

    public void run() {
        owner.recordLoop();
    }
}
