/*
 * Adapts the SDK's SwiperCommandController to ACDDriverController for a Bluetooth reader that
 * reports IC support. loadDirver must run before any other call: it creates the SDK controller
 * with communication 1 and the shared NewLandBluetoothOperateListener. startSwiper, stopSwiper and
 * secondIssuance each point that listener at the caller's ACDDriverOperateListener, and their
 * results come back through it. Device opening, key, IC parameter and MAC operations run
 * synchronously and turn SDK result objects into ACD results. The listener also receives a
 * reference to this controller.
 */
package me.andpay.ma.mposdriver.control.newland;

import android.content.Context;
import android.util.Log;

import com.BrisaZo.API.Hefu.DeviceInfo;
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

public class NewlandBluetoothCardReaderControl implements ACDDriverController {

  private String TAG = getClass().getSimpleName();
  /**
   * Replaced on every loadDirver and cleared by unLoadDriver; closeDevice is the only method that
   * checks it for null.
   */
  private SwiperCommandController swiperCommandController;
  private ACDDriverConnectListener connDriverListener;
  private NewLandBluetoothOperateListener operateListener;
  /**
   * Read and written only through the accessors below; nothing else in this class uses it.
   */
  private ICCardTxnController icCardTxnController;

  /**
   * Unlike the audio controller, always builds a new SDK controller, and hands this controller to
   * the listener through setAcdDriverController.
   */
  @Override
  public void loadDirver(Context context, ACDDriverConnectListener connDriverListener) {
    this.connDriverListener = connDriverListener;
    swiperCommandController = new SwiperCommandController(context);
    swiperCommandController.setCommunication(1);
    operateListener = new NewLandBluetoothOperateListener();
    operateListener.setConnectListener(connDriverListener);
    operateListener.setAcdDriverController(this);
    swiperCommandController.setUserOperateListener(operateListener);
  }

  /**
   * Drops the SDK controller without closing the device; later calls other than closeDevice need
   * loadDirver again.
   */
  public void unLoadDriver() {
    swiperCommandController = null;
  }

  /**
   * Builds the SDK request as the audio controller does, except that the PAN is sent as given,
   * without panConvert.
   */
  public void startSwiper(ACDOperateRequest request, ACDDriverOperateListener listener) {

    OperateRequest operateRequest = new OperateRequest();

    BigDecimal amt = BigDecimal.ZERO;
    if (request.getAmt() != null) {
      // 12.34 becomes 1234.00 and then 1234; a value such as 12.345 keeps a fraction, and
      // setScale(0) without a rounding mode throws ArithmeticException for it. A null amount is
      // sent as 0.
      amt = request.getAmt().multiply(new BigDecimal("100")).setScale(0);
    }


    // getOperationMode must be non-null. "010" selects mode 1 with the PAN, "011" selects mode 2,
    // and any other value leaves the mode unset.
    if (request.getOperationMode().equals("010")) {
      operateRequest.setmode(1);
      operateRequest.setpan(request.getPan());
    } else if (request.getOperationMode().equals("011")) {
      operateRequest.setmode(2);
    }

    operateRequest.setamt(amt.toString());
    operateRequest.setinputMaxLen(6);
    operateRequest.setinputPinTimeout(request.getInputPinTimeout());
    operateRequest.setswiperTimeout(request.getSwiperTimeout());
    operateRequest.settraceNo(request.getTraceNo());

    operateRequest.setTxnDate(StringUtil.format("yyyyMMddHHmmss", new Date()));
    // Overrides the request's PIN timeout set above with a fixed 60.
    operateRequest.setinputPinTimeout(60);

    // The listener is updated before startUserOperate so callbacks from this operation carry this
    // trace number and reach this caller.
    operateListener.setTraceNo(request.getTraceNo());
    operateListener.setOperateListener(listener);
    operateListener.setConnectListener(connDriverListener);
    swiperCommandController.startUserOperate(operateRequest);
  }

