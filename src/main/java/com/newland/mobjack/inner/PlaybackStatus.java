package com.newland.mobjack.inner;

/**
 * 音频口录音、放音状态
 */
public enum PlaybackStatus {
	RECORD_INIT_FAILED, RECORD_READ_FAILED, START_FAILED, WRITE_FAILED
}
