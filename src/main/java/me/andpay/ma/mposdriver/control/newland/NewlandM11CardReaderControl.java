/*
 * Connects the driver interface to a card reader reached through `SwiperCommandController`, with
 * IC support. Each operation converts the request into the vendor's model, calls the command
 * controller, and copies success flag, error code and data back into the matching result type.
 * `loadDirver` must run first: it creates the command controller, registers one shared
 * `NewLanM11OperateListener`, and that listener is later re-bound to each caller's listeners by
 * `startSwiper`, `stopSwiper` and `secondIssuance`. Second issuance for IC cards goes through a
 * separate `ICCardTxnController`, and does nothing until `setIcCardTxnController` has supplied
 * one.
 */
package me.andpay.ma.mposdriver.control.newland;

import android.content.Context;
import android.util.Log;

import com.BrisaZo.API.Hefu.DeviceInfo;
import com.BrisaZo.API.Hefu.DevicePowerDataInfo;
import com.BrisaZo.API.Hefu.LoadKeyResult;
import com.BrisaZo.API.Hefu.MacDataResult;
import com.BrisaZo.API.Hefu.OpenResult;
import com.BrisaZo.API.Hefu.OperateRequest;
import com.BrisaZo.Controller.ICCardTxnController;
import com.BrisaZo.Data.ErrorCode;
import com.BrisaZo.Model.AddICAppParamRequest;
import com.BrisaZo.Model.AddICAppParamResult;
import com.BrisaZo.Model.AddPublicKeyRequest;
import com.BrisaZo.Model.AddPublicKeyResult;
import com.newland.andpay.controller.SwiperCommandController;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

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
import me.andpay.ma.mposdriver.api.model.AposICCardDataInfo;
import me.andpay.ma.mposdriver.control.newland.impl.NewLanM11OperateListener;
import me.andpay.ma.mposdriver.control.newland.util.ModelConverter;
import me.andpay.ma.mposdriver.inner.api.base.ACDDriverConnectListener;
import me.andpay.ma.mposdriver.inner.api.base.ACDDriverController;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.BeanUtils;
import me.andpay.timobileframework.util.HexUtils;
import me.andpay.timobileframework.util.tlv.TlvUtil;

public class NewlandM11CardReaderControl  implements ACDDriverController{

	private SwiperCommandController swiperCommandController;

	private ACDDriverConnectListener connDriverListener;

	private NewLanM11OperateListener operateListener;

	/**
	 * Set only through `setIcCardTxnController`; while it is null, `secondIssuance` decodes the
	 * request but sends nothing.
	 */
	private ICCardTxnController icCardTxnController;

	private String TAG = this.getClass().getSimpleName();

	@Override
	public String getCardReadCnName() {
		return "1S 型";
	}

	@Override
	public String getCardReadEnName() {
		return "APOS 1S";
	}

	@Override
	public boolean isSupportDolby() {
		return false;
	}

	@Override
	public boolean isICParamsInit() {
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
		return true;
	}

