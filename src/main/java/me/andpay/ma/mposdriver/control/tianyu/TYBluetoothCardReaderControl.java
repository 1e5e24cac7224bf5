/*
 * Adapts a Bluetooth card reader to the app's ACDDriverController contract through an
 * ADriverManagerController created by MPosTYDriver. The controller exists only between loadDirver
 * and unLoadDriver, and most device calls use it unchecked, so calling them outside that window
 * throws. Swipe, MAC, key and IC parameter requests are translated field by field from the app's
 * ACD models into ADriver models, and the results are translated back. Asynchronous outcomes flow
 * through a BaseOperateListener that wraps the caller's listener. Unlike a screenless driver,
 * showLCD here forwards text to the reader, and closeDevice swallows every exception.
 */
package me.andpay.ma.mposdriver.control.tianyu;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cylalix.hefulib.MPosTYDriver;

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
import me.andpay.ma.mposdriver.inner.api.base.ACDDriverConnectListener;
import me.andpay.ma.mposdriver.inner.api.base.ACDDriverController;
import me.andpay.ma.mposdriver.inner.api.base.impl.BaseOperateListener;
import me.andpay.ma.mposdriver.inner.api.base.impl.BaseSetCommonListener;
import me.andpay.ma.mposdriver.inner.api.util.ADriverLogImpl;
import me.andpay.timobileframework.util.tlv.TlvUtil;

/**
 * 天喻8蓝牙读卡器控制类
 */
public class TYBluetoothCardReaderControl implements ACDDriverController {

    /**
     * Log tag built from the runtime class name, used when stopping a swipe fails.
     */
    private String TAG = getClass().getSimpleName();

    /**
     * Driver handle set by loadDirver and cleared by unLoadDriver; every device call here goes
     * through it.
     */
    private ADriverManagerController controller;

    /**
     * Created only on the first load, so repeated loads reuse one log sink.
     */
    private ADriverLogImpl aDriverLogImpl;

    @Override
    public int getPinpadType() {
        // Fixed pin pad type code, 1 for this model.
        return 1;
    }

    @Override
    public void showLCD(String msg, int timeout) {
        // The timeout is sent as its decimal text, so 30 becomes "30". A null controller throws
        // here.
        controller.showLCD(msg, String.valueOf(timeout));
    }

    @Override
    public void loadDirver(Context context, ACDDriverConnectListener connectionListener) {
        // The last argument, 1 here, goes unchanged to MPosTYDriver.loadTYDriver, and the caller's
        // connect listener is wrapped in BaseSetCommonListener.
        controller = MPosTYDriver.loadTYDriver(context, new BaseSetCommonListener(connectionListener), 1);
        if (aDriverLogImpl == null) {
            aDriverLogImpl = new ADriverLogImpl();
        }
        // Reinstalled as the global driver log instance on every load, not only when the sink is
        // first created.
        ADriverLogUtil.setLogInstance(aDriverLogImpl);
    }

    @Override
    public void unLoadDriver() {
        // After the driver is unloaded the handle is nulled, so later device calls need a fresh
        // loadDirver.
        MPosTYDriver.unLoadTYDriver();
        controller = null;
    }

    @Override
    public void startSwiper(ACDOperateRequest request, ACDDriverOperateListener operateListener) {
        // Any mode other than "010" is treated as "011", so an unexpected value silently takes the
        // IC path. A null operation mode throws.
        if (request.getOperationMode().equals("010")) {
            ADriverSwipeRequest aDriverSwipeRequest = new ADriverSwipeRequest();
            // Starts at zero so that a missing request amount reaches the driver as zero rather
            // than null.
            BigDecimal amt = BigDecimal.ZERO;
            if (request.getAmt() != null) {
                amt = request.getAmt();
            }
            aDriverSwipeRequest.setAmt(amt != null ? amt : null);
            aDriverSwipeRequest.setOperationMode("010");
            aDriverSwipeRequest.setTraceNo(request.getTraceNo());
            // The PAN is forwarded only in the "010" branch.
            aDriverSwipeRequest.setPan(request.getPan());
            controller.startUserOperate(aDriverSwipeRequest, new BaseOperateListener(operateListener));
        } else {
            ADriverSwipeRequest aDriverSwipeRequest = new ADriverSwipeRequest();
            BigDecimal amt = BigDecimal.ZERO;
            if (request.getAmt() != null) {
                amt = request.getAmt();
            }
            aDriverSwipeRequest.setAmt(amt != null ? amt : null);
            aDriverSwipeRequest.setOperationMode("011");
            aDriverSwipeRequest.setTraceNo(request.getTraceNo());
            // icNeedSwipe is always true on this path, openICC follows the request, and the PAN is
            // not sent.
            aDriverSwipeRequest.setIcNeedSwipe(true);
            aDriverSwipeRequest.setOpenICC(request.isOpenICC());
            controller.startUserOperate(aDriverSwipeRequest, new BaseOperateListener(operateListener));
        }
    }

