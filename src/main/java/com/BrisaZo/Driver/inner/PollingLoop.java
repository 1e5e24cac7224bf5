/*
 * Starts and stops a worker thread that runs SampleDecodeTask for a PowerOnDriver and its sample
 * queue. start does nothing while the loop is already running. stop clears the flag and waits at
 * most 30 ms for the worker to end.
 */
package com.BrisaZo.Driver.inner;

public class PollingLoop
  implements RecorderControl
{
  private Thread worker;
  boolean running = false;

  boolean finished = false;

  PowerOnDriver device = null;

  ShortArrayQueue callback;

  public PollingLoop(PowerOnDriver aDevice, ShortArrayQueue aQueue)
  {
    this.callback = aQueue;
    this.device = aDevice;
  }

  @Override
  public void start()
  {
    if (this.running) {
      return;
    }
    this.running = true;
    this.finished = false;
    this.worker = new Thread(new SampleDecodeTask(this));
    this.worker.start();
  }

  @Override
  public void stop()
  {
    try {
      if (this.running)
      {
        this.running = false;

        this.worker.join(30L);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