  /**
   * Besides pointing the listener at the new caller, registers it with the SDK controller again
   * before stopping, which the audio controller does not do.
   */
  public void stopSwiper(ACDDriverOperateListener listener) {
    operateListener.setConnectListener(connDriverListener);
    operateListener.setOperateListener(listener);
    swiperCommandController.setUserOperateListener(operateListener);
    swiperCommandController.stopUserOperate();
  }

  /**
   * Any exception, including a missing controller after unLoadDriver, returns null. Callers must
   * therefore handle null as well as success false. The error code is set on success and failure.
   */
  public ACDOpenDeviceResult asynOpenDevice(String address) {

    ACDOpenDeviceResult result = null;
    try {
      result = new ACDOpenDeviceResult();
      OpenResult openResult = swiperCommandController.openDevice(address);
      // The KSN is copied only when the SDK returns CMD_SUCCESS.
      if (ErrorCode.CMD_SUCCESS.equals(openResult.geterrcode())) {
        result.setSuccess(true);
        result.setKsn(openResult.getksn());
        result.setErrorCode(openResult.geterrcode() + "");
      } else {
        result.setSuccess(false);
        result.setErrorCode(openResult.geterrcode() + "");
      }

    } catch (Exception e) {
      e.printStackTrace();
      Log.e(TAG, "error=" + e.toString());
      return null;
    }
    return result;
  }

  /**
   * Does nothing once unLoadDriver has cleared the controller.
   */
  public void closeDevice() {
    if (swiperCommandController != null) {
      swiperCommandController.closeDevice();
    }
  }

  public ICCardTxnController getIcCardTxnController() {
    return icCardTxnController;
  }

  public void setIcCardTxnController(ICCardTxnController icCardTxnController) {
    this.icCardTxnController = icCardTxnController;
  }


  /**
   * Each SDK status of 0 maps to true and any other value to false; for example initstat 0 with
   * getMacKInit 1 gives initMasterKey true and initMacKey false. A null DeviceInfo returns the new
   * result with no fields set.
   */
  @Override
  public ACDCardReaderInfo getDeviceInfo() {
    ACDCardReaderInfo result = new ACDCardReaderInfo();
    // As in the audio controller, success is set when device info is present.
    DeviceInfo deviceInfo = swiperCommandController.getDeviceInfo();

    if (deviceInfo == null) return result;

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
    result.setSuccess(true);

    return result;
  }

  /**
   * Copies the SDK success flag and the string form of its numeric error code.
   */
  @Override
  public ACDLoadkeyResult loadKey(ACDLoadkeyRequest request) {
    LoadKeyResult loadKeyResult = swiperCommandController.loadKey(request.getKeyType(), request.getKeyData(), request.getCheckValue());

    ACDLoadkeyResult result = new ACDLoadkeyResult();
    result.setSuccess(loadKeyResult.getsuccess());
    result.setErrorCode(loadKeyResult.geterrcode().getErrorCode() + "");
    return result;
  }

  /**
   * Builds the SDK request with BeanUtils.copyProperties; the SDK's 0 means success, any other
   * value leaves success at its default, and the error code is copied only when present.
   */
  @Override
  public ACDBaseResult loadIcPublicKey(ACDICPublicKey acdIcPublicKey) {
    AddPublicKeyRequest request = BeanUtils.copyProperties(AddPublicKeyRequest.class, acdIcPublicKey);
    AddPublicKeyResult addPublicKeyResult = swiperCommandController.addICPublicKey(request);
    ACDBaseResult result = new ACDBaseResult();
    if (addPublicKeyResult.getErrorCode() != null) {
      result.setErrorCode(addPublicKeyResult.getErrorCode().getErrorCode() + "");
    }
    if (addPublicKeyResult.getSuccess() == 0) {
      result.setSuccess(true);
    }
    return result;
  }

