/*
 * Runnable that runs the given AudioRecorder's capture loop on its thread.
 */
package com.newland.mobjack.inner;

class RecordTask implements Runnable{
	final AudioRecorder recorder;
	
	RecordTask(AudioRecorder recorder){
		this.recorder = recorder;
	}
	
	@Override
	public void run() {
		recorder.recordLoop();
	}
	
}
