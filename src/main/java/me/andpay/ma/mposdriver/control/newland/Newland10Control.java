/*
 * Implements the whole ACDDriverController contract for a Bluetooth reader by delegating each call
 * to a SwiperCommandController and translating its result types into ACD results. loadDirver must
 * be called first: it creates the controller, switches it to Bluetooth and registers one
 * NewLandBluetoothOperateListener, which also holds a reference back to this control. That
 * listener is shared state. startSwiper, stopSwiper and secondIssuance each reload it with the
 * caller's listener and the stored connect listener before issuing their command, so asynchronous
 * callbacks reach the current caller. Synchronous calls such as loadKey, calculateMac and
 * getDeviceInfo return results directly, and unsupported features are empty methods or fixed
 * flags.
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

public class Newland10Control implements ACDDriverController {

    /**
     * Set by loadDirver and cleared by unLoadDriver. Every method except closeDevice uses it
     * without a null check, so they all need a loaded driver.
     */
    private SwiperCommandController swiperCommandController;
    private String TAG = this.getClass().getSimpleName();
    /**
     * Created once per load and reused for every operation. Only the operate and connect listeners
     * inside it are swapped per call.
     */
    private NewLandBluetoothOperateListener operateListener;
    private ICCardTxnController icCardTxnController;
    /**
     * Kept so each operation can reattach it to the shared listener.
     */
    private ACDDriverConnectListener connDriverListener;

    @Override
    public void loadDirver(Context context, ACDDriverConnectListener connDriverListener) {
        this.connDriverListener = connDriverListener;
        swiperCommandController = new SwiperCommandController(context);

        // bluetooth communication
        swiperCommandController.setCommunication(2);


        // The listener receives the connect listener and this control before it is registered with
        // the controller, so it is complete before any callback can arrive.
        operateListener = new NewLandBluetoothOperateListener();
        operateListener.setConnectListener(connDriverListener);
        operateListener.setAcdDriverController(this);
        swiperCommandController.setUserOperateListener(operateListener);


    }

    @Override
    public void unLoadDriver() {
        // Only the controller reference is dropped, and the shared listener and connect listener
        // stay set. Any later call except closeDevice throws a NullPointerException until
        // loadDirver runs again.
        swiperCommandController = null;
    }

    @Override
    public void startSwiper(ACDOperateRequest operateRequest, ACDDriverOperateListener listener) {
        OperateRequest request = new OperateRequest();
        // Amounts are sent as whole cents in a plain integer string. For example, 12.34 becomes
        // "1234" and a null amount becomes "0". setScale(0) does no rounding, so an amount with
        // more than two decimals, such as 12.345, throws ArithmeticException.
        BigDecimal amt  = BigDecimal.ZERO;
        if(operateRequest.getAmt() != null) {
            // amount in cents
            amt = operateRequest.getAmt().multiply(new BigDecimal("100")).setScale(0);
        }
        // The operation mode must be non-null. "010" maps to mode 1 and carries the PAN, "011"
        // maps to mode 2 without it, and any other value leaves the request's mode unset.
        if (operateRequest.getOperationMode().equals("010")) {

            request.setmode(1);
            request.setpan(operateRequest.getPan());

        } else if (operateRequest.getOperationMode().equals("011")){
            request.setmode(2);
        }


        request.setamt(amt.toString());
        // PIN input is capped at six digits.
        request.setinputMaxLen(6);
        request.setinputPinTimeout(operateRequest.getInputPinTimeout());
        request.setswiperTimeout(operateRequest.getSwiperTimeout());
        request.settraceNo(operateRequest.getTraceNo());
        // Stamped with the current time when the swipe starts, in yyyyMMddHHmmss form.
        request.setTxnDate(StringUtil.format("yyyyMMddHHmmss", new Date()));

        // fixed timeouts replace the requested ones
        request.setinputPinTimeout(60);
        request.setswiperTimeout(60);


        // The shared listener is reloaded before the command starts, so callbacks from this swipe
        // carry this trace number and reach this caller.
        operateListener.setTraceNo(operateRequest.getTraceNo());
        operateListener.setOperateListener(listener);
        operateListener.setConnectListener(connDriverListener);

        swiperCommandController.startUserOperate(request);
    }

    @Override
    public void stopSwiper(ACDDriverOperateListener listener) {
        // Re-registering the listener sends the stop result to the listener passed here rather
        // than to one left over from an earlier call.
        operateListener.setConnectListener(connDriverListener);
        operateListener.setOperateListener(listener);
        swiperCommandController.setUserOperateListener(operateListener);
        swiperCommandController.stopUserOperate();
    }

    @Override
    public ACDOpenDeviceResult asynOpenDevice(String address) {
        // Any exception, including a null open result, returns null. The KSN is set only on
        // success; the error code is set on success and on failure.
        try {
            ACDOpenDeviceResult result = new ACDOpenDeviceResult();
            OpenResult openResult = swiperCommandController.openDevice(address);

            if (ErrorCode.CMD_SUCCESS.equals(openResult.geterrcode())) {
                result.setSuccess(true);

                result.setKsn(openResult.getksn());

                result.setErrorCode(String.valueOf(openResult.geterrcode()));

            } else {
                result.setSuccess(false);
                result.setErrorCode(String.valueOf(openResult.geterrcode()));
            }

            return result;
        }catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG,"error=" + e.toString());
        }

        return null;

    }

    @Override
    public void closeDevice() {

        if(swiperCommandController != null) {
            swiperCommandController.closeDevice();
        }


    }

    @Override
    public ACDCardReaderInfo getDeviceInfo() {

        // If the controller returns no device info, this empty result is returned and success is
        // never set.
        ACDCardReaderInfo aCardReaderInfo = new ACDCardReaderInfo();

        DeviceInfo deviceInfo = swiperCommandController.getDeviceInfo();
        if(deviceInfo == null) {
            return aCardReaderInfo;
        }

        // For each of the four status fields, 0 sets the matching flag to true and any other value
        // sets it to false.
        if(deviceInfo.getdatakeystat() == 0) {
            aCardReaderInfo.setInitDataKey(true);
        }
        else {
            aCardReaderInfo.setInitDataKey(false);
        }
        if(deviceInfo.getpinkeystat() == 0) {
            aCardReaderInfo.setInitPinKey(true);
        }
        else {
            aCardReaderInfo.setInitPinKey(false);
        }
        if(deviceInfo.getinitstat() == 0) {
            aCardReaderInfo.setInitMasterKey(true);
        }
        else {
            aCardReaderInfo.setInitMasterKey(false);
        }
        if(deviceInfo.getMacKInit() == 0) {
            aCardReaderInfo.setInitMacKey(true);
        }
        else {
            aCardReaderInfo.setInitMacKey(false);
        }

        aCardReaderInfo.setKsn(deviceInfo.getKSN());
        aCardReaderInfo.setSuccess(true);

        return aCardReaderInfo;
    }

    @Override
    public ACDLoadkeyResult loadKey(ACDLoadkeyRequest loadkeyRequest) {
        // Key type, data and check value are passed straight through. The success flag is copied,
        // and the numeric error code is turned into a string, so 5 becomes "5".
        LoadKeyResult loadKeyResult = swiperCommandController.loadKey(loadkeyRequest.getKeyType(), loadkeyRequest.getKeyData(), loadkeyRequest.getCheckValue());
        ACDLoadkeyResult acdLoadkeyResult = new ACDLoadkeyResult();
        acdLoadkeyResult.setSuccess(loadKeyResult.getsuccess());
        acdLoadkeyResult.setErrorCode(loadKeyResult.geterrcode().getErrorCode() + "");

        return acdLoadkeyResult;
    }

    @Override
    public ACDBaseResult loadIcPublicKey(ACDICPublicKey key) {

        // BeanUtils.copyProperties builds the controller's request type from the key's properties.
        AddPublicKeyRequest request = BeanUtils.copyProperties(AddPublicKeyRequest.class,key);

        AddPublicKeyResult result = swiperCommandController.addICPublicKey(request);

        ACDBaseResult baseResult = new ACDBaseResult();
        // The error code is copied only when present. Success is set only when the result reports
        // 0; otherwise it keeps the ACDBaseResult default.
        if(result.getErrorCode() != null) {
            baseResult.setErrorCode(String.valueOf(result.getErrorCode().getErrorCode()));
        }

        if(result.getSuccess() == 0) {
            baseResult.setSuccess(true);
        }

        return baseResult;
    }

    @Override
    public ACDBaseResult loadIcAppPara(ACDICAppPara para) {

        // Uses the same mapping as loadIcPublicKey: properties are copied into the request type,
        // and a success value of 0 is the only one that marks the result successful.
        AddICAppParamRequest request = BeanUtils.copyProperties(AddICAppParamRequest.class,para);

        AddICAppParamResult result = swiperCommandController.addICAppParam(request);

        ACDBaseResult baseResult = new ACDBaseResult();
        if(result.getErrorCode() != null) {
            baseResult.setErrorCode(String.valueOf(result.getErrorCode().getErrorCode()));
        }

        if(result.getSuccess() == 0) {
            baseResult.setSuccess(true);
        }
        return baseResult;
    }

    @Override
    public ACDMacResult calculateMac(ACDCalculateMacRequest request) {

        // Track number and data go to the controller unchanged. The success flag and MAC are
        // copied back even when an error code is present.
        MacDataResult dataResult = swiperCommandController.calculateMac(request.getTrackNo(),request.getData());

        ACDMacResult macResult = new ACDMacResult();
        if(dataResult.getErrorCode() != null) {
            macResult.setErrorCode(String.valueOf(dataResult.getErrorCode().getErrorCode()));
        }

        macResult.setSuccess(dataResult.isSuccess());

        macResult.setResutMac(dataResult.getMac());

        return macResult;

    }

    @Override
    public void clearScreen() {
        swiperCommandController.clearScreen();
    }

    @Override
    public String fetchEncryptSecTrackInfo(String algorithm) {
        // A null result from the controller is returned as null. Otherwise the bytes come back as
        // a hex string with two characters per byte.
        byte[] trackData = swiperCommandController.fetchEncryptSecTrackInfo(algorithm);

        if(trackData == null) {
            return null;
        }

        return  HexUtils.bytesToHexString(trackData);
    }

    @Override
    public void secondIssuance(ACDSecondIssuanceRequest secondIssuanceRequest, ACDDriverOperateListener  listener) {
        // The caller's listener is attached first because the shared listener performs the
        // issuance and reports through it. The TLV data is decoded into AposICCardDataInfo and
        // given the request's auto code before being handed over.
        operateListener.setOperateListener(listener);
        operateListener.setConnectListener(connDriverListener);
        AposICCardDataInfo cardDataInfo = TlvUtil.decodeTlv(secondIssuanceRequest.getIcCardTlvData(),AposICCardDataInfo.class);
        cardDataInfo.setAutoCode(secondIssuanceRequest.getAutoCode());
        operateListener.secondIssuance(cardDataInfo);
    }

    @Override
    public ACDDevicePower achievePower() {

        // Any exception while fetching or converting the power, including a null power result, is
        // logged and turns into a null return.
        try {

            DevicePowerDataInfo powerDataInfo =swiperCommandController.fetchDevicePower();

            ACDDevicePower devicePower = new ACDDevicePower();
            // The power is converted with Float.valueOf, and the error code is turned into a
            // string by concatenation.
            devicePower.setPower(Float.valueOf(powerDataInfo.getPower()));
            devicePower.setSuccess(powerDataInfo.isSuccess());
            devicePower.setErrorCode( powerDataInfo.getErrorCode() + "");

            return devicePower;
        }catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG,"error  " + e);
        }

        return  null;
    }

    /**
     * Peripheral search results, LCD display and recording are not supported, so these methods do
     * nothing.
     */
    @Override
    public void addSearchResultWithPeripherals(List<String> addressList) {

    }

    @Override
    public void showLCD(String info, int showTime) {

    }

    @Override
    public void startRecord(String savePath) {

    }

    @Override
    public void stopRecord() {

    }

    /**
     * Fixed capability flags: power reporting is available, which matches the working
     * achievePower, and recording is not, which matches the empty recording methods.
     */
    @Override
    public boolean hasDevicePower() {
        return true;
    }

    @Override
    public boolean isCanRecord() {
        return false;
    }

    @Override
    public boolean isSupportAchievePower() {
        return true;
    }

    /**
     * Fixed identity values for this reader: type code 11, Bluetooth communication, and the names
     * and Bluetooth prefix below.
     */
    @Override
    public int getCardReaderType() {
        return  11;
    }

    @Override
    public int getCommunicationMode() {
        return DeviceCommunicationTypes.COMM_BLUETOOTH;
    }

    @Override
    public String getCardReadCnName() {
        return "5S 型";
    }

    @Override
    public String getCardReadEnName() {
        return "APOS 5S";
    }

    /**
     * Key and MAC key updates are always reported as needed, and IC support with initialised IC
     * parameters is always reported.
     */
    @Override
    public boolean isNeedUpdateKey() {
        return true;
    }

    @Override
    public boolean isNeedUpdateMacKey() {
        return true;
    }

    @Override
    public boolean isSupportIC() {
        return true;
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
    public boolean isSupportStorageICVersion() {
        return false;
    }

    @Override
    public int getPinpadType() {
        return 0;
    }

    @Override
    public String getBluetoothNamePrefix() {
        return "APOS5";
    }



}
