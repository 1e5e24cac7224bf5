/*
 * Starts and stops a DecodeWorker thread built with this collector; the running flag makes
 * repeated start calls create only one thread until stop clears it.
 */
package com.newland.mobjack.inner;

final class SampleCollector {
	boolean running = false;
	boolean stopped=false;
	RecorderConfig source = null;
	private Thread thread;
	SampleQueue queue;

	public SampleCollector(RecorderConfig source, SampleQueue queue) {
		this.queue = queue;
		this.source = source;
	}

	public void start() {
		if (running) {
			return;
		}
		running = true;
		stopped=false;
      
	      thread=new Thread(new DecodeWorker(this));
	      thread.start();

	}

	public void stop() {
		try{
			if (running) {
	
	            running = false;
	            // Waits at most 30 ms; stop returns even if the worker is still running.
	            thread.join(30);
	        }
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}

}
