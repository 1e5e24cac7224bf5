/*
 * Connects the driver interface to an audio card reader driven by `CSwiperController`, and answers
 * most capability and key queries with fixed values or null. `loadDirver` builds one
 * `NewLandAudioOneListener`, gives it the connect listener and a back reference to this control,
 * and then creates the controller with that listener. Because of this, `loadDirver` must run
 * before any swipe, state or KSN call. `startSwiper`, `stopSwiper` and `secondIssuance` each
 * re-bind the caller's listeners on that shared listener before acting, so device callbacks reach
 * the latest caller. `getSwiperState` turns the controller's state into a small integer through
 * the static `stateMap`.
 */
package me.andpay.ma.mposdriver.control.newland;

import android.content.Context;
import android.util.Log;

import com.lakala.cswiper3.CSwiperController;
import com.lakala.cswiper3.CSwiperController.CSwiperControllerState;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ma.mposdriver.api.DeviceCommunicationTypes;
import me.andpay.ma.mposdriver.api.base.ACDDriverOperateListener;
import me.andpay.ma.mposdriver.api.model.ACDBaseResult;
import me.andpay.ma.mposdriver.api.model.ACDCalculateMacRequest;
import me.andpay.ma.mposdriver.api.model.ACDCardReaderInfo;
import me.andpay.ma.mposdriver.api.model.ACDDevicePower;
import me.andpay.ma.mposdriver.api.model.ACDICAppPara;
import me.andpay.ma.mposdriver.api.model.ACDICPublicKey;
import me.andpay.ma.mposdriver.api.model.ACDLoadkeyRequest;
import me.andpay.ma.mposdriver.api.model.ACDLoadkeyResult;
import me.andpay.ma.mposdriver.api.model.ACDMacResult;
import me.andpay.ma.mposdriver.api.model.ACDOpenDeviceResult;
import me.andpay.ma.mposdriver.api.model.ACDOperateRequest;
import me.andpay.ma.mposdriver.api.model.ACDSecondIssuanceRequest;
import me.andpay.ma.mposdriver.control.newland.impl.NewLandAudioOneListener;
import me.andpay.ma.mposdriver.inner.api.base.ACDDriverConnectListener;
import me.andpay.ma.mposdriver.inner.api.base.ACDDriverController;
import me.andpay.ti.util.StringUtil;

public class NewlandCardReaderControl implements ACDDriverController {

	private CSwiperController controller;

	private ACDDriverConnectListener connDriverListener;

	/**
	 * Shared by all instances and filled once in the static block. `getSwiperState` unboxes the
	 * looked-up value, so every state the controller can report must be a key here. `stopSwiper`
	 * treats 0 (`STATE_IDLE`) as nothing to stop.
	 */
	private static Map<CSwiperControllerState, Integer> stateMap = new HashMap<CSwiperControllerState, Integer>();

	private NewLandAudioOneListener newLandAudioOneListener;

	private String TAG = this.getClass().getSimpleName();

	static {
		stateMap.put(CSwiperControllerState.STATE_IDLE, 0);
		stateMap.put(CSwiperControllerState.STATE_RECORDING, 2);
		stateMap.put(CSwiperControllerState.STATE_WAITING_FOR_DEVICE, 1);
		stateMap.put(CSwiperControllerState.STATE_DECODING, 3);
	}

	@Override
	public String getCardReadCnName() {
		return "1 型";
	}

	@Override
	public String getCardReadEnName() {
		return "APOS 1";
	}

	@Override
	public String fetchEncryptSecTrackInfo(String trackType) {
		return null;
	}

	@Override
	public boolean isSupportDolby() {
		return false;
	}

	@Override
	public boolean isICParamsInit() {
		return false;
	}

	@Override
	public boolean isNeedUpdateKey() {
		return false;
	}

	@Override
	public boolean isNeedUpdateMacKey() {
		return false;
	}

	@Override
	public boolean isCanRecord() {
		return false;
	}

	@Override
	public void startRecord(String cardNo) {

	}

	@Override
	public void stopRecord() {

	}

	@Override
	public boolean isSupportIC() {
		return false;
	}

	@Override
	public int getCardReaderType() {
		return 1;
	}

	@Override
	public String getBluetoothNamePrefix() {
		return null;
	}

	@Override
	public int getCommunicationMode() {
		return DeviceCommunicationTypes.COMM_AUDIO;
	}

	@Override
	public int getPinpadType() {
		return 0;
	}

