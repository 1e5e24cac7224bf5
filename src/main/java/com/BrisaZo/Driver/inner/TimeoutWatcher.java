/*
 * Runs a low-priority polling thread that checks every 200 ms whether the deadline set by onEvent
 * has passed. When it has, the stored event type is reported to the driver once. onEvent records
 * the type and either sets a deadline that many milliseconds ahead or, for a non-positive timeout,
 * clears it. start launches PollTask on a new thread, and stop ends the loop by clearing the
 * running flag.
 */
package com.BrisaZo.Driver.inner;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.BrisaZo.Data.ErrorCode;

public class TimeoutWatcher extends AudioWorker
{
  public TimeoutWatcher(AbstractAudioDriver aDriver)
  {
	this.driver = aDriver;
    this.running = false;
    this.timeoutMs = -1L;
  }

  public static boolean isHeadsetPlugged(Context context) {
    AudioManager audioManager = (AudioManager)context.getSystemService("audio");
    return audioManager.isWiredHeadsetOn();
  }

  final void runLoop()
  {
    this.running = true;

    this.timeoutMs = -1L;

    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("android.intent.action.HEADSET_PLUG");

    while (this.running)
    {
      try
      {
        Thread.sleep(200L);

        if (this.timeoutMs > 0L)
        {
          if (this.timeoutMs < System.currentTimeMillis()) {
            // The deadline is cleared before reporting, so each armed event fires only once.
            this.timeoutMs = -1L;

            // states 0-4 are reported as they are, 5 is a send failure, anything else a timeout
            if ((this.state != 0) && (this.state != 1) && (this.state != 2) && (this.state != 3) && (this.state != 4))
              if (this.state == 5)
              {
            	this.driver
                        .reportError(ErrorCode.CMD_SEND_DATA_ERR);
              }
              else
              {
            	this.driver
                        .reportError(ErrorCode.CMD_TIMEOUT_ERR);
              }
            else
              this.driver
                      .onStatus(this.state);
          }
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void start()
  {
    if (this.running) {
      return;
    }
    
    this.thread = new Thread(new PollTask(this));
    // Priority 1 equals Thread.MIN_PRIORITY.
    this.thread.setPriority(1);
    this.thread.start();
  }

  @Override
  public void onEvent(int type, long timeout)
  {
    this.state = type;
    // Example: onEvent(5, 3000) at time T sets the deadline to T + 3000, and onEvent(5, -1) clears
    // it.
    if (timeout <= 0L) {
    	this.timeoutMs = -1L;

      return;
    }

    this.timeoutMs = (System.currentTimeMillis() + timeout);
  }

  @Override
  public void stop()
  {
    try
    {
      if (this.running)
      {
    	this.running = false;

        // Waits at most 30 ms; the loop only sees the cleared flag after its current 200 ms sleep.
        this.thread.join(30L);
        this.thread = null;
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
