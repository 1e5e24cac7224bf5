/*
 * Adapts the SDK's SwiperCommandController to the ACDDriverController interface for a reader that
 * reports audio communication. loadDirver must run before any other call: it creates the SDK
 * controller, selects communication 0 and installs a NewLandBluetoothOperateListener. Swipe and
 * stop results arrive asynchronously through that shared listener, which startSwiper and
 * stopSwiper point at the caller's ACDDriverOperateListener each time. Device opening, key
 * loading, IC parameter loading, MAC and device-info calls are synchronous and turn SDK result
 * objects into ACD results. The remaining methods return fixed capability values or do nothing.
 */
package me.andpay.ma.mposdriver.control.newland;

import android.content.Context;

import com.BrisaZo.API.Hefu.DeviceInfo;
import com.BrisaZo.API.Hefu.LoadKeyResult;
import com.BrisaZo.API.Hefu.MacDataResult;
import com.BrisaZo.API.Hefu.OpenResult;
import com.BrisaZo.API.Hefu.OperateRequest;
import com.BrisaZo.Data.ErrorCode;
import com.BrisaZo.Model.AddICAppParamRequest;
import com.BrisaZo.Model.AddICAppParamResult;
import com.BrisaZo.Model.AddPublicKeyRequest;
import com.BrisaZo.Model.AddPublicKeyResult;
import com.newland.andpay.controller.SwiperCommandController;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import me.andpay.ma.mposdriver.api.CardReaderUtil;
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
import me.andpay.ma.mposdriver.control.newland.impl.NewLandBluetoothOperateListener;
import me.andpay.ma.mposdriver.inner.api.base.ACDDriverConnectListener;
import me.andpay.ma.mposdriver.inner.api.base.ACDDriverController;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.BeanUtils;
import me.andpay.timobileframework.util.HexUtils;

public class NewlandAudioCardReaderControl implements ACDDriverController {

  private String TAG = getClass().getSimpleName();
  /**
   * Created by the first loadDirver and reused by later ones; unLoadDriver drops it, so the device
   * calls below need loadDirver again before use.
   */
  private SwiperCommandController swiperCommandController;
  private ACDDriverConnectListener connDriverListener;
  /**
   * Shared callback bridge, rebuilt on every loadDirver and then given the current caller's
   * listener by startSwiper and stopSwiper.
   */
  private NewLandBluetoothOperateListener operateListener;


  /**
   * Keeps an existing SDK controller but always builds a fresh operate listener, so a new listener
   * starts without the previous swipe's trace number or operate listener.
   */
  public void loadDirver(Context context, ACDDriverConnectListener connDriverListener) {
    this.connDriverListener = connDriverListener;
    if (swiperCommandController == null) {
      swiperCommandController = new SwiperCommandController(context);
    }
    // Communication mode 0 here; the Bluetooth controller passes 1 to the same call.
    swiperCommandController.setCommunication(0);
    operateListener = new NewLandBluetoothOperateListener();
    operateListener.setConnectListener(this.connDriverListener);
    swiperCommandController.setUserOperateListener(operateListener);
  }

  /**
   * Only drops the reference and does not call closeDevice, so an open device should be closed
   * before this.
   */
  public void unLoadDriver() {
    if (swiperCommandController != null) {
      swiperCommandController = null;
    }
  }

  public void startSwiper(ACDOperateRequest request, ACDDriverOperateListener listener) {

    OperateRequest operateRequest = new OperateRequest();

    BigDecimal amt = BigDecimal.ZERO;
    if (request.getAmt() != null) {
      // Scales the amount by 100 to a whole number: 12.34 becomes 1234.00 and then 1234.
      // setScale(0) without a rounding mode throws ArithmeticException if a fraction remains, so
      // 12.345 fails here. A null amount is sent as 0.
      amt = request.getAmt().multiply(new BigDecimal("100")).setScale(0);
    }

    // getOperationMode must be non-null. "010" selects mode 1 and sends the PAN after panConvert,
    // "011" selects mode 2 with no PAN, and any other value leaves the mode unset.
    if (request.getOperationMode().equals("010")) {
      operateRequest.setmode(1);
      operateRequest.setpan(CardReaderUtil.panConvert(request.getPan()));
    } else if (request.getOperationMode().equals("011")) {
      operateRequest.setmode(2);
    }

    operateRequest.setamt(amt.toString());
    // Maximum input length is fixed at 6, whatever the request holds.
    operateRequest.setinputMaxLen(6);


    operateRequest.setinputPinTimeout(request.getInputPinTimeout());
    operateRequest.setswiperTimeout(request.getSwiperTimeout());
    operateRequest.settraceNo(request.getTraceNo());

    operateRequest.setTxnDate(StringUtil.format("yyyyMMddHHmmss", new Date()));
    // This later call fixes the PIN timeout at 60, replacing the request value set above.
    operateRequest.setinputPinTimeout(60);
    // The listener is updated before startUserOperate so callbacks from this operation carry this
    // trace number and reach this caller.
    operateListener.setTraceNo(request.getTraceNo());
    operateListener.setOperateListener(listener);
    operateListener.setConnectListener(connDriverListener);
    swiperCommandController.startUserOperate(operateRequest);
  }