    @Override
    public void stopSwiper(ACDDriverOperateListener operateListener) {
        try {
            // Exceptions, including those from a missing controller, are printed and logged under
            // TAG rather than propagated.
            controller.stopUserOperate(new BaseOperateListener(operateListener));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "stop Swiper" + e);
        }
    }

    @Override
    public ACDOpenDeviceResult asynOpenDevice(String deviceIdentifier) {
        // Returns the driver's open result directly, copying the success flag, error code and KSN.
        ADriverOpenDivceResult aDriverOpenDivceResult = controller.openDevice(deviceIdentifier);
        ACDOpenDeviceResult acdOpenDeviceResult = new ACDOpenDeviceResult();
        acdOpenDeviceResult.setSuccess(aDriverOpenDivceResult.isSuccess());
        acdOpenDeviceResult.setErrorCode(aDriverOpenDivceResult.getErrorCode());
        acdOpenDeviceResult.setKsn(aDriverOpenDivceResult.getKsn());
        return acdOpenDeviceResult;
    }

    @Override
    public void closeDevice() {
        // Every exception is swallowed without logging, so a close failure or a missing driver is
        // invisible to callers.
        try{
            controller.closeDevice();
        }catch(Exception e){}
    }

    @Override
    public ACDCardReaderInfo getDeviceInfo() {
        // Copies the driver's key flags, IC versions, battery and charging state one field at a
        // time; a null driver result would throw.
        ACDCardReaderInfo deviceInfo = new ACDCardReaderInfo();
        ADriverDeviceInfoResult aDriverDeviceInfoResult = controller.getDeviceInfo();
        deviceInfo.setKsn(aDriverDeviceInfoResult.getKsn());
        deviceInfo.setInitMasterKey(aDriverDeviceInfoResult.isInitMasterKey());
        deviceInfo.setErrorCode(aDriverDeviceInfoResult.getErrorCode());
        deviceInfo.setIcPubKeyVersion(aDriverDeviceInfoResult.getIcPubKeyVersion());
        deviceInfo.setSuccess(aDriverDeviceInfoResult.isSuccess());
        deviceInfo.setBattery(aDriverDeviceInfoResult.getBattery());
        deviceInfo.setCharging(aDriverDeviceInfoResult.isCharging());
        deviceInfo.setIcParamVersion(aDriverDeviceInfoResult.getIcParamVersion());
        deviceInfo.setInitDataKey(aDriverDeviceInfoResult.isInitDataKey());
        deviceInfo.setInitMacKey(aDriverDeviceInfoResult.isInitMacKey());
        deviceInfo.setInitPinKey(aDriverDeviceInfoResult.isInitPinKey());
        return deviceInfo;
    }

    @Override
    public ACDLoadkeyResult loadKey(ACDLoadkeyRequest loadkeyRequest) {
        ADriverKey key = new ADriverKey();
        key.setCheckValue(loadkeyRequest.getCheckValue());
        key.setKeyData(loadkeyRequest.getKeyData());
        // The key type reaches the driver as String.valueOf text, for example 2 as "2".
        key.setKeyType(String.valueOf(loadkeyRequest.getKeyType()));
        ADriverResult aDriverResult = controller.loadKey(key);
        ACDLoadkeyResult acdLoadkeyResult = new ACDLoadkeyResult();
        acdLoadkeyResult.setErrorCode(aDriverResult.getErrorCode());
        acdLoadkeyResult.setSuccess(aDriverResult.isSuccess());
        return acdLoadkeyResult;
    }

    @Override
    public ACDBaseResult loadIcPublicKey(ACDICPublicKey icPublicKey) {
        Set<String> keySets = new HashSet<String>();
        // The public key is TLV-encoded as a single string, so the driver receives a one-element
        // set plus the separate key version.
        keySets.add(TlvUtil.encodeTvl(icPublicKey));
        ADriverResult aDriverResult = controller.loadIcPublicKey(keySets, icPublicKey.getKeyVersion());
        ACDBaseResult acdBaseResult = new ACDBaseResult();
        acdBaseResult.setErrorCode(aDriverResult.getErrorCode());
        acdBaseResult.setSuccess(aDriverResult.isSuccess());
        return acdBaseResult;
    }

    @Override
    public ACDBaseResult loadIcAppPara(ACDICAppPara icPara) {
        Set<String> paramSets = new HashSet<String>();
        // Like the public key, the app parameters form a one-element TLV set, and the parameter
        // version is passed separately.
        paramSets.add(TlvUtil.encodeTvl(icPara));
        ADriverResult aDriverResult = controller.loadIcParam(paramSets, icPara.getParamVersion());
        ACDBaseResult acdBaseResult = new ACDBaseResult();
        acdBaseResult.setErrorCode(aDriverResult.getErrorCode());
        acdBaseResult.setSuccess(aDriverResult.isSuccess());
        return acdBaseResult;
    }

    @Override
    public ACDMacResult calculateMac(ACDCalculateMacRequest calculateMacRequest) {
        // The track number, amount and data are passed through unchanged.
        ADriverMacResult result = controller.calculateMac(calculateMacRequest.getTrackNo(), calculateMacRequest.getAmt(), calculateMacRequest.getData());
        if (result != null) {
            ACDMacResult acdMacResult = new ACDMacResult();
            acdMacResult.setResutMac(result.getMac());
            acdMacResult.setErrorCode(result.getErrorCode());
            acdMacResult.setSuccess(result.isSuccess());
            return acdMacResult;
        }
        // Callers receive null, not a failed result, when the driver returns no MAC result.
        return null;
    }


    @Override
    public String getCardReadEnName() {
        return "APOS 8";
    }

    @Override
    public String getCardReadCnName() {
        return "8 型";
    }

    @Override
    public int getCardReaderType() {
        // Reader type code 8 identifies this model.
        return 8;
    }

    @Override
    public int getCommunicationMode() {
        return DeviceCommunicationTypes.COMM_BLUETOOTH;
    }

    @Override
    public String getBluetoothNamePrefix() {
        // Bluetooth name prefix for this model; "APOS8S" does not start with it because of the
        // hyphen.
        return "APOS8-";
    }

    @Override
    public boolean hasDevicePower() {
        return true;
    }

    @Override
    public ACDDevicePower achievePower() {
        return null;
    }

    @Override
    public boolean isSupportIC() {
        return true;
    }

    @Override
    public void clearScreen() {

    }

    @Override
    public boolean isSupportStorageICVersion() {
        return true;
    }

    @Override
    public boolean isSupportAchievePower() {
        return true;
    }

    @Override
    public boolean isICParamsInit() {
        return true;
    }

    @Override
    public void addSearchResultWithPeripherals(List<String> peripherals) {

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
    public void startRecord(String savePath) {

    }

    @Override
    public void stopRecord() {

    }

    @Override
    public boolean isSupportDolby() {
        return false;
    }

    @Override
    public boolean isCanRecord() {
        return false;
    }

    @Override
    public void secondIssuance(ACDSecondIssuanceRequest acdSecondIssuanceRequest, ACDDriverOperateListener operateListener) {
        BaseOperateListener baseOperateListener = new BaseOperateListener(operateListener);
        // Attaching the request first lets the listener read it when the authorisation result
        // comes back.
        baseOperateListener.setSecondIssuanceRequest(acdSecondIssuanceRequest);
        // The driver is called only when a controller exists and both the TLV data and the auth
        // code are non-empty. Otherwise the call returns without sending anything, and nothing
        // here notifies the listener.
        if (controller != null && !TextUtils.isEmpty(acdSecondIssuanceRequest.getIcCardTlvData()) && !TextUtils.isEmpty(acdSecondIssuanceRequest.getAutoCode())) {
            controller.txnICAuth(acdSecondIssuanceRequest.getIcCardTlvData(), acdSecondIssuanceRequest.getAutoCode(), baseOperateListener);
        }
    }

    @Override
    public String fetchEncryptSecTrackInfo(String secondTrackEncyptInfo){
        // Always null: this reader yields no second-track data through this call.
        return null;
    }

}