	/**
	 * The listener gets its connect listener and back reference before the controller is built,
	 * because the controller receives the listener at construction. Each call replaces both the
	 * listener and the controller.
	 */
	@Override
	public void loadDirver(Context context, ACDDriverConnectListener connDriverListener) {
		this.connDriverListener = connDriverListener;
		newLandAudioOneListener = new NewLandAudioOneListener();
		newLandAudioOneListener.setConnectListener(this.connDriverListener);
		newLandAudioOneListener.setNewlandCardReaderControl(this);
		controller = new CSwiperController(context, newLandAudioOneListener);
	}

	@Override
	public void unLoadDriver() {
		// Only the controller is dropped; the listener stays. `closeDevice` skips `deleteCSwiper`
		// when the controller is null, so it has no effect after this call.
		controller = null;
	}

	/**
	 * Re-binding the operate listener, connect listener and request on the shared listener sends
	 * this swipe's callbacks to this caller. An exception from `startCSwiper` is only logged, so
	 * the caller learns of no failure from this method.
	 */
	@Override
	public void startSwiper(ACDOperateRequest swiperRequest, ACDDriverOperateListener operateListener) {
		newLandAudioOneListener.setOperateListener(operateListener);
		newLandAudioOneListener.setConnectListener(connDriverListener);
		newLandAudioOneListener.setSwipeRequest(swiperRequest);
		try {
			controller.startCSwiper();
		} catch (Exception e) {
			Log.e(TAG, "error" + e);
		}
	}

	@Override
	public void stopSwiper(ACDDriverOperateListener operateListener) {
		newLandAudioOneListener.setOperateListener(operateListener);
		newLandAudioOneListener.setConnectListener(connDriverListener);
		// For example, `STATE_RECORDING` maps to 2, so `stopCSwiper` runs; in `STATE_IDLE` (0)
		// nothing is sent to the device.
		if (getSwiperState() != 0) {
			controller.stopCSwiper();
		}
	}

	@Override
	public ACDOpenDeviceResult asynOpenDevice(String swiperAddress) {
		ACDOpenDeviceResult openResult = new ACDOpenDeviceResult();
		openResult.setSuccess(true);
		return openResult;
	}

	@Override
	public void closeDevice() {
		if (controller != null) {
			controller.deleteCSwiper();
		}
	}

	@Override
	public ACDCardReaderInfo getDeviceInfo() {
		// A null or empty KSN (`getKsn` returns null on error) yields a result carrying
		// "SWiperStatus_" plus the raw controller state, without `setSuccess`. Any exception here
		// makes the method return null instead of a result.
		try {
			ACDCardReaderInfo deviceInfo = new ACDCardReaderInfo();
			String ksn = getKsn();
			if (StringUtil.isEmpty(ksn)) {
				deviceInfo.setErrorCode("SWiperStatus_" + controller.getCSwiperState());
				return deviceInfo;
			}
			deviceInfo.setKsn(ksn);
			deviceInfo.setSuccess(true);
			return deviceInfo;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "error" + e);
		}
		return null;
	}

	@Override
	public ACDLoadkeyResult loadKey(ACDLoadkeyRequest acdLoadkeyRequest) {
		return null;
	}

	@Override
	public ACDBaseResult loadIcPublicKey(ACDICPublicKey acdicPublicKey) {
		return null;
	}

	@Override
	public ACDBaseResult loadIcAppPara(ACDICAppPara acdicAppPara) {
		return null;
	}

	@Override
	public ACDMacResult calculateMac(ACDCalculateMacRequest acdCalculateMacRequest) {
		return null;
	}

	@Override
	public boolean isSupportStorageICVersion() {
		return false;
	}

	@Override
	public void secondIssuance(ACDSecondIssuanceRequest request, final ACDDriverOperateListener operateListener) {
		newLandAudioOneListener.setOperateListener(operateListener);
		newLandAudioOneListener.setConnectListener(connDriverListener);
	}

	@Override
	public void showLCD(String content, int clearScreenPosition) {
	}

	@Override
	public void clearScreen() {
	}

	@Override
	public boolean hasDevicePower() {
		return false;
	}

	@Override
	public ACDDevicePower achievePower() {
		return null;
	}

	@Override
	public boolean isSupportAchievePower() {
		return false;
	}

	public int getSwiperState() {
		// Maps the controller's current state through `stateMap`, for example `STATE_DECODING` to
		// 3.
		return stateMap.get(controller.getCSwiperState());
	}

	public String getKsn() {
		// Returns null when the controller throws, which `getDeviceInfo` then reports as an error
		// code.
		try {
			return controller.getCSwiperKsn();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "errpr" + e);
		}
		return null;
	}

	@Override
	public void addSearchResultWithPeripherals(List<String> searchResult) {

	}
}
