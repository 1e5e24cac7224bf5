/*
 * Adapts the ITManagerController reader SDK to the driver's ACDDriverController interface. Each
 * request is copied into the SDK's ADriver model objects, and each SDK result is copied back into
 * an ACD result object. loadDirver must run first, because it creates the shared controller field
 * that the device methods call, and unLoadDriver clears that field again. Swiping, stopping and
 * second issuance report later through BaseOperateListener wrappers around the caller's listener,
 * while the other methods return their results directly. The capability queries return fixed
 * values for this model.
 */
package me.andpay.ma.mposdriver.control.elvotro;

import android.content.Context;
import android.text.TextUtils;

import com.elvotro.android.andpay.ITManagerController;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.andpay.adriver.model.ADriverDeviceInfoResult;
import me.andpay.adriver.model.ADriverKey;
import me.andpay.adriver.model.ADriverMacResult;
import me.andpay.adriver.model.ADriverOpenDivceResult;
import me.andpay.adriver.model.ADriverResult;
import me.andpay.adriver.model.ADriverSwipeRequest;
import me.andpay.adriver.util.ADriverLogUtil;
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
import me.andpay.ma.mposdriver.api.util.SwiperOperateMode;
import me.andpay.ma.mposdriver.inner.api.base.ACDDriverConnectListener;
import me.andpay.ma.mposdriver.inner.api.base.ACDDriverController;
import me.andpay.ma.mposdriver.inner.api.base.impl.BaseOperateListener;
import me.andpay.ma.mposdriver.inner.api.base.impl.BaseSetCommonListener;
import me.andpay.ma.mposdriver.inner.api.util.ADriverLogImpl;
import me.andpay.timobileframework.util.tlv.TlvUtil;

public class ElvotroBluetoothCarderControl implements ACDDriverController {
	
	/**
	 * Set by loadDirver and cleared by unLoadDriver. Only secondIssuance checks it for null, so
	 * the other device methods depend on loadDirver having run.
	 */
	private ITManagerController controller;
	/**
	 * Created once and kept across reloads. Each loadDirver registers it again as the global
	 * ADriverLogUtil log instance.
	 */
	private ADriverLogImpl aDriverLogImpl;
	private String TAG = this.getClass().getSimpleName();


	@Override
	public void loadDirver(Context context, ACDDriverConnectListener connectListener) {
		// The connect listener is wrapped so that the SDK's setup callbacks reach the caller's
		// ACDDriverConnectListener.
		controller = ITManagerController.loadDriver(context,new BaseSetCommonListener(connectListener));
		if(aDriverLogImpl == null){
			aDriverLogImpl = new ADriverLogImpl();
		}
		ADriverLogUtil.setLogInstance(aDriverLogImpl);
	}

	@Override
	public void unLoadDriver() {
		// Only the reference is dropped. No closeDevice call happens here, and the device methods
		// need loadDirver to run again before they can be used.
		controller = null;
	}


	@Override
	public void startSwiper(ACDOperateRequest operateRequest, ACDDriverOperateListener driverOperateCallbackListener) {
		ADriverSwipeRequest adDriverSwipeRequest = new ADriverSwipeRequest();
		adDriverSwipeRequest.setAmt(operateRequest.getAmt());//交易金额
		// Any mode other than "001" or "010", such as "011" or an unrecognised value, becomes
		// swipe-and-password. A null mode throws NullPointerException at this equals call.
		if (operateRequest.getOperationMode().equals(SwiperOperateMode.OP_MODE_SWIPE)){
			adDriverSwipeRequest.setOperationMode(SwiperOperateMode.OP_MODE_SWIPE);//操作模式
		} else if (operateRequest.getOperationMode().equals(SwiperOperateMode.OP_MODE_PASSWORD)) {
			adDriverSwipeRequest.setOperationMode(SwiperOperateMode.OP_MODE_PASSWORD);//操作模式
		} else {
			adDriverSwipeRequest.setOperationMode(SwiperOperateMode.OP_MODE_SWIPE_AND_PASSWORD);//操作模式
		}

		adDriverSwipeRequest.setTraceNo(operateRequest.getTraceNo());//交易流水号
		adDriverSwipeRequest.setPan(operateRequest.getPan());//卡号
		adDriverSwipeRequest.setIcNeedSwipe(true);
		adDriverSwipeRequest.setSwiperTimeout(operateRequest.getSwiperTimeout());//刷卡超时
		adDriverSwipeRequest.setInputPinTimeout(operateRequest.getInputPinTimeout());//输入密码超时
		// The outcome arrives later through the wrapped listener, not through a return value.
		controller.startUserOperate(adDriverSwipeRequest, new BaseOperateListener(driverOperateCallbackListener));
	}