  /**
   * Points the shared listener at the given caller before asking the SDK to stop, so callbacks for
   * the stop go to it and not to the last startSwiper caller.
   */
  public void stopSwiper(ACDDriverOperateListener listener) {
    operateListener.setConnectListener(connDriverListener);
    operateListener.setOperateListener(listener);
    swiperCommandController.stopUserOperate();
  }


  /**
   * Blocks until openDevice returns. The error code is filled in on success and on failure; a
   * failure returns success false.
   */
  public ACDOpenDeviceResult asynOpenDevice(String deviceAddress) {
    ACDOpenDeviceResult result = new ACDOpenDeviceResult();
    OpenResult openResult = swiperCommandController.openDevice(deviceAddress);
    // The KSN is copied only when the SDK returns CMD_SUCCESS.
    if (ErrorCode.CMD_SUCCESS.equals(openResult.geterrcode())) {
      result.setSuccess(true);
      result.setKsn(openResult.getksn());
      result.setErrorCode(openResult.geterrcode() + "");
    } else {
      result.setSuccess(false);
      result.setErrorCode(openResult.geterrcode() + "");
    }
    return result;
  }

  public void closeDevice() {
    swiperCommandController.closeDevice();
  }

  /**
   * Each SDK status of 0 maps to true and any other value to false; for example datakeystat 0 with
   * pinkeystat 3 gives initDataKey true and initPinKey false. A null DeviceInfo returns the new
   * result without setting success, the flags or the KSN.
   */
  @Override
  public ACDCardReaderInfo getDeviceInfo() {

    ACDCardReaderInfo result = new ACDCardReaderInfo();


    DeviceInfo deviceInfo = swiperCommandController.getDeviceInfo();
    if (deviceInfo == null) return result;

    result.setSuccess(true);

    if (deviceInfo.getdatakeystat() == 0) {
      result.setInitDataKey(true);
    } else {
      result.setInitDataKey(false);
    }

    if (deviceInfo.getpinkeystat() == 0) {
      result.setInitPinKey(true);
    } else {
      result.setInitPinKey(false);
    }

    if (deviceInfo.getinitstat() == 0) {
      result.setInitMasterKey(true);
    } else {
      result.setInitMasterKey(false);
    }

    if (deviceInfo.getMacKInit() == 0) {
      result.setInitMacKey(true);
    } else {
      result.setInitMacKey(false);
    }
    result.setKsn(deviceInfo.getKSN());

    return result;
  }

  /**
   * Passes key type, key data and check value straight to the SDK; success is the SDK flag and the
   * error code is the string form of its numeric code.
   */
  @Override
  public ACDLoadkeyResult loadKey(ACDLoadkeyRequest request) {
    LoadKeyResult loadKeyResult = swiperCommandController.loadKey(request.getKeyType(), request.getKeyData(), request.getCheckValue());
    ACDLoadkeyResult result = new ACDLoadkeyResult();
    result.setSuccess(loadKeyResult.getsuccess());
    result.setErrorCode(loadKeyResult.geterrcode().getErrorCode()+"");
    return result;
  }

  /**
   * Builds the SDK request from the ACD model with BeanUtils.copyProperties. The SDK reports
   * success as 0, so any other value leaves success at its default; the error code is copied only
   * when the SDK supplies one.
   */
  @Override
  public ACDBaseResult loadIcPublicKey(ACDICPublicKey acdIcPublicKey) {
    AddPublicKeyRequest request = BeanUtils.copyProperties(AddPublicKeyRequest.class, acdIcPublicKey);
    AddPublicKeyResult addPublicKeyResult = swiperCommandController.addICPublicKey(request);
    ACDBaseResult result = new ACDBaseResult();
    if (addPublicKeyResult.getErrorCode() != null) {
      result.setErrorCode(addPublicKeyResult.getErrorCode().getErrorCode()+"");
    }
    if (addPublicKeyResult.getSuccess() == 0) {
      result.setSuccess(true);
    }
    return result;
  }

