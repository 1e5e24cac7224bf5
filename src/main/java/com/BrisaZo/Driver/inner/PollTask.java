/*
 * Wraps TimeoutWatcher.runLoop as a Runnable so a thread can run it.
 */
package com.BrisaZo.Driver.inner;

class PollTask implements Runnable {
	final TimeoutWatcher target;

	PollTask(TimeoutWatcher watcher){
		target = watcher;
	}

	@Override
	public void run() {
		target.runLoop();
	}
}
