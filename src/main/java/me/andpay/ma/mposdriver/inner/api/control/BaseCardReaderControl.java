/*
 * Adapts the ACD-side driver API to the ADriverManagerController held in the controller field.
 * Most methods copy fields from an ACD request into an ADriver model, call the controller, and
 * copy the outcome into a new ACD result. The swipe, stop and second-issuance calls are
 * asynchronous: they wrap the caller's listener in a BaseOperateListener, which carries the
 * results back. Reader identity, communication mode and driver loading are left abstract for
 * subclasses. Most capability queries return fixed answers.
 */
package me.andpay.ma.mposdriver.inner.api.control;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.andpay.adriver.ADriverManagerController;
import me.andpay.adriver.model.ADriverDeviceInfoResult;
import me.andpay.adriver.model.ADriverKey;
import me.andpay.adriver.model.ADriverMacResult;
import me.andpay.adriver.model.ADriverOpenDivceResult;
import me.andpay.adriver.model.ADriverResult;
import me.andpay.adriver.model.ADriverSwipeRequest;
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
import me.andpay.ma.mposdriver.inner.api.base.impl.BaseOperateListener;
import me.andpay.ma.mposdriver.inner.api.util.ADriverLogImpl;
import me.andpay.timobileframework.util.tlv.TlvUtil;

public abstract class BaseCardReaderControl implements ACDDriverController {

	/**
	 * Taken from the runtime class, so log lines carry the concrete subclass name.
	 */
	private String TAG = getClass().getSimpleName();
	
	/**
	 * Assigned from outside this class; every device method except secondIssuance dereferences it
	 * without a null check, so it must be set before any of them is called.
	 */
	public ADriverManagerController controller; // 三方控制器

	public ADriverLogImpl aDriverLogImpl;

	/**
	 * Builds an ADriverSwipeRequest with online processing forced. A null operation mode throws
	 * NullPointerException, because equals is called on it.
	 */
	public void startSwiper(ACDOperateRequest operateRequest, ACDDriverOperateListener listener) {

		// "010": swipe operation, otherwise IC card operation
		if (operateRequest.getOperationMode().equals("010")) {
			ADriverSwipeRequest swipePara = new ADriverSwipeRequest();
			// A request without an amount is sent with zero rather than null.
			BigDecimal amt = BigDecimal.ZERO;
			if (operateRequest.getAmt() != null) {
				amt = operateRequest.getAmt();
			}
			swipePara.setAmt(amt);
			swipePara.setOperationMode("010");
			swipePara.setTraceNo(operateRequest.getTraceNo());
			// Only the swipe branch passes the PAN through.
			swipePara.setPan(operateRequest.getPan());
			swipePara.setInputPinTimeout(operateRequest.getInputPinTimeout());
			swipePara.setSwiperTimeout(operateRequest.getSwiperTimeout());
			swipePara.setForceOnline(true);
			controller.startUserOperate(swipePara, new BaseOperateListener(listener));
		} else {
			ADriverSwipeRequest swipePara = new ADriverSwipeRequest();
			BigDecimal amt = BigDecimal.ZERO;
			if (operateRequest.getAmt() != null) {
				amt = operateRequest.getAmt();
			}
			swipePara.setAmt(amt);
			// Any mode other than "010" is sent as "011" and also asks for a swipe, whatever the
			// caller requested.
			swipePara.setOperationMode("011");
			swipePara.setTraceNo(operateRequest.getTraceNo());
			swipePara.setIcNeedSwipe(true);
			swipePara.setInputPinTimeout(operateRequest.getInputPinTimeout());
			swipePara.setSwiperTimeout(operateRequest.getSwiperTimeout());
			swipePara.setForceOnline(true);
			controller.startUserOperate(swipePara, new BaseOperateListener(listener));
		}
	}

