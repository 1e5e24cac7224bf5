/*
 * Drives a device over the headset jack. read() starts the recorder, polling loop, watcher and
 * sender, sends a power-on command and blocks until a reply arrives or the retry sequence gives
 * up. Decoded results come back through handleResult, which sends power-on replies to
 * handleResponse and other frames to the connection. stateCode is 0 after disconnect, 1 while
 * powering on and 2 once connected. powerOnSignal hands control from those callbacks back to the
 * waiting read(). The mode that worked is kept in shared preferences and alternated during
 * retries.
 */
package com.BrisaZo.Driver.inner;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.ConditionVariable;
import android.util.Log;

import com.BrisaZo.Data.ErrorCode;

public class PowerOnDriver extends AbstractAudioDriver {
	/**
	 * Counts power-on attempts since the last read; being static, it is shared by every instance.
	 */
	protected static int retryCount;
	private static String CONFIG_NAME = "MposPowerOn_Config";
	private static String MODE_KEY = "poweron_mode";
	public static int MODE_DEFAULT = 0;
	public static int MODE_ALT = 1;
	public static int MODE_THIRD = 2;
	public static int MODE_FOURTH = 3;
	
	private static String TAG = "com.BrisaZo.Driver.inner.y";
	private AudioDataSender frameSender;
	private RecorderControl poller;
	private AudioRecorder commandSender;
	private HeadsetReceiver headsetReceiver;
	/**
	 * read() blocks on this; handleResponse opens it on success and retry opens it after the
	 * fourth attempt.
	 */
	private ConditionVariable powerOnSignal = null;
	private ShortArrayQueue receiveBuffer;
	boolean pending = false;
	public byte[] lastFrame = null;
	/**
	 * Mode sent in the power-on command; it is loaded from preferences and alternated by
	 * toggleMode.
	 */
	private int powerOnMode = 0;

	public PowerOnDriver(Context context, DeviceController connection) {
		this.context = context;
		this.connection = connection;
		init();
	}

	private void sendCommand(int mode, int sequence) {
		byte[] frame = new SetParamCommand((byte) sequence, mode).build();
		send(frame);
	}

	/**
	 * Acts only on the first reply while stateCode is not yet 2. It marks the driver connected,
	 * resets retries, caches the frame, passes event 3 with -1 and releases read().
	 */
	private void handleResponse(byte[] frame, int type) {
		if (stateCode != 2) {
			setState(2);
			retryCount = 0;
			lastFrame = frame;
			forwardEvent(3, -1L);
			// Byte 10 of the reply is compared with the mode just sent; when they differ, the sent
			// mode is stored for the next init.
			if (powerOnMode != frame[10]) {
				SharedPreferences preference = context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = preference.edit();
				editor.putInt(MODE_KEY, powerOnMode);
				editor.commit();
			}
			// On two specific phone models, or when the frame was decoded with the wide width row
			// (type 1), a MODE_FOURTH command follows.
			if(Build.MODEL.equalsIgnoreCase("MI 2") || Build.MODEL.equalsIgnoreCase("MI 2S") || type == 1){
				sendCommand(MODE_FOURTH, connection.nextSequence());
			}
			powerOnSignal.open();
		}
	}

	/**
	 * Alternates MODE_ALT and MODE_DEFAULT; any other value, MODE_THIRD or MODE_FOURTH included,
	 * becomes MODE_ALT. Starting from 0, successive calls give 1, 0, 1.
	 */
	private int toggleMode() {
		if (powerOnMode == MODE_ALT) {
			powerOnMode = MODE_DEFAULT;
		} else {
			powerOnMode = MODE_ALT;
		}
		return powerOnMode;
	}