  /**
   * Same translation as loadIcPublicKey, for IC application parameters: 0 means success, and a
   * null SDK error code leaves the error code unset.
   */
  @Override
  public ACDBaseResult loadIcAppPara(ACDICAppPara acdicAppPara) {
    AddICAppParamRequest request = BeanUtils.copyProperties(AddICAppParamRequest.class, acdicAppPara);
    AddICAppParamResult addICAppParamResult = swiperCommandController.addICAppParam(request);
    ACDBaseResult result = new ACDBaseResult();
    if (addICAppParamResult.getErrorCode() != null) {
      result.setErrorCode(addICAppParamResult.getErrorCode().getErrorCode()+"");
    }
    if (addICAppParamResult.getSuccess() == 0) {
      result.setSuccess(true);
    }
    return result;
  }

  /**
   * Success comes from a boolean here, and the MAC is copied whatever its value, so callers should
   * check success before using it.
   */
  @Override
  public ACDMacResult calculateMac(ACDCalculateMacRequest request) {
    MacDataResult macDataResult = swiperCommandController.calculateMac(request.getTrackNo(), request.getData());
    ACDMacResult result = new ACDMacResult();
    if (macDataResult.getErrorCode() != null) {
      result.setErrorCode(macDataResult.getErrorCode().getErrorCode()+"");
    }
    result.setSuccess(macDataResult.isSuccess());
    result.setResutMac(macDataResult.getMac());
    return result;
  }

  @Override
  public void showLCD(String text, int timeOut) {
    swiperCommandController.showLCD(text, timeOut);
  }

  /**
   * Returns null when the SDK yields no bytes, otherwise the bytes rendered by
   * HexUtils.bytesToHexString.
   */
  public String fetchEncryptSecTrackInfo(String cardReaderDataEncryptKeyModulus) {
    byte[] b = swiperCommandController.fetchEncryptSecTrackInfo(cardReaderDataEncryptKeyModulus);
    if (b == null) {
      return null;
    } else {
      return HexUtils.bytesToHexString(b);
    }
  }

  /**
   * No power reading; isSupportAchievePower returns false to match.
   */
  @Override
  public ACDDevicePower achievePower() {
    return null;
  }

  /**
   * Recording, second issuance, screen clearing and peripheral search results are accepted and
   * ignored here; isCanRecord reports false.
   */
  @Override
  public void startRecord(String fileName) {

  }

  @Override
  public void stopRecord() {

  }

  @Override
  public void secondIssuance(ACDSecondIssuanceRequest p1, ACDDriverOperateListener p2) {

  }

  @Override
  public void clearScreen() {

  }

  /**
   * Fixed capabilities: no IC support and IC parameters reported uninitialised, while key update
   * is always reported as needed but MAC key update never is.
   */
  @Override
  public boolean isSupportIC() {
    return false;
  }

  @Override
  public boolean isNeedUpdateKey() {
    return true;
  }

  @Override
  public boolean isICParamsInit() {
    return false;
  }

  @Override
  public boolean isNeedUpdateMacKey() {
    return false;
  }

  /**
   * Type 6 goes with the display names below; the Bluetooth controller reports 5.
   */
  @Override
  public int getCardReaderType() {
    return 6;
  }

  /**
   * No Bluetooth name prefix, since this controller reports COMM_AUDIO.
   */
  @Override
  public String getBluetoothNamePrefix() {
    return null;
  }

  @Override
  public boolean isCanRecord() {
    return false;
  }

  @Override
  public boolean isSupportDolby() {
    return false;
  }

  @Override
  public boolean isSupportStorageICVersion() {
    return false;
  }

  @Override
  public int getPinpadType() {
    return 1;
  }

  @Override
  public int getCommunicationMode() {
    return DeviceCommunicationTypes.COMM_AUDIO;
  }

  @Override
  public String getCardReadCnName() {
    return "6 型";
  }

  @Override
  public String getCardReadEnName() {
    return "APOS 6";
  }

  @Override
  public void addSearchResultWithPeripherals(List<String> peripherals) {

  }

  @Override
  public boolean isSupportAchievePower() {
    return false;
  }

  /**
   * Reports device power as present even though achievePower returns null.
   */
  @Override
  public boolean hasDevicePower() {
    return true;
  }
}
