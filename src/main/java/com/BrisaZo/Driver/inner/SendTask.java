/*
 * Runnable whose run method executes the given audio sender's playLoop on whichever thread runs
 * it.
 */
package com.BrisaZo.Driver.inner;

class SendTask implements Runnable {
    final AudioDataSender sender;
    SendTask(AudioDataSender sender) { this.sender = sender; }
    @Override
    public void run() {
        sender.playLoop();
    }
}
