package com.newland.mobjack.inner;

import android.media.AudioManager;

/**
 * 录音与放音的宿主配置，并接收播放状态通知
 */
public interface RecorderConfig {

	String getLogDir();

	boolean isLogEnabled();

	boolean isDebug();

	AudioManager getAudioManager();

	void onStatus(PlaybackStatus status);

	void onPlaybackStatus(PlaybackStatus status);

	void onDecoded(DecodeResult result);
}
