/*
 * Satisfies the driver controller contract without touching any device. Every void method does
 * nothing. Every object-returning method gives null, every int gives 0, and every boolean gives
 * false. Callers using it must handle null results and absent callbacks.
 */
package me.andpay.ma.mposdriver.inner.api.control;

import android.content.Context;

import java.util.List;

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
import me.andpay.ma.mposdriver.inner.api.base.ACDDriverConnectListener;
import me.andpay.ma.mposdriver.inner.api.base.ACDDriverController;

public class CloudPosReaderControl implements ACDDriverController {

	@Override
	public void loadDirver(Context context,
			ACDDriverConnectListener connectListener) {
	}

	@Override
	public void unLoadDriver() {
	}

	/**
	 * Starts nothing, and the listener is never called, so a caller waiting on it gets no result.
	 */
	@Override
	public void startSwiper(ACDOperateRequest operateRequest,
			ACDDriverOperateListener listener) {
	}

	@Override
	public void stopSwiper(ACDDriverOperateListener listener) {
	}

	/**
	 * Callers get null instead of an open result and must check before reading the success flag or
	 * error code.
	 */
	@Override
	public ACDOpenDeviceResult asynOpenDevice(String mAddress) {
		return null;
	}

	@Override
	public void closeDevice() {
	}

	/**
	 * No reader info is available; null is returned.
	 */
	@Override
	public ACDCardReaderInfo getDeviceInfo() {
		return null;
	}

	/**
	 * Key, public-key, parameter and MAC loads all return null rather than a failed result.
	 */
	@Override
	public ACDLoadkeyResult loadKey(ACDLoadkeyRequest request) {
		return null;
	}

	@Override
	public ACDBaseResult loadIcPublicKey(ACDICPublicKey key) {
		return null;
	}

	@Override
	public ACDBaseResult loadIcAppPara(ACDICAppPara appPara) {
		return null;
	}

	@Override
	public ACDMacResult calculateMac(ACDCalculateMacRequest request) {
		return null;
	}

	/**
	 * Type, pinpad type and communication mode are all 0, and the names and Bluetooth prefix are
	 * null.
	 */
	@Override
	public int getCardReaderType() {
		return 0;
	}

	@Override
	public String getCardReadCnName() {
		return null;
	}

	@Override
	public String getCardReadEnName() {
		return null;
	}

	@Override
	public int getPinpadType() {
		return 0;
	}

	@Override
	public String getBluetoothNamePrefix() {
		return null;
	}

	@Override
	public int getCommunicationMode() {
		return 0;
	}

	@Override
	public ACDDevicePower achievePower() {
		return null;
	}

	/**
	 * Reports no device power, unlike the card-reader base class, which answers true.
	 */
	@Override
	public boolean hasDevicePower() {
		return false;
	}

	@Override
	public boolean isSupportDolby() {
		return false;
	}

	@Override
	public void showLCD(String content, int charset) {
	}

	@Override
	public void clearScreen() {
	}

	@Override
	public void addSearchResultWithPeripherals(List<String> mAddress) {
	}

	/**
	 * No IC authorisation is attempted, and the listener receives nothing.
	 */
	@Override
	public void secondIssuance(ACDSecondIssuanceRequest request,
			ACDDriverOperateListener adapterListener) {
	}

	@Override
	public void startRecord(String path) {
	}

	@Override
	public void stopRecord() {
	}

	@Override
	public boolean isCanRecord() {
		return false;
	}

	@Override
	public boolean isSupportAchievePower() {
		return false;
	}

	@Override
	public boolean isSupportStorageICVersion() {
		return false;
	}

	/**
	 * Reports no IC support, so callers relying on this check skip IC flows.
	 */
	@Override
	public boolean isSupportIC() {
		return false;
	}

	@Override
	public String fetchEncryptSecTrackInfo(String cipherKek) {
		return null;
	}

	/**
	 * Keys and IC parameters are reported as needing no update and as not initialised.
	 */
	@Override
	public boolean isNeedUpdateKey() {
		return false;
	}

	@Override
	public boolean isICParamsInit() {
		return false;
	}

	@Override
	public boolean isNeedUpdateMacKey() {
		return false;
	}

}
