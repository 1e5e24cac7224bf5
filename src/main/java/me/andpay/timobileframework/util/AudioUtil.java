package me.andpay.timobileframework.util;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import java.io.File;
import java.lang.reflect.Method;

/**
 * 音频口读卡器用到的音频环境
 */
public class AudioUtil {

	private static final String DOLBY_STATE_PROPERTY = "dolby.ds.state";

	/**
	 * True when a wired headset or headphone plug (an audio-jack reader) is in.
	 */
	public static boolean isHeadsetInsert(Context context) {
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		if (audioManager == null) {
			return false;
		}
		for (AudioDeviceInfo device : audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS | AudioManager.GET_DEVICES_OUTPUTS)) {
			int type = device.getType();
			if (type == AudioDeviceInfo.TYPE_WIRED_HEADSET || type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES) {
				return true;
			}
		}
		return false;
	}

	public static boolean headsetStatus(Context context) {
		return isHeadsetInsert(context);
	}

	/**
	 * True while the microphone is muted.
	 */
	public static boolean microphoneState(Context context) {
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		return audioManager != null && audioManager.isMicrophoneMute();
	}

	/**
	 * Dolby sound processing changes the reader's signal, so its presence is reported.
	 */
	public static boolean isDolbymobile() {
		return new File("/system/etc/dolby").exists() || new File("/vendor/etc/dolby").exists();
	}

	/**
	 * The device's Dolby state property ("on"/"off"), or "" where the device has none.
	 */
	public static String dolbyStatus() {
		try {
			Class<?> systemProperties = Class.forName("android.os.SystemProperties");
			Method get = systemProperties.getMethod("get", String.class, String.class);
			return (String) get.invoke(null, DOLBY_STATE_PROPERTY, "");
		} catch (Exception e) {
			return "";
		}
	}
}
