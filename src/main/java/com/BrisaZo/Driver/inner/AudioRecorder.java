/*
 * Captures mono 16-bit microphone audio at 44100 Hz on a background thread, cuts it into 50 ms
 * frames, smooths out short zero-crossing spikes and adds each frame to a shared ShortArrayQueue.
 * start() sets the recording flag and launches the thread, stop() clears it and waits up to a
 * second, and recordLoop checks the flag before every read. When openLogFile has opened a stream,
 * each frame is also appended to that file as little-endian bytes. Failures are passed to the
 * PowerOnDriver's reportError.
 */
package com.BrisaZo.Driver.inner;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.text.format.Time;

import com.BrisaZo.Data.ErrorCode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AudioRecorder
{
  private FileOutputStream outputStream = null;
  private String saveDirectory = null;
   /**
    * Besides the capture rate, this sets the frame length (44100 / 20 = 2205 samples) and the
    * buffer floor (44100 / 5 = 8820).
    */
   final int sampleRate = 44100;
  private volatile Thread recordThread;
  /**
   * Volatile because start() and stop() write it on the caller's thread while the recording thread
   * reads it.
   */
  private volatile boolean recording = false;
  private ShortArrayQueue audioQueue;
  private PowerOnDriver listener;
  AudioRecord recorder = null;
 
  public AudioRecorder(PowerOnDriver listener, ShortArrayQueue audioQueue)
  {
    this.audioQueue = audioQueue;
    this.listener = listener;
    // Read once here; openLogFile builds every log path under this directory.
    this.saveDirectory = this.listener.getAudioDirectory();
  }

  // Replaces one- or two-sample spikes across zero crossings with the average of their neighbours.
  private static void smoothSamples(short[] samples,int orderFlag)
  {
      // Starts at 1 so that samples[i - 1] is always in range.
      int i = 1;
    if (orderFlag < 3){
      return;
    }
    // Example: neighbours -5 and -3 around a spike of 10 give samples[i] = (-5 + -3) / 2 = -4.
    if (orderFlag == 3) {
    	if((i+1)>= samples.length)
    		return;
      while(true){
      if (((samples[(i - 1)] < 0) && (samples[i] > 0) && (samples[(i + 1)] <= 0))
        || ((samples[(i - 1)] > 0) && (samples[i] < 0) && (samples[(i + 1)] >= 0))) {
          samples[i] = ((short)((samples[(i - 1)] + samples[(i + 1)]) / 2));
          // Together with the i++ below, this skips the sample that served as the right-hand
          // neighbour.
          i++;
      }
        if(i >= samples.length-2)
        	break;
        i++;
      }
      return;
      
    }
    // Example: -4, 6, 7, -2 has a two-sample spike, so both middle values become (-4 + -2) / 2 =
    // -3.
    if (orderFlag == 4) {
      if((i+2)>= samples.length){
        return;
      }
      else {

        while( true){
          if (((samples[(i - 1)] < 0) && (samples[i] > 0)
                  && (samples[(i + 1)] > 0) && (samples[(i + 2)] <= 0)) ||
                  ((samples[(i - 1)] > 0) && (samples[i] < 0) &&
                          (samples[(i + 1)] < 0) && (samples[(i + 2)] > 0))){
            samples[i] = ((short)((samples[(i - 1)] + samples[(i + 2)]) / 2));
            samples[(i + 1)] = samples[i];
            i += 2;
          }
          if ((i + 1) >= (samples.length - 2))
            break;
          i++;
        }
      }
      return;
    }

  }

  final void recordLoop()
  {
    try
    {
      
   
    // getMinBufferSize returns bytes; the value is raised to at least 8820 and then doubled, so it
    // is never below 17640.
    int bufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
    if (bufferSize < sampleRate / 5) {
    	bufferSize = sampleRate / 5;
    }
    bufferSize <<= 1;

    	// Releases any earlier AudioRecord before a new one replaces it.
    	if((recorder != null) && (recorder.getState() != AudioRecord.STATE_UNINITIALIZED))
    		recorder.release();
        recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        // Allows up to five 50 ms waits for the new recorder to finish initializing.
        for (int i = 0; i < 5; i++) {
      	if (recorder.getState() == AudioRecord.STATE_INITIALIZED) {
    		break;
    	}
    	try {
    		Thread.sleep(50);
    	}catch(Exception ex) {}
      }
      if (recorder.getState() == AudioRecord.STATE_INITIALIZED) {
    	  recorder.startRecording();
          // Frames are 2205 samples (50 ms); readBuffer has 4 extra leading slots for the previous
          // frame's tail.
          short[] frameTemplate = new short[sampleRate / 20];
          short[] heldTail = new short[4];
          short[] readBuffer = new short[4 + frameTemplate.length];
          label999:
          for (;;){
        	int cnt = 0;
        	while (true){
        		if (!this.recording)
          			break label999;
        		Thread.sleep(5L);
        		// New samples land after the four slots reserved for the held tail.
        		if (recorder.read(readBuffer, 4, frameTemplate.length) <= 0) {
        			// cnt counts consecutive failed reads; from the sixth failure on, every
        			// further failure reports an error.
        			if (++cnt > 5) {
        				this.listener.reportError(ErrorCode.CMD_RECV_DATA_ERR);
        			}
        			continue;
        		}
        		// Prefixing the last four samples of the previous read lets smoothing work across
        		// the frame boundary.
        		System.arraycopy(heldTail, 0, readBuffer, 0, 4);
        		smoothSamples(readBuffer, 3);
        		smoothSamples(readBuffer, 4);
        		short[] frame = new short[frameTemplate.length];
        		// With 2209 slots, the frame gets slots 0..2204 and slots 2205..2208 are kept for
        		// the next pass, so output trails input by four samples.
        		System.arraycopy(readBuffer, 0, frame, 0, frame.length);
        		System.arraycopy(readBuffer, readBuffer.length - 4, heldTail, 0, 4);
        		// Clearing when more than 50 frames are waiting limits the backlog to about 2.5
        		// seconds.
        		if (this.audioQueue.size() > 50) {
        			System.out.println("Incoming Queue full!, Clear It!\n");
        			this.audioQueue.clear();
        		}
        		this.audioQueue.add(frame);

        		if (this.outputStream != null) {
        			try {
        				byte[] buffer = new byte[frame.length << 1];
        				for (int j = 0; j < frame.length; j++) {
        					// Low byte first: each sample is stored as little-endian 16-bit PCM.
        					buffer[(j * 2)] = (byte)(frame[j] & 0xFF);
        					buffer[(1 + j * 2)] = (byte)(frame[j] >>> 8);
        				}
        				this.outputStream.write(buffer);
      					this.outputStream.flush();
        			}catch(Exception ex) {
        				ex.printStackTrace();
        				try{
        					this.outputStream.close();
        				}catch(Exception exx) {
        					
        				}
        				this.outputStream = null;
        			}
      			}
      			Thread.sleep(10);
      			// Leaves the inner loop so the outer loop starts again with cnt reset to zero.
      			break;

      		}
        }

      }else {
    	  this.listener.reportError(ErrorCode.CMD_AUDIO_ERR);
      }
    }catch (Exception ex) {
    	ex.printStackTrace();
    }finally {
    	if (recorder != null) {
    		try {
    		   	if (recorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING)
    	        recorder.stop();
    		}catch (Exception ex) {
    			System.err.println("unexcept recorder status!");
    			ex.printStackTrace();
    		}
    		recorder.release();
    	}
    	if (this.outputStream != null)
          try {
        	  this.outputStream.close();
          }catch (Exception ex) {
        	  ex.printStackTrace();
          }
    	// The flag is cleared only when this thread is still the current recordThread.
    	if (this.recordThread == Thread.currentThread()) {
    		this.recording = false;
    	}
    }
  }

  public synchronized void start()
  {
    // Returns without effect while a recording is already running.
    if (isRecording()) {
    	return;
    }
    this.recording = true;
    recordThread = new Thread(new ShutdownTask(this));
    recordThread.setPriority(Thread.NORM_PRIORITY);
    recordThread.start();
  }

  void openLogFile(String tag) {
	   try {
	      if (outputStream != null){
	    	  try{
	    		  outputStream.close();
	    	  }catch(Exception ex) {
	    		  ex.printStackTrace();
	    	  }
	      }
	      File dir = new File(this.saveDirectory);
	      if (!dir.exists() && !dir.mkdirs()) {
	        System.err.println("Create Dir error");
	      }
	      Time time = new Time();
	      time.setToNow();
	      // The name has the form YYYY-MM-DD_hh-mm-ss_<tag>_audio.log; Time.month counts from
	      // zero, hence the + 1.
	      File logFile = new File(this.saveDirectory + "/" + 
	    		 String.format("%04d-%02d-%02d_%02d-%02d-%02d",
	    				 time.year, (1 + time.month), time.monthDay,
	    				 time.hour, time.minute, time.second) +
	    				 "_" + tag + "_" + "audio.log");
	      if (logFile.exists()) {
	        logFile.delete();
	      }
	      logFile.createNewFile();
	      // Any stream opened earlier has been closed above, and recordLoop picks up this one on
	      // its next frame.
	      this.outputStream = new FileOutputStream(logFile, true);
	    }catch (IOException e) {
	      e.printStackTrace();
	    }
  }
  
  public void stop()
  {
    synchronized (this) {
      if (this.recording) {
        this.recording = false;
      }
      try {
        // Waits up to 1000 ms; if start() never ran, recordThread is null and the exception is
        // swallowed.
        if (this.recordThread.isAlive()) {
          this.recordThread.join(1000);
        }
      }
      catch (Exception ex) {

      }
    }
  }

  void closeStream() {
	   // Closes the stream but leaves the field set.
	   if (outputStream != null)
	      try {
	        outputStream.close();
	      }catch (Exception ex) {
	        ex.printStackTrace();
	      }
		
	}
  
  public boolean isRecording() {
	   return recording;
	}
}