	@Override
	public void stopSwiper(ACDDriverOperateListener driverOperateCallbackListener) {
		// Stop results go through a new wrapper around the given listener, separate from the
		// wrapper created in startSwiper.
		controller.stopUserOperate(new BaseOperateListener(driverOperateCallbackListener));
	}

	@Override
	public ACDOpenDeviceResult asynOpenDevice(String bluetoothAdress) {
		// The SDK's open result is mapped straight across, so the success flag, error code and KSN
		// are all set when this method returns.
		ADriverOpenDivceResult result = controller.openDevice(bluetoothAdress);
		ACDOpenDeviceResult acdResult = new ACDOpenDeviceResult();
		acdResult.setSuccess(result.isSuccess());
		acdResult.setErrorCode(result.getErrorCode());
		acdResult.setKsn(result.getKsn());
		return acdResult;
	}

	@Override
	public void closeDevice() {
		controller.closeDevice();
	}

	@Override
	public ACDCardReaderInfo getDeviceInfo() {
		ACDCardReaderInfo info = new ACDCardReaderInfo();
		ADriverDeviceInfoResult adDriverDeviceInfoResult = controller.getDeviceInfo();
		info.setKsn(adDriverDeviceInfoResult.getKsn());
		info.setInitMasterKey(adDriverDeviceInfoResult.isInitMasterKey());
		info.setErrorCode(adDriverDeviceInfoResult.getErrorCode());
		info.setIcPubKeyVersion(adDriverDeviceInfoResult.getIcPubKeyVersion());
		info.setSuccess(adDriverDeviceInfoResult.isSuccess());
		info.setBattery(adDriverDeviceInfoResult.getBattery());
		info.setCharging(adDriverDeviceInfoResult.isCharging());
		info.setIcParamVersion(adDriverDeviceInfoResult.getIcParamVersion());
		info.setInitDataKey(adDriverDeviceInfoResult.isInitDataKey());
		info.setInitMacKey(adDriverDeviceInfoResult.isInitMacKey());
		info.setInitPinKey(adDriverDeviceInfoResult.isInitPinKey());
		return info;
	}

	@Override
	public ACDLoadkeyResult loadKey(ACDLoadkeyRequest loadkeyRequest) {
		ADriverKey adDriverKey = new ADriverKey();
		adDriverKey.setCheckValue(loadkeyRequest.getCheckValue());
		adDriverKey.setKeyData(loadkeyRequest.getKeyData());
		// The key type is turned into text with String.valueOf; for example, an int key type of 2
		// is sent as "2".
		adDriverKey.setKeyType(String.valueOf(loadkeyRequest.getKeyType()));
		ADriverResult adDriverResult = controller.loadKey(adDriverKey);
		ACDLoadkeyResult loadkeyResult = new ACDLoadkeyResult();
		loadkeyResult.setErrorCode(adDriverResult.getErrorCode());
		loadkeyResult.setSuccess(adDriverResult.isSuccess());
		return loadkeyResult;
	}

	@Override
	public ACDBaseResult loadIcPublicKey(ACDICPublicKey acdicPublicKey) {
		// The SDK expects a set of TLV strings, so the single key is TLV-encoded into a
		// one-element set and its version is passed separately.
		Set<String> setStings = new HashSet<String>();
		setStings.add(TlvUtil.encodeTvl(acdicPublicKey));
		ADriverResult adDriverResult = controller.loadIcPublicKey(setStings,acdicPublicKey.getKeyVersion());
		ACDBaseResult baseResult = new ACDBaseResult();
		baseResult.setErrorCode(adDriverResult.getErrorCode());
		baseResult.setSuccess(adDriverResult.isSuccess());
		return baseResult;
	}