	@Override
	public int getCardReaderType() {
		return 7;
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
	 * An existing command controller is reused, so a second call keeps the first context. The
	 * operate listener is always new, though, so a trace number stored on the old listener is
	 * lost.
	 */
	@Override
	public void loadDirver(Context context, ACDDriverConnectListener connDriverListener) {
		if(swiperCommandController == null ){
			swiperCommandController = new SwiperCommandController(context);
		}
		this.connDriverListener = connDriverListener;
		swiperCommandController.setCommunication(7);
		operateListener = new NewLanM11OperateListener();
		operateListener.setConnectListener(this.connDriverListener);
		operateListener.setAcdDriverController(this);
		swiperCommandController.setUserOperateListener(operateListener);
	}

	@Override
	public void unLoadDriver() {
		// Other methods use the command controller without a null check, so `loadDirver` must run
		// again before the next device call; it will then create a fresh controller.
		swiperCommandController = null;
	}


	@Override
	public void startSwiper(ACDOperateRequest swiperRequest, ACDDriverOperateListener operateListener) {
		OperateRequest operateRequest = new OperateRequest();
		// amount is passed to the device in cents
		BigDecimal amt = BigDecimal.ZERO;
		if (swiperRequest.getAmt() != null ){
			// Example: 12.34 × 100 = 1234.00, and `setScale(0)` gives 1234. `setScale(0)` without
			// a rounding mode throws `ArithmeticException` if a fraction remains (12.345 →
			// 1234.5). A null amount is sent as "0".
			amt =  swiperRequest.getAmt().multiply(new BigDecimal("100")).setScale(0);
		}
		operateRequest.setamt(amt == null ? null : amt.toString());
		operateRequest.setswiperTimeout(60);
		operateRequest.setinputPinTimeout(60);
		operateRequest.setmode(2);
		operateRequest.settraceNo(swiperRequest.getTraceNo());
		// Transaction time is the current local time as a 14-digit `yyyyMMddHHmmss` string.
		operateRequest.setTxnDate(StringUtil.format("yyyyMMddHHmmss", new Date()));
		// The trace number is kept on the listener as well as in the request. The listeners are
		// bound before `startUserOperate` so every callback for this swipe reaches this caller.
		this.operateListener.setTraceNo(swiperRequest.getTraceNo());
		this.operateListener.setOperateListener(operateListener);
		this.operateListener.setConnectListener(connDriverListener);
		swiperCommandController.startUserOperate(operateRequest);
	}

	@Override
	public void stopSwiper(ACDDriverOperateListener operateListener) {
		this.operateListener.setOperateListener(operateListener);
		this.operateListener.setConnectListener(connDriverListener);
		swiperCommandController.stopUserOperate();
	}

	@Override
	public	ACDOpenDeviceResult asynOpenDevice(String swiperAddress) {
		// Serializes concurrent opens on the same instance. The device is opened with a null
		// argument, so `swiperAddress` is not used.
		synchronized (this){
			ACDOpenDeviceResult acdOpenDeviceResult = new ACDOpenDeviceResult();
			OpenResult result = swiperCommandController.openDevice(null);
			// Only CMD_SUCCESS counts. The KSN is copied only in that case; the error code is
			// copied either way.
			if (ErrorCode.CMD_SUCCESS.equals(result.geterrcode())) {
				acdOpenDeviceResult.setSuccess(true);
				acdOpenDeviceResult.setKsn(result.getksn());
				acdOpenDeviceResult.setErrorCode(String.valueOf(result.geterrcode()));
				return acdOpenDeviceResult;
			}
			acdOpenDeviceResult.setSuccess(false);
			acdOpenDeviceResult.setErrorCode(String.valueOf(result.geterrcode()));
			return acdOpenDeviceResult;
		}
	}

	@Override
	public void closeDevice() {

	}

	public void setIcCardTxnController(ICCardTxnController icCardTxnController) {
		this.icCardTxnController = icCardTxnController;
	}

	@Override
	public ACDCardReaderInfo getDeviceInfo() {
		ACDCardReaderInfo deviceInfo = new ACDCardReaderInfo();
		// A null answer from the device gives a result without `setSuccess`. Otherwise, each
		// status value of 0 marks that key as initialized, and any other value marks it as not
		// initialized.
		DeviceInfo deviceinfo = swiperCommandController.getDeviceInfo();
		if (deviceinfo == null )
			return deviceInfo;

		deviceInfo.setSuccess(true);
		if (deviceinfo.getdatakeystat() == 0) {
			deviceInfo.setInitDataKey(true);
		} else {
			deviceInfo.setInitDataKey(false);
		}
		if (deviceinfo.getpinkeystat() == 0) {
			deviceInfo.setInitPinKey(true);
		} else {
			deviceInfo.setInitPinKey(false);
		}
		if (deviceinfo.getinitstat() == 0) {
			deviceInfo.setInitMasterKey(true);
		} else {
			deviceInfo.setInitMasterKey(false);
		}
		if (deviceinfo.getMacKInit() == 0) {
			deviceInfo.setInitMacKey(true);
		} else {
			deviceInfo.setInitMacKey(false);
		}
		deviceInfo.setKsn(deviceinfo.getKSN());
		return deviceInfo;
	}

	@Override
	public ACDLoadkeyResult loadKey(ACDLoadkeyRequest acdLoadkeyRequest) {
		// Key type, key data and check value are passed through unchanged. The success flag is
		// copied as is, and the numeric error code is turned into text.
		LoadKeyResult loadKeyResult = swiperCommandController.loadKey(acdLoadkeyRequest.getKeyType(), acdLoadkeyRequest.getKeyData(), acdLoadkeyRequest.getCheckValue());
		ACDLoadkeyResult result = new ACDLoadkeyResult();
		result.setSuccess(loadKeyResult.getsuccess());
		result.setErrorCode(String.valueOf(loadKeyResult.geterrcode().getErrorCode()));
		return result;
	}

	@Override
	public ACDBaseResult loadIcPublicKey(ACDICPublicKey acdicPublicKey) {
		// Properties with matching names are copied into the vendor request. In the vendor result,
		// success is the integer 0, and the error code is copied only when one is present.
		AddPublicKeyRequest addPublicKeyRequest =
				BeanUtils.copyProperties(AddPublicKeyRequest.class, acdicPublicKey);
		AddPublicKeyResult addPublicKeyResult =
				swiperCommandController.addICPublicKey(addPublicKeyRequest);

		ACDBaseResult acdBaseResult = new ACDBaseResult();

		if (addPublicKeyResult.getErrorCode() != null)
			acdBaseResult.setErrorCode(String.valueOf(addPublicKeyResult.getErrorCode().getErrorCode()));

		if (addPublicKeyResult.getSuccess() == 0){
			acdBaseResult.setSuccess(true);
		}
		return acdBaseResult;
	}

	@Override
	public ACDBaseResult loadIcAppPara(ACDICAppPara acdicAppPara) {
		// Same mapping as `loadIcPublicKey`: matching properties are copied, 0 means success, and
		// a missing error code leaves the result's code unset.
		AddICAppParamRequest addICAppParamRequest = BeanUtils.copyProperties(AddICAppParamRequest.class, acdicAppPara);
		AddICAppParamResult addICAppParamResult = swiperCommandController.addICAppParam(addICAppParamRequest);

		ACDBaseResult acdBaseResult = new ACDBaseResult();
		if (addICAppParamResult.getErrorCode() != null)
			acdBaseResult.setErrorCode(String.valueOf(addICAppParamResult.getErrorCode().getErrorCode()));

		if (addICAppParamResult.getSuccess() == 0){
			acdBaseResult.setSuccess(true);
		}
		return acdBaseResult;
	}

	@Override
	public ACDMacResult calculateMac(ACDCalculateMacRequest acdCalculateMacRequest) {
		// Track number and data go to the device. The success flag and MAC are copied whether or
		// not the call succeeded, and the error code only when it is present.
		MacDataResult macDataResult = swiperCommandController.calculateMac(acdCalculateMacRequest.getTrackNo(), acdCalculateMacRequest.getData());
		ACDMacResult macResult = new ACDMacResult();
		if (macDataResult.getErrorCode() != null)
			macResult.setErrorCode(String.valueOf(macDataResult.getErrorCode().getErrorCode()));
		macResult.setSuccess(macDataResult.isSuccess());
		macResult.setResutMac(macDataResult.getMac());
		return macResult;
	}

	@Override
	public boolean isSupportStorageICVersion() {
		return false;
	}


	@Override
	public String fetchEncryptSecTrackInfo(String s) {
		// The device's encrypted track bytes come back as a hex string, or null when the device
		// returns none.
		byte[] encryptSecTrackInfo = swiperCommandController.fetchEncryptSecTrackInfo(s);
		if (encryptSecTrackInfo == null ){
			return null;
		}
		return HexUtils.bytesToHexString(encryptSecTrackInfo);
	}

	@Override
	public void secondIssuance(ACDSecondIssuanceRequest request, final ACDDriverOperateListener operateListener) {
		this.operateListener.setOperateListener(operateListener);
		this.operateListener.setConnectListener(connDriverListener);
		this.operateListener.setOperateListener(operateListener);
		// The listeners are bound first so the issuance outcome reaches this caller. The request's
		// TLV data is decoded into `AposICCardDataInfo`, the auth code is added, and
		// `ModelConverter` turns the whole into the vendor model.
		AposICCardDataInfo cardDataInfo = TlvUtil.decodeTlv(request.getIcCardTlvData(), AposICCardDataInfo.class);
		cardDataInfo.setAutoCode(request.getAutoCode());
		if (icCardTxnController != null){
			icCardTxnController.secondIssuance(ModelConverter.covertIcCardDataInfo(cardDataInfo));
		}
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
		try {
			// Any exception, including one from converting the power value with `Float.valueOf`,
			// is logged and yields null instead of a result. The error code is stored as text by
			// concatenating it with an empty string.
			DevicePowerDataInfo devicePowerDataInfo = swiperCommandController.fetchDevicePower();
			ACDDevicePower result = new ACDDevicePower();
			result.setPower(Float.valueOf(devicePowerDataInfo.getPower()));
			result.setSuccess(devicePowerDataInfo.isSuccess());
			result.setErrorCode(""+ devicePowerDataInfo.getErrorCode());
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG,"error  " + e);
		}
		return null;
	}

	@Override
	public boolean isSupportAchievePower() {
		return true;
	}

	@Override
	public void addSearchResultWithPeripherals(List<String> searchResult) {

	}

}