  /**
   * Same translation as loadIcPublicKey, for IC application parameters.
   */
  @Override
  public ACDBaseResult loadIcAppPara(ACDICAppPara acdicAppPara) {
    AddICAppParamRequest request = BeanUtils.copyProperties(AddICAppParamRequest.class, acdicAppPara);
    AddICAppParamResult addICAppParamResult = swiperCommandController.addICAppParam(request);
    ACDBaseResult result = new ACDBaseResult();
    if (addICAppParamResult.getErrorCode() != null) {
      result.setErrorCode(addICAppParamResult.getErrorCode().getErrorCode() + "");
    }
    if (addICAppParamResult.getSuccess() == 0) {
      result.setSuccess(true);
    }
    return result;
  }

  /**
   * The MAC is copied whatever the success flag says, so callers should check success first.
   */
  @Override
  public ACDMacResult calculateMac(ACDCalculateMacRequest request) {
    MacDataResult macDataResult = swiperCommandController.calculateMac(request.getTrackNo(), request.getData());
    ACDMacResult result = new ACDMacResult();
    if (macDataResult.getErrorCode() != null) {
      result.setErrorCode(macDataResult.getErrorCode().getErrorCode() + "");
    }
    result.setSuccess(macDataResult.isSuccess());
    result.setResutMac(macDataResult.getMac());
    return result;
  }

  /**
   * LCD text is ignored; clearScreen below is forwarded to the SDK instead.
   */
  @Override
  public void showLCD(String text, int timeOut) {

  }


  @Override
  public void startRecord(String fileName) {

  }

  @Override
  public void stopRecord() {

  }

  @Override
  public void clearScreen() {
    swiperCommandController.clearScreen();
  }

  /**
   * Unlike the audio reader, IC support, IC parameter initialisation and both key-update flags are
   * all reported true.
   */
  @Override
  public boolean isSupportIC() {
    return true;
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
  public int getCardReaderType() {
    return 5;
  }

  @Override
  public String getBluetoothNamePrefix() {
    return "ME30-";
  }

  @Override
  public boolean isCanRecord() {
    return false;
  }

  /**
   * Returns null when the SDK yields no bytes, otherwise the bytes rendered by
   * HexUtils.bytesToHexString.
   */
  @Override
  public String fetchEncryptSecTrackInfo(String cardReaderDataEncryptKeyModulus) {
    byte[] b = swiperCommandController.fetchEncryptSecTrackInfo(cardReaderDataEncryptKeyModulus);
    if (b == null) {
      return null;
    } else {
      return HexUtils.bytesToHexString(b);
    }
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
    return DeviceCommunicationTypes.COMM_BLUETOOTH;
  }

  @Override
  public String getCardReadCnName() {
    return "5 型";
  }

  @Override
  public String getCardReadEnName() {
    return "APOS 5";
  }

  @Override
  public void addSearchResultWithPeripherals(List<String> peripherals) {

  }

  /**
   * No power reading; isSupportAchievePower returns false to match.
   */
  @Override
  public ACDDevicePower achievePower() {
    return null;
  }

  @Override
  public boolean isSupportAchievePower() {
    return false;
  }

  /**
   * Needs a prior loadDirver, since operateListener is created there. The listener is pointed at
   * this caller first, then the request's TLV data is decoded into an AposICCardDataInfo, the
   * request's getAutoCode value is set on it, and the listener carries out the second issuance.
   */
  @Override
  public void secondIssuance(ACDSecondIssuanceRequest request, ACDDriverOperateListener listener) {

    operateListener.setOperateListener(listener);
    operateListener.setConnectListener(connDriverListener);


    AposICCardDataInfo aposICCardDataInfo = TlvUtil.decodeTlv(request.getIcCardTlvData(), AposICCardDataInfo.class);
    aposICCardDataInfo.setAutoCode(request.getAutoCode());

    operateListener.secondIssuance(aposICCardDataInfo);
  }

  /**
   * Reports device power as present even though achievePower returns null.
   */
  @Override
  public boolean hasDevicePower() {
    return true;
  }
}