	private void registerHeadsetReceiver(){
		try {
			headsetReceiver = new HeadsetReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_HEADSET_PLUG);
			filter.addAction(Intent.ACTION_MEDIA_BUTTON);
			filter.setPriority(Integer.MAX_VALUE);
			context.registerReceiver(headsetReceiver, filter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Needs context and connection set first; the command is built with the stored mode before the
	 * sender that carries it. receiveBuffer is handed to both the recorder and the polling loop.
	 */
	public void init() {
		SharedPreferences preference = context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
		powerOnMode = preference.getInt(MODE_KEY, MODE_DEFAULT);
		byte[] command = new SetParamCommand(connection.nextSequence(),powerOnMode).build();
		registerHeadsetReceiver();
		receiveBuffer = new ShortArrayQueue();
		commandSender = new AudioRecorder(this, receiveBuffer);
		worker = new TimeoutWatcher(this);
		poller = new PollingLoop(this, receiveBuffer);
		frameSender = new AudioDataSender(this, command);
		powerOnSignal = new ConditionVariable();
	}

	public void setState(int code) {
		stateCode = code;
	}

	/**
	 * Statuses -1 to -4 are decode failures. They are ignored while powering on; when not active,
	 * the first only sets active and a later one reports CMD_RECV_DATA_ERR. Other non-zero
	 * statuses report UNKNOWN.
	 */
	public void handleResult(DecodeResult result) {
		if (result.getStatus() != 0) {
			switch (result.getStatus()) {
			case -4:
			case -3:
			case -2:
			case -1:
				if (stateCode == 1) {
					return;
				}
				Log.e(TAG, "Encode err" + result.getStatus());
				if (!active) {
					active = true;
					return;
				}
				connection.handleError(ErrorCode.CMD_RECV_DATA_ERR);
				break;
			default:
				connection.handleError(ErrorCode.UNKNOWN);
			}
		} else {
			for (int i = 0; i < result.getFrameCount(); i++) {
				byte[] frame = result.getFrame(i);
				if (frame == null) {
					break;
				}
				// Bytes 3 and 4 equal to 61 and 0 mark a power-on reply; byte 10 equal to -1 leads
				// to disconnect and DEVICE_UNCONNECTED.
				if ((frame[3] == 61) && (frame[4] == 0)) {
					if (frame[10] == -1) {
						disconnect();
						connection.handleError(ErrorCode.DEVICE_UNCONNECTED);
					} else {
						handleResponse(frame, result.type);
					}
				} else {
					active = true;
					connection.receiveData(frame);
				}
			}
		}
	}

	@Override
	public boolean connect(String model) {
		return false;
	}

	@Override
	public boolean send(byte[] frame) {
		// Drops queued samples so the reply is not decoded together with older audio.
		receiveBuffer.clear();
		frameSender.encodeAndQueue(frame);

		return true;
	}

	@Override
	public void disconnect() {
		// Stops every worker and returns to state 0; dropping lastFrame makes the next read()
		// power on again.
		active = false;
		poller.stop();
		worker.stop();
		if ((frameSender != null) && (frameSender.isRunning())) {
			frameSender.stop();
		}
		if (commandSender.isRecording()) {
			commandSender.stop();
		}
		lastFrame = null;
		setState(0);
	}

	@Override
	public void onStatus(int code) {
		switch (code) {
		case 3:
			retry();
			break;
		default:
			connection.notifyStatus(code);
		}
	}

	@Override
	public void setDeviceAddress(String address) {
		if(commandSender != null)
			commandSender.openLogFile(address);
	}

	@Override
	public byte[] read() {
		if (!isReady()) {
			setState(0);
			return null;
		}
		// While connected, the cached reply is returned without a new power-on; a connected state
		// with no frame is torn down first.
		if (stateCode == 2) {
			if (lastFrame != null) {
				return lastFrame;
			}
			disconnect();
		}
		lastFrame = null;
		PowerOnDriver.retryCount = 0;
		// Starts the watcher, recorder, polling loop and sender, then passes event 3 with 2000,
		// the code onStatus routes to retry.
		setState(1);
		worker.start();
		receiveBuffer.clear();
		commandSender.start();
		poller.start();
		frameSender.start();
		forwardEvent(3, 2000L);
		// Waits up to 14 s for a reply or the fourth failed retry; closing afterwards makes the
		// next read() block again.
		powerOnSignal.block(14000L);
		powerOnSignal.close();
		if (stateCode == 2) {
			try {
				Thread.sleep(300L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return lastFrame;
		}
		setState(0);
		lastFrame = null;
		return null;
	}

	public boolean isReady() {
		return TimeoutWatcher.isHeadsetPlugged(context);
	}

	/**
	 * While not connected, attempt 1 resends the toggled mode and passes 2000, attempts 2 and 3
	 * resend and pass 1500, and attempt 4 disconnects and opens powerOnSignal so read() returns
	 * null. Once connected, it only resets the count.
	 */
	public void retry() {
		if (stateCode == 2) {
			retryCount = 0;
			forwardEvent(3, -1L);
		} else {
			retryCount += 1;
			if (retryCount >= 4) {
				disconnect();
				forwardEvent(3, -1L);
				powerOnSignal.open();
				return;
			}
			if (retryCount == 1) {
				sendCommand(toggleMode(),connection.nextSequence());
			} else if ((retryCount == 2) || (retryCount == 3)) {
				sendCommand(toggleMode(),connection.nextSequence());
				forwardEvent(3, 1500L);
				return;
			}
			forwardEvent(3, 2000L);
		}
	}

	public void fail() {
		disconnect();
		connection.notifyConnected();
	}

	public void notifyDone() {
		connection.startPolling();
	}

	@Override
	public boolean isConnected() {
		return stateCode == 2;
	}

	@Override
	public void release() {
		if (commandSender != null){
			commandSender.closeStream();
		}
	}

	/**
	 * The field is cleared, so a second call does nothing; exceptions from unregistering are
	 * printed, not thrown.
	 */
	void unregisterHeadsetReceiver() {
		if (headsetReceiver != null) {
			try {
				context.unregisterReceiver(headsetReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
			headsetReceiver = null;
		}
	}
}