	/**
	 * Any exception from the controller is printed and logged, not rethrown, so a failed stop
	 * gives the caller no error.
	 */
	public void stopSwiper(ACDDriverOperateListener listener) {
		try {
			controller.stopUserOperate(new BaseOperateListener(listener));
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "stop Swiper" + e);
		}
	}

	/**
	 * Calls openDevice directly and returns its success flag, error code and KSN; the argument is
	 * passed on as the driver type.
	 */
	public ACDOpenDeviceResult asynOpenDevice(String driverType) {
		ADriverOpenDivceResult result = controller.openDevice(driverType);
		ACDOpenDeviceResult acdResult = new ACDOpenDeviceResult();
		acdResult.setSuccess(result.isSuccess());
		acdResult.setErrorCode(result.getErrorCode());
		acdResult.setKsn(result.getKsn());
		return acdResult;
	}

	public void closeDevice() {
		controller.closeDevice();
	}

	/**
	 * Copies every field of the controller's device info, including key-initialisation flags,
	 * battery and IC version numbers, into a new reader-info object.
	 */
	public ACDCardReaderInfo getDeviceInfo() {
		ACDCardReaderInfo acdResult = new ACDCardReaderInfo();
		ADriverDeviceInfoResult result = controller.getDeviceInfo();
		acdResult.setKsn(result.getKsn());
		acdResult.setInitMasterKey(result.isInitMasterKey());
		acdResult.setErrorCode(result.getErrorCode());
		acdResult.setIcPubKeyVersion(result.getIcPubKeyVersion());
		acdResult.setSuccess(result.isSuccess());
		acdResult.setBattery(result.getBattery());
		acdResult.setCharging(result.isCharging());
		acdResult.setIcParamVersion(result.getIcParamVersion());
		acdResult.setInitDataKey(result.isInitDataKey());
		acdResult.setInitMacKey(result.isInitMacKey());
		acdResult.setInitPinKey(result.isInitPinKey());
		return acdResult;
	}

	public ACDLoadkeyResult loadKey(ACDLoadkeyRequest request) {
		ADriverKey adkey = new ADriverKey();
		adkey.setCheckValue(request.getCheckValue());
		adkey.setKeyData(request.getKeyData());
		// The numeric key type is sent as its decimal string; for example, 2 becomes "2".
		adkey.setKeyType(String.valueOf(request.getKeyType()));
		ADriverResult result = controller.loadKey(adkey);

		ACDLoadkeyResult acdResult = new ACDLoadkeyResult();
		acdResult.setErrorCode(result.getErrorCode());
		acdResult.setSuccess(result.isSuccess());
		return acdResult;
	}

	/**
	 * TLV-encodes the single key and sends it as a one-element set, along with the key's own
	 * version.
	 */
	public ACDBaseResult loadIcPublicKey(ACDICPublicKey key) {
		String ctx = TlvUtil.encodeTvl(key);

		Set<String> pubKeySet = new HashSet<String>();

		pubKeySet.add(ctx);
		ADriverResult result = controller.loadIcPublicKey(pubKeySet,
				key.getKeyVersion());
		ACDBaseResult acdResult = new ACDBaseResult();
		acdResult.setErrorCode(result.getErrorCode());
		acdResult.setSuccess(result.isSuccess());
		return acdResult;
	}

	/**
	 * Same flow as loadIcPublicKey: one TLV-encoded parameter block in a one-element set, tagged
	 * with the parameter version.
	 */
	public ACDBaseResult loadIcAppPara(ACDICAppPara appPara) {
		String ctx = TlvUtil.encodeTvl(appPara);

		Set<String> appParaSet = new HashSet<String>();

		appParaSet.add(ctx);
		ADriverResult result = controller.loadIcParam(appParaSet,
				appPara.getParamVersion());
		ACDBaseResult acdResult = new ACDBaseResult();
		acdResult.setErrorCode(result.getErrorCode());
		acdResult.setSuccess(result.isSuccess());
		return acdResult;
	}

	/**
	 * Passes track number, amount and data straight through to the controller.
	 */
	public ACDMacResult calculateMac(ACDCalculateMacRequest request) {
		ADriverMacResult result = controller.calculateMac(request.getTrackNo(),
				request.getAmt(), request.getData());
		// Of the methods here, only this one checks the controller result for null. It returns
		// null in that case, so callers must check before reading success or the MAC.
		if (result == null) {
			return null;
		}
		ACDMacResult acdResult = new ACDMacResult();
		acdResult.setResutMac(result.getMac());
		acdResult.setErrorCode(result.getErrorCode());
		acdResult.setSuccess(result.isSuccess());
		return acdResult;
	}

	@Override
	public abstract int getCommunicationMode();

	@Override
	public ACDDevicePower achievePower() {
		return null;
	}

	@Override
	public boolean hasDevicePower() {
		return true;
	}

	@Override
	public boolean isSupportDolby() {
		return false;
	}

	/**
	 * The integer charset is sent as its decimal string.
	 */
	public void showLCD(String content, int charset) {
		controller.showLCD(content, String.valueOf(charset));
	}

	/**
	 * The request is attached to the wrapping listener before the call so the callback side can
	 * read it.
	 */
	public void secondIssuance(ACDSecondIssuanceRequest request,
			ACDDriverOperateListener listener) {
		BaseOperateListener baseListener = new BaseOperateListener(listener);
		baseListener.setSecondIssuanceRequest(request);
		
		// TextUtils.isEmpty treats both null and "" as empty. If the controller is missing or
		// either value is empty, nothing is sent and the listener receives no callback.
		if(controller != null 
				&& !TextUtils.isEmpty(request.getIcCardTlvData()) 
				&& !TextUtils.isEmpty(request.getAutoCode())){
			controller.txnICAuth(request.getIcCardTlvData(), 
					request.getAutoCode(), baseListener);
		}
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
		return true;
	}

	@Override
	public boolean isSupportStorageICVersion() {
		return true;
	}

	@Override
	public boolean isSupportIC() {
		return true;
	}

	@Override
	public String fetchEncryptSecTrackInfo(String cipherKek) {
		return null;
	}

	@Override
	public boolean isNeedUpdateKey() {
		return true;
	}

	@Override
	public boolean isICParamsInit() {
		return true;
	}

	@Override
	public boolean isNeedUpdateMacKey() {
		return true;
	}

	@Override
	public abstract int getCardReaderType();

	@Override
	public abstract String getCardReadCnName();

	@Override
	public abstract String getCardReadEnName();

	@Override
	public abstract String getBluetoothNamePrefix();

	@Override
	public abstract int getPinpadType();

	@Override
	public abstract void loadDirver(Context context, ACDDriverConnectListener connectListener);

	@Override
	public abstract void unLoadDriver();
	
	@Override
	public void clearScreen(){
		//do nothing
	}
	
	@Override
	public void addSearchResultWithPeripherals(List<String> mAddress) {
	}
}
