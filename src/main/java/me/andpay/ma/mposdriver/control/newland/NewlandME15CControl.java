/*
 * Adapts the vendor SDK's SwiperCommandController to the ACDDriverController interface for one
 * Bluetooth card reader model. loadDirver must run first. It builds the SDK controller and one
 * shared NewLandBluetoothOperateListener, and every method except closeDevice uses that controller
 * without a null check. startSwiper, stopSwiper and secondIssuance return nothing: they rebind the
 * shared listener to the caller's operate listener and the stored connect listener, and outcomes
 * arrive through those listeners. Key, IC parameter, MAC, device-info and power calls are
 * synchronous and copy SDK result fields into the driver API's result types.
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
import me.andpay.ma.mposdriver.control.newland.impl.NewLandBluetoothOperateListener;
import me.andpay.ma.mposdriver.inner.api.base.ACDDriverConnectListener;
import me.andpay.ma.mposdriver.inner.api.base.ACDDriverController;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.BeanUtils;
import me.andpay.timobileframework.util.HexUtils;
import me.andpay.timobileframework.util.tlv.TlvUtil;

public class NewlandME15CControl implements ACDDriverController {

	/**
	 * Created in loadDirver and set to null in unLoadDriver; the shared listener is registered on
	 * it there and again in stopSwiper.
	 */
	private SwiperCommandController swiperCommandController;

	/**
	 * One instance while the driver is loaded; its operate and connect listeners are overwritten
	 * by each startSwiper, stopSwiper and secondIssuance call, so only the latest caller receives
	 * callbacks.
	 */
	private NewLandBluetoothOperateListener operateListener;

	private String TAG = this.getClass().getSimpleName();

	private ACDDriverConnectListener connDriverListener;

	private ICCardTxnController icCardTxnController;

	@Override
	public void loadDirver(Context context, ACDDriverConnectListener connectListener) {
		this.connDriverListener = connectListener;
		swiperCommandController = new SwiperCommandController(context);
		swiperCommandController.setCommunication(2);
		// The listener gets a back reference to this controller as well as the connect listener,
		// and is attached to the SDK only after it is fully wired.
		operateListener = new NewLandBluetoothOperateListener();
		operateListener.setConnectListener(connectListener);
		operateListener.setAcdDriverController(this);
		swiperCommandController.setUserOperateListener(operateListener);
	}

	@Override
	public void unLoadDriver() {
		// Only the SDK reference is dropped; closeDevice null-checks it and stays callable, while
		// the other methods need loadDirver again.
		swiperCommandController = null;
	}

	@Override
	public void startSwiper(ACDOperateRequest xreq, ACDDriverOperateListener operateListener) {
		OperateRequest req = new OperateRequest();
		// The amount is sent in minor units: 12.34 becomes 1234.00, setScale(0) gives 1234, and
		// "1234" is sent; a null amount sends "0". setScale(0) without a rounding mode throws
		// ArithmeticException when digits remain past two places, as with 12.345.
		BigDecimal sourceAmt = xreq.getAmt();
		BigDecimal convertdAmt = BigDecimal.ZERO;
		if (sourceAmt != null)
			convertdAmt = sourceAmt.multiply(new BigDecimal("100")).setScale(0);
		// Operation mode "010" maps to SDK mode 1 and also carries the PAN; "011" maps to mode 2;
		// any other code leaves the request's mode at its default.
		if (xreq.getOperationMode().equals("010")) {
			req.setmode(1);
			req.setpan(xreq.getPan());
		} else if (xreq.getOperationMode().equals("011")) {
			req.setmode(2);
		}
		req.setamt(convertdAmt.toString());
		req.setinputMaxLen(6);
		req.setinputPinTimeout(xreq.getInputPinTimeout());
		req.setswiperTimeout(xreq.getSwiperTimeout());
		req.settraceNo(xreq.getTraceNo());
		// The transaction time is the current local time as 14 digits, yyyyMMddHHmmss.
		req.setTxnDate(StringUtil.format("yyyyMMddHHmmss", new Date()));
		req.setinputPinTimeout(60);
		req.setswiperTimeout(60);
		// The listener is rebound before startUserOperate, so the trace number and the caller's
		// listener are in place before any SDK callback can arrive.
		this.operateListener.setTraceNo(xreq.getTraceNo());
		this.operateListener.setOperateListener(operateListener);
		this.operateListener.setConnectListener(connDriverListener);
		swiperCommandController.startUserOperate(req);
	}

	@Override
	public void stopSwiper(ACDDriverOperateListener operateListener) {
		this.operateListener.setConnectListener(connDriverListener);
		this.operateListener.setOperateListener(operateListener);
		// The shared listener is rebound and registered again before stopUserOperate, so any
		// callback caused by the stop reaches the listener passed here.
		swiperCommandController.setUserOperateListener(this.operateListener);
		swiperCommandController.stopUserOperate();
	}

	@Override
	public void showLCD(String mainMessage, int line) {
		//ME15C 不支持显示
	}

	@Override
	public ACDOpenDeviceResult asynOpenDevice(String device) {
		try {
			ACDOpenDeviceResult result = new ACDOpenDeviceResult();
			OpenResult openResult = swiperCommandController.openDevice(device);
			// The error code is copied in both branches, and only a success code also yields the
			// KSN. Any exception is logged and null is returned, so callers must handle a null
			// result.
			if (ErrorCode.CMD_SUCCESS.equals(openResult.geterrcode())) {
				result.setSuccess(true);
				result.setKsn(openResult.getksn());
				result.setErrorCode(String.valueOf(openResult.geterrcode()));
			}
			else {
				result.setSuccess(false);
				result.setErrorCode(String.valueOf(openResult.geterrcode()));
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "error=" + e.toString());
		}
		return null;
	}

	@Override
	public int getPinpadType() {
		return 0;
	}

	@Override
	public void closeDevice() {
		if (swiperCommandController != null)
			swiperCommandController.closeDevice();
	}

	@Override
	public ACDCardReaderInfo getDeviceInfo() {
		ACDCardReaderInfo aposEntryDeviceInfo = new ACDCardReaderInfo();
		DeviceInfo deviceInfo = swiperCommandController.getDeviceInfo();
		// A null device info returns the empty result without setting success, KSN or any key
		// flag.
		if (deviceInfo == null)
			return aposEntryDeviceInfo;
		// A key status of 0 means that key is initialized; any other value maps to false.
		if (0 == deviceInfo.getdatakeystat())
			aposEntryDeviceInfo.setInitDataKey(true);
		else
			aposEntryDeviceInfo.setInitDataKey(false);

		if (0 == deviceInfo.getpinkeystat())
			aposEntryDeviceInfo.setInitPinKey(true);
		else
			aposEntryDeviceInfo.setInitPinKey(false);

		if (0 == deviceInfo.getinitstat())
			aposEntryDeviceInfo.setInitMasterKey(true);
		else
			aposEntryDeviceInfo.setInitMasterKey(false);

		if (0 == deviceInfo.getMacKInit())
			aposEntryDeviceInfo.setInitMacKey(true);
		else
			aposEntryDeviceInfo.setInitMacKey(false);

		aposEntryDeviceInfo.setKsn(deviceInfo.getKSN());
		aposEntryDeviceInfo.setSuccess(true);
		return aposEntryDeviceInfo;
	}

	@Override
	public ACDLoadkeyResult loadKey(ACDLoadkeyRequest acdLoadkeyRequest) {
		LoadKeyResult lkres = swiperCommandController.loadKey(acdLoadkeyRequest.getKeyType(), acdLoadkeyRequest.getKeyData(),
                acdLoadkeyRequest.getCheckValue());
		ACDLoadkeyResult result = new ACDLoadkeyResult();
		// Success comes straight from the SDK; the error code is the numeric value of the SDK's
		// ErrorCode, read without a null check.
		result.setSuccess(lkres.getsuccess());
		result.setErrorCode(String.valueOf(lkres.geterrcode().getErrorCode()));
		return result;
	}

	@Override
	public ACDBaseResult loadIcPublicKey(ACDICPublicKey acdIcPublicKey) {
		// Fields are copied by property name into the SDK request, so both types need matching
		// property names. Success is set only when the SDK reports 0; otherwise it is left
		// untouched. The error code is copied only when present.
		AddPublicKeyRequest addPublicKeyRequest = BeanUtils.copyProperties(AddPublicKeyRequest.class, acdIcPublicKey);
		AddPublicKeyResult addPublicKeyResult = swiperCommandController.addICPublicKey(addPublicKeyRequest);
		ACDBaseResult acdBaseResult = new ACDBaseResult();
		if (addPublicKeyResult.getErrorCode() != null)
			acdBaseResult.setErrorCode(String.valueOf(addPublicKeyResult.getErrorCode().getErrorCode()));

		if (0 == addPublicKeyResult.getSuccess())
			acdBaseResult.setSuccess(true);
		return acdBaseResult;
	}

	@Override
	public ACDBaseResult loadIcAppPara(ACDICAppPara acdIcAppPara) {
		// Same mapping as loadIcPublicKey: property copy into the SDK request, success only on 0,
		// error code only when non-null.
		AddICAppParamRequest addICAppParamRequest = BeanUtils.copyProperties(AddICAppParamRequest.class, acdIcAppPara);
		AddICAppParamResult addICAppParamResult = swiperCommandController.addICAppParam(addICAppParamRequest);
		ACDBaseResult acdBaseResult = new ACDBaseResult();
		if (addICAppParamResult.getErrorCode() != null)
			acdBaseResult.setErrorCode(String.valueOf(addICAppParamResult.getErrorCode().getErrorCode()));

		if (0 == addICAppParamResult.getSuccess())
			acdBaseResult.setSuccess(true);
		return acdBaseResult;
	}

	@Override
	public ACDMacResult calculateMac(ACDCalculateMacRequest acdCalculateMacRequest) {
		// Success and MAC are copied whatever the outcome; the error code only when the SDK
		// supplies one.
		MacDataResult macDataResult = swiperCommandController.calculateMac(acdCalculateMacRequest.getTrackNo(),
                acdCalculateMacRequest.getData());
		ACDMacResult result = new ACDMacResult();
		if (macDataResult.getErrorCode() != null)
			result.setErrorCode(String.valueOf(macDataResult.getErrorCode().getErrorCode()));
		result.setSuccess(macDataResult.isSuccess());
		result.setResutMac(macDataResult.getMac());
		return result;
	}

	@Override
	public void clearScreen() {
		swiperCommandController.clearScreen();

	}

	@Override
	public int getCommunicationMode() {
		return DeviceCommunicationTypes.COMM_BLUETOOTH;
	}

	@Override
	public boolean isNeedUpdateKey() {
		return true;
	}

	@Override
	public boolean isNeedUpdateMacKey() {

		return true;
	}

	@Override
	public String fetchEncryptSecTrackInfo(String trackNo) {
		// The SDK's raw bytes become a hex string; a null from the SDK is returned as null.
		byte[] encryptSecByteTrackInfo = swiperCommandController
				.fetchEncryptSecTrackInfo(trackNo);
		if (encryptSecByteTrackInfo == null)
			return null;
		String encryptSecTrackInfo = HexUtils
				.bytesToHexString(encryptSecByteTrackInfo);
		return encryptSecTrackInfo;
	}

	@Override
	public void addSearchResultWithPeripherals(List<String> addresses) {
	}

	@Override
	public void secondIssuance(ACDSecondIssuanceRequest request,
			ACDDriverOperateListener operateListener) {
		this.operateListener.setOperateListener(operateListener);
		this.operateListener.setConnectListener(connDriverListener);
		// The caller's TLV string is decoded into card data, and the request's auto code is added.
		// The shared listener then carries out the issuance, and its result reaches the listener
		// bound just above.
		AposICCardDataInfo icCardDataInfo = TlvUtil.decodeTlv(request.getIcCardTlvData(), AposICCardDataInfo.class);
		icCardDataInfo.setAutoCode(request.getAutoCode());
		this.operateListener.secondIssuance(icCardDataInfo);
	}

	/**
	 * These capability methods return fixed answers for this reader model rather than asking the
	 * device.
	 */
	@Override
	public boolean isSupportIC() {
		return true;
	}

	@Override
	public int getCardReaderType() {
		return 14;
	}

	@Override
	public String getCardReadCnName() {
		return "5C 型";
	}

	@Override
	public String getCardReadEnName() {
		return "NPOS 5C";
	}

	@Override
	public boolean isSupportStorageICVersion() {
		return false;
	}

	@Override
	public String getBluetoothNamePrefix() {
		return "NPOS5C";
	}

	@Override
	public boolean isICParamsInit() {
		return true;
	}

	@Override
	public boolean isSupportDolby() {
		return false;
	}

	@Override
	public void startRecord(String savePath) {

	}

	@Override
	public void stopRecord() {

	}

	@Override
	public boolean isCanRecord() {
		return false;
	}

	@Override
	public boolean hasDevicePower() {
		return true;
	}

	@Override
	public ACDDevicePower achievePower() {
		try {
            // Any exception from the fetch or the power conversion is logged and null is returned;
            // the error code is stored in its string form.
            DevicePowerDataInfo dataInfo = swiperCommandController.fetchDevicePower();
            ACDDevicePower aposDevicePower = new ACDDevicePower();
            aposDevicePower.setPower(Float.valueOf(dataInfo.getPower()));
            aposDevicePower.setSuccess(dataInfo.isSuccess());
            aposDevicePower.setErrorCode("" + dataInfo.getErrorCode());
            return aposDevicePower;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "error  " + e);
        }
		return null;
	}

	@Override
	public boolean isSupportAchievePower() {
		return true;
	}
}