	@Override
	public ACDBaseResult loadIcAppPara(ACDICAppPara acdicAppPara) {
		// Same one-element TLV set as loadIcPublicKey, passed together with the parameter version.
		Set<String> setStings = new HashSet<String>();
		setStings.add(TlvUtil.encodeTvl(acdicAppPara));
		ADriverResult adDriverResult = controller.loadIcParam(setStings,acdicAppPara.getParamVersion());
		ACDBaseResult baseResult = new ACDBaseResult();
		baseResult.setErrorCode(adDriverResult.getErrorCode());
		baseResult.setSuccess(adDriverResult.isSuccess());
		return baseResult;
	}

	@Override
	public ACDMacResult calculateMac(ACDCalculateMacRequest macRequest) {
		ADriverMacResult result = controller.calculateMac(macRequest.getTrackNo(),macRequest.getAmt(),macRequest.getData());
		// A null SDK result is passed on as null rather than as a failed ACDMacResult, so callers
		// have to check for null.
		if(result == null){
			return null;
		}
		ACDMacResult new_result = new ACDMacResult();
		new_result.setResutMac(result.getMac());
		new_result.setErrorCode(result.getErrorCode());
		new_result.setSuccess(result.isSuccess());
		return new_result;
	}

	@Override
	public void clearScreen() {
		controller.clearScreen();
	}

	@Override
	public void showLCD(String message, int line) {
		controller.showLCD(message,String.valueOf(line));
	}

	@Override
	public void secondIssuance(ACDSecondIssuanceRequest secondIssuanceRequest, ACDDriverOperateListener driverOperateCallbackListener) {
		BaseOperateListener baseOperateListener = new BaseOperateListener(driverOperateCallbackListener);
		baseOperateListener.setSecondIssuanceRequest(secondIssuanceRequest);
		// If there is no controller, or the TLV data or the auto code is null or empty (checked
		// with TextUtils.isEmpty), nothing is sent. This method then makes no callback, so the
		// listener hears nothing.
		if(controller != null && !TextUtils.isEmpty(secondIssuanceRequest.getIcCardTlvData()) && !TextUtils.isEmpty(secondIssuanceRequest.getAutoCode())){
			controller.txnICAuth(secondIssuanceRequest.getIcCardTlvData(), secondIssuanceRequest.getAutoCode(), baseOperateListener);
		}
	}

	@Override
	public String fetchEncryptSecTrackInfo(String encryptSecTrackInfoJson) {
		return null;
	}

	@Override
	public int getCardReaderType() {
		return 9;
	}

	@Override
	public int getCommunicationMode() {
		return DeviceCommunicationTypes.COMM_BLUETOOTH;
	}

	@Override
	public boolean isCanRecord() {
		return false;
	}

	@Override
	public void startRecord(String record) {

	}

	@Override
	public void stopRecord() {

	}

	@Override
	public void addSearchResultWithPeripherals(List<String> targetKeywordList) {

	}

	@Override
	public String getBluetoothNamePrefix() {
		// This must stay equal to DevicesNames.ELVOTRO_PREFIX; the two are separate literals.
		return "APOS9";
	}

	@Override
	public boolean isSupportAchievePower() {
		return false;
	}

	@Override
	public boolean isSupportIC() {
		return false;
	}

	@Override
	public boolean isSupportDolby() {
		return false;
	}

	@Override
	public ACDDevicePower achievePower() {
		return null;
	}

	@Override
	public boolean hasDevicePower() {
		return true;
	}

	@Override
	public String getCardReadCnName() {
		// Same text as DevicesNames.CN_APOS_9, and getCardReadEnName matches EN_APOS_9. These are
		// separate literals, so they have to be kept in step by hand.
		return "9 型";
	}

	@Override
	public String getCardReadEnName() {
		return "APOS 9";
	}

	@Override
	public boolean isICParamsInit() {
		return true;
	}

	@Override
	public int getPinpadType() {
		return 0;
	}

	@Override
	public boolean isSupportStorageICVersion() {
		return true;
	}

	@Override
	public boolean isNeedUpdateKey() {
		return true;
	}

	@Override
	public boolean isNeedUpdateMacKey() {
		return false;
	}
}
