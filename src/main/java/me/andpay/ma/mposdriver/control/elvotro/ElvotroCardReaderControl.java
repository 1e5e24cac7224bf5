package me.andpay.ma.mposdriver.control.elvotro;

import android.content.Context;

import me.andpay.ma.mposdriver.api.DeviceCommunicationTypes;
import me.andpay.ma.mposdriver.api.model.ACDCardReaderInfo;
import me.andpay.ma.mposdriver.api.model.ACDOpenDeviceResult;
import me.andpay.ma.mposdriver.api.util.DevicesNames;
import me.andpay.ma.mposdriver.control.elvotro.impl.ElvotroAudioListener;
import me.andpay.ma.mposdriver.inner.api.base.ACDDriverConnectListener;

/**
 * 音频版刷卡器控制器，由 ElvotroAudioListener 持有。与蓝牙版走同一套 ITManagerController 指令，
 * 只是经耳机口连接：没有蓝牙地址，打开设备时传音频口的连接配置。
 */
public class ElvotroCardReaderControl extends ElvotroBluetoothCarderControl {

	/** 音频口的连接配置 */
	public static final String AUDIO_CONFIGURATION = "audio";

	private ElvotroAudioListener audioListener;

	@Override
	public void loadDirver(Context context, ACDDriverConnectListener connectListener) {
		super.loadDirver(context, connectListener);
		audioListener = new ElvotroAudioListener(connectListener);
		audioListener.setElvotroCardReaderControl(this);
	}

	@Override
	public void unLoadDriver() {
		super.unLoadDriver();
		audioListener = null;
	}

	public ElvotroAudioListener getAudioListener() {
		return audioListener;
	}

	@Override
	public ACDOpenDeviceResult asynOpenDevice(String identifier) {
		// An audio reader has no identifier; a given one is passed on as it is.
		return super.asynOpenDevice(identifier == null || identifier.length() == 0 ? AUDIO_CONFIGURATION : identifier);
	}

	/**
	 * The match of an audio reader takes its outcome from the device info, as the other audio
	 * controls give it: read when the reader answered with its device number.
	 */
	@Override
	public ACDCardReaderInfo getDeviceInfo() {
		ACDCardReaderInfo info = super.getDeviceInfo();
		info.setSuccess(info.getKsn() != null);
		return info;
	}

	@Override
	public int getCardReaderType() {
		return 2;
	}

	@Override
	public int getCommunicationMode() {
		return DeviceCommunicationTypes.COMM_AUDIO;
	}

	@Override
	public String getBluetoothNamePrefix() {
		return null;
	}

	@Override
	public String getCardReadCnName() {
		return DevicesNames.CN_APOS_2;
	}

	@Override
	public String getCardReadEnName() {
		return DevicesNames.EN_APOS_2;
	}
}
