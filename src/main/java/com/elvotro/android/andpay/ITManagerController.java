/*
 * Adapts a Bluetooth card-reader command controller to the ADriverManagerController interface used
 * by the payment layer. Each interface method builds the device command's arguments and calls the
 * shared BLECommandController. It then turns the CommandReturn into an ADriver result object or a
 * listener callback, and treats a null return or a non-zero Return_Result as failure. Reader
 * events arrive through the inner ITCommunicationListener, which forwards them to the
 * ADriverListener last stored by startUserOperate, stopUserOperate or txnICAuth. IC public-key and
 * AID loads store a version string on the device, and getDeviceInfo reads it back with the same
 * parameter keys.
 */
package com.elvotro.android.andpay;

import android.content.Context;
import android.text.TextUtils;

import com.elvotro.android.bluetooth.DeviceSearchListener;
import com.elvotro.android.ftf.Util;
import com.elvotro.android.lib.Logger;
import com.elvotro.protol.android.BLECommandController;
import com.elvotro.protol.android.CommandReturn;
import com.elvotro.protol.android.CommunicationListener;
import com.elvotro.protol.android.TransactionDateTime;
import com.elvotro.protol.android.TransactionInfo;
import com.elvotro.protol.android.TransationCurrencyCode;
import com.elvotro.protol.android.TransationTime;
import com.elvotro.protol.android.TransationType;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Set;

import me.andpay.adriver.ADriverCheckUpdateListener;
import me.andpay.adriver.ADriverListener;
import me.andpay.adriver.ADriverLoadPackageListener;
import me.andpay.adriver.ADriverManagerController;
import me.andpay.adriver.ADriverSetCommonListener;
import me.andpay.adriver.model.ADriverDeviceInfoResult;
import me.andpay.adriver.model.ADriverDeviceParams;
import me.andpay.adriver.model.ADriverKey;
import me.andpay.adriver.model.ADriverMacResult;
import me.andpay.adriver.model.ADriverOpenDivceResult;
import me.andpay.adriver.model.ADriverOperateResult;
import me.andpay.adriver.model.ADriverResult;
import me.andpay.adriver.model.ADriverSwipeRequest;

public class ITManagerController implements ADriverManagerController {

    private Context                    mContext;


    private Logger                      logger          = Logger
            .getInstance(ITManagerController.class);

    /**
     * Parameter keys shared by addParameter, which stores a version under them, and getParameter,
     * which reads that version back for getDeviceInfo.
     */
    private static final int            IC_PUBKEY_VER  = 1;
    private static final int            IC_PARAM_VER    = 2;


    /**
     * Obtained once in the constructor with this instance's communication listener; release frees
     * it but keeps the reference, while unLoadDriver frees it and sets it to null.
     */
    BLECommandController         itcommm = null;
    ITCommunicationListener             itCommunicationListener;
    ADriverSetCommonListener           aDriverSetCommonListener;
    /**
     * Replaced by every call that takes a listener; callbacks from ITCommunicationListener are
     * dropped while it is still null.
     */
    ADriverListener                    aDriverListener;

    /**
     * Instances come only from loadDriver, which passes the context and the common listener
     * straight through.
     */
    private ITManagerController(Context context, ADriverSetCommonListener listener) {


        this.mContext = context;
        itCommunicationListener = new ITCommunicationListener();
        aDriverSetCommonListener=listener;
        // itCommunicationListener has to be built before this line because it is handed to the
        // controller here and receives all reader events.
        itcommm = BLECommandController.GetInstance(context, itCommunicationListener);
    }

    /**
     * 加载驱动
     */
    public static ITManagerController loadDriver(Context context, ADriverSetCommonListener listener) {
        return new ITManagerController(context, listener);
    }


    private final class ITCommunicationListener implements
            CommunicationListener {


        /**
         * 刷卡功能超时
         */
        @Override
        public void onTimeout() {
            if (null != aDriverListener) {
                aDriverListener.onSwiperTimeout();
            }
        }

        /**
         * 操作出错
         */
        @Override
        public void onError(int errcode, String msg) {

            if (null != aDriverListener) {
                // Code -2 is reported to the common listener as a disconnect, -2001 becomes
                // onSwipeError, and any other code passes its message to onUserOperateError; none
                // of these, the disconnect included, is forwarded unless aDriverListener is set.
                if (errcode == -2) {

                    aDriverSetCommonListener.onDeviceDisConnect();
                } else if (errcode == -2001) {
                    logger.debug("刷卡出错回调。。。。");
                    aDriverListener.onSwipeError();

                } else {
                    aDriverListener.onUserOperateError(msg);
                }
            }
        }

        /**
         * 等待刷卡
         */
        @Override
        public void onWaitingcard() {
            if (null != aDriverListener) {
                aDriverListener.onWaitingSwipe("请刷卡");
            }
        }

        /**
         * 等待输入密码
         */
        @Override
        public void onWaitingPin() {
            if (null != aDriverListener) {
                aDriverListener.onWaitInputPassword(null, null);

            }
        }

        /**
         * 等待操作
         */
        @Override
        public void onWaitingOper() {
            // Reports the same swipe prompt as onWaitingcard.
            if (null != aDriverListener) {
                aDriverListener.onWaitingSwipe("请刷卡");
            }
        }

        /**
         * 信息回调
         */
        @Override
        public void onShowMessage(String msg) {

        }

        /**
         * 插ic卡
         */
        @Override
        public void onICWaitingOper() {
            if (null != aDriverListener) {
                aDriverListener.onICReading();
            }
        }

    }


    /**
     * 用户开始操作(刷卡)
     */
    @Override
    public void startUserOperate(ADriverSwipeRequest request,
                                 ADriverListener listener) {
        // Stored before the command is sent so that waiting, PIN and IC events raised during the
        // swipe reach this listener.
        this.aDriverListener = listener;
        int swipeCode=0;
        TransactionInfo transactionInfo = new TransactionInfo();

        // Date and time are formatted from one Date object, so both describe the same instant, as
        // yyMMdd and HHmmss.
        Date now = new Date();
        TransactionDateTime transactionDateTime = new TransactionDateTime();
        transactionDateTime.setDateTime(new SimpleDateFormat("yyMMdd", Locale.US).format(now));

        TransationTime transationTime = new TransationTime();
        transationTime.setTime(new SimpleDateFormat("HHmmss", Locale.US).format(now));

        TransationCurrencyCode transationCurrencyCode = new TransationCurrencyCode();
        transationCurrencyCode.setCode("0156");

        TransationType transationType = new TransationType();
        transationType.setType("00");
        transactionInfo.setDateTime(transactionDateTime);
        transactionInfo.setCurrencyCode(transationCurrencyCode);
        transactionInfo.setTime(transationTime);
        transactionInfo.setType(transationType);
        // 终端模式
        swipeCode = Util.binaryStr2Byte("10000011");

        // 交易金额
        String amount = null;
        if (request.getAmt() != null) {
            BigDecimal amt = request.getAmt();
            // Converts to minor units as a whole number, e.g. 12.345 becomes 1234.5, rounds half
            // up to 1235 and is sent as "1235"; a null amount is sent as null.
            amount = amt.multiply(BigDecimal.valueOf(100))
                    .setScale(0, BigDecimal.ROUND_HALF_UP).toString();
        }

        // 密码键盘设置
        int cmdPinKey = 0;
        //刷卡超时时间
        int timeout = request.getSwiperTimeout();
        // Sets a lower bound on the timeout: a request of 10 is sent as 30, while 45 stays 45.
        if(timeout < 30) {
            timeout = 30;
        }



        // Only the first two bytes are set; the last two stay zero.
        byte[] keys=new byte[4];
        keys[0]=(byte)swipeCode;
        keys[1]=3;
        // The outcome comes back in the returned CommandReturn, so the result is built after this
        // call returns; the trace number is a hex string turned into bytes.
        CommandReturn ret = itcommm.statEmvSwiperI21((byte) cmdPinKey, keys, Util.hexStringToByteArray(request.getTraceNo()), amount, null, timeout, transactionInfo);

        ADriverOperateResult result = new ADriverOperateResult();
        // A null return or a non-zero result leads to onSwipeError with no result object.
        if (null != ret && ret.Return_Result == 0) {
            logger.debug("刷卡正确应答");

            // Optional binary fields are copied only when present, each turned into a hex string
            // by Util.BinToHex.
            result.setEnAllTrackData(ret.encTrack);

            if (ret.Return_PSAMNo != null) {
                result.setKsn(Util.BinToHex(ret.Return_PSAMNo, 0,
                        ret.Return_PSAMNo.length));
            }

            if (ret.emvDataInfo != null) {
                result.setTlvICData(Util.BinToHex(ret.emvDataInfo, 0,
                        ret.emvDataInfo.length));
            }

            if (ret.CardSerial != null) {

                result.setCardSerialNumber(Util
                        .BinToHex(ret.CardSerial, 0, ret.CardSerial.length));
            }

            // 操作的模式
            result.setOperationMode("001");

            // Only when the request sets isIcNeedSwipe and the card type is 2 does the listener
            // get onICSwipeRefuse instead of onOperateComplete; every other case completes with
            // the result.
            if (request.isIcNeedSwipe()) {

                // CardType 为 2 时拒绝降级交易
                if (ret.CardType == 2) {
                    aDriverListener.onICSwipeRefuse("不允许降级交易");
                } else
                    aDriverListener.onOperateComplete(result);
            } else {
                aDriverListener.onOperateComplete(result);
            }

        } else {

            aDriverListener.onSwipeError();
        }
    }

    /**
     * 退出刷卡
     */
    @Override
    public void stopUserOperate(ADriverListener listener) {

        // onOperateCancel is called on the argument only when Get_CommExit succeeds; a failed exit
        // is only logged and the listener hears nothing.
        aDriverListener=listener;
        CommandReturn  result = itcommm.Get_CommExit();
        if (null != result && result.Return_Result == 0) {
            logger.debug("退出成功");
            listener.onOperateCancel();

        } else {
            logger.debug("退出失败");

        }
    }

    /**
     * 释放资源
     */
    public void release(){
        itcommm.release();
    }

    /**
     * 卸载驱动(释放资源)
     */
    public void unLoadDriver() {

        // Unlike release, this also clears the reference.
        if (itcommm != null) {
            itcommm.release();
            itcommm = null;
        }
    }

    public void comm_reset() {

        itcommm.comm_reset();
    }


    @Override
    public void txnICAuth(String issuerScript, String resultInfo, final ADriverListener listener) {
        aDriverListener = listener;
        byte[] iss = null;
        // A blank or whitespace-only script is sent as null, and a blank result code falls back to
        // "00".
        if(issuerScript != null && !"".equals(issuerScript.trim())) {
            iss = Util.hexStringToByteArray(issuerScript);
        }
        String result = "00";
        if(resultInfo != null && !TextUtils.isEmpty(resultInfo.trim())) {
            result = resultInfo;
        }

        CommandReturn ret = itcommm.secondIssuanceRe(result, iss);
        if (ret != null && ret.Return_Result == 0) {
            // The buffer is only for the debug log; the listener gets the separate res and message
            // values.
            StringBuffer sbuf = new StringBuffer();
            sbuf.append("resultIC:" + ret.resultIC + "\n");
            if (ret.resuiltScriptIC != null) {
                sbuf.append("resuiltScriptIC:"
                        + Util.BinToHex(ret.resuiltScriptIC, 0,
                        ret.resuiltScriptIC.length) + "\n");
            }

            String res = null;
            if (ret.resuiltDataIC != null) {
                res = Util.BinToHex(ret.resuiltDataIC, 0,
                        ret.resuiltDataIC.length);
                sbuf.append("resuiltDataIC:"
                        + res + "\n");
            }
            logger.debug(sbuf.toString());

            String message = null;
            // Only resultIC 0x86 produces a message; any other non-zero value leaves it null, and
            // the listener is still told the call succeeded.
            if (ret.resultIC != 0) {
                if(ret.resultIC == 0x86) {
                    message = "IC卡已释放";
                }
            }

            // res is null when the device returns no IC data.
            aDriverListener.onICFinished(true, res, message);

        } else {
            // Any failed or null command return is reported with the same fixed timeout message.
            aDriverListener.onICFinished(false, null, "卡片通讯超时");
        }
    }


    @Override
    public ADriverOpenDivceResult openDevice(String configuration) {
        ADriverOpenDivceResult openDivceResult = new ADriverOpenDivceResult();

        CommandReturn ret;

        // The connection style is set to true before every open.
        itcommm.setConectStyle(true);

        // Zero means the device opened; onDeviceConnect fires before the KSN read, so a failed KSN
        // read still leaves a connect callback while the result reports failure.
        int open = itcommm.openDevice(configuration);
        if (open == 0) {


            aDriverSetCommonListener.onDeviceConnect();

            ret = itcommm.getKsnI21();
            String ksn = null;
            // A null ret is reported as a failed KSN read.
            if (ret != null && ret.Return_Result == 0) {

                ksn = Util.BinToHex(ret.ksn, 0, ret.ksn.length);


                openDivceResult.setSuccess(true);
                openDivceResult.setKsn(ksn);
            } else {


                openDivceResult.setSuccess(false);

                openDivceResult.setErrorCode("获取KSN失败");
            }


        } else {


            // A failed open gives no error code, only success false and a disconnect callback.
            openDivceResult.setSuccess(false);
            aDriverSetCommonListener.onDeviceDisConnect();

        }

        return openDivceResult;
    }

    /**
     * Found devices go straight to the given listener; this class keeps no list of them.
     */
    public void searchDevices(DeviceSearchListener listener) {

        itcommm.searchDevices(listener);
    }

    public void stopSearchDevices() {

        itcommm.stopSearchDevices();
    }

    @Override
    public void closeDevice() {
        itcommm.closeDevice();
    }

    @Override
    public boolean isConnect() {

        return itcommm.isConnected();
    }


    /**
     * Does nothing, and the listener is never called.
     */
    @Override
    public void checkUpdate(String content, ADriverCheckUpdateListener listener) {

    }

    @Override
    public ADriverDeviceInfoResult getDeviceInfo() {

        ADriverDeviceInfoResult infoResult = new  ADriverDeviceInfoResult();

        // One device command supplies the KSN, version and initial key fields.
        CommandReturn ret = itcommm.getTerminalTypeReNew();


        // A null return yields an empty result with no fields set.
        if (ret != null) {

            if(ret.terminalNum != null){
                infoResult.setKsn(Util.BinToHex(ret.terminalNum, 0, ret.terminalNum.length));
            }

            // The same version bytes fill both the app and firmware versions and are decoded with
            // the platform default charset.
            infoResult.setAppVersion(new String(ret.versionNum));
            infoResult.setFirmwareVersion(new String(ret.versionNum));
            infoResult.setInitMasterKey(ret.TMK);
            infoResult.setInitPinKey(ret.PINkey);
            infoResult.setInitDataKey(ret.DESkey);
            infoResult.setInitMacKey(ret.MACkey);

            // Each getParameter call sends its own device command and gives null when the read
            // fails.
            infoResult.setIcParamVersion(getParameter(IC_PARAM_VER));
            infoResult.setIcPubKeyVersion(getParameter(IC_PUBKEY_VER));

        }
        return infoResult;
    }


    /**
     * 加载密钥
     */
    @Override
    public ADriverResult loadKey(ADriverKey key) {
        // An unknown key type returns this result with success never set and only logs the
        // problem.
        ADriverResult result = new ADriverResult();

        // 密钥数据后接 4 字节校验值
        byte[] allkey = new byte[key.getKeyData().length
                + 4];

        // The buffer holds the key data followed by exactly four check-value bytes, e.g. a 16-byte
        // key gives 20 bytes; a check value shorter than four bytes makes this arraycopy throw
        // IndexOutOfBoundsException.
        System.arraycopy(key.getKeyData(), 0, allkey, 0, key.getKeyData().length);
        System.arraycopy(key.getCheckValue(), 0, allkey, key.getKeyData().length, 4);



        // The type picks the command: "0" uses Get_TMK, while "1", "2" and "3" put the buffer in
        // the third, first and second slot of Get_RenewKey and pass null in the others.
        if ("0".equals(key.getKeyType())) {
            CommandReturn ret = itcommm.Get_TMK(allkey);

            if (null != ret && ret.Return_Result == 0) {

                result.setSuccess(true);
                // The error code field carries a message on success as well as on failure.
                result.setErrorCode("更新主密钥成功");
            } else {

                result.setSuccess(false);
                result.setErrorCode("更新主密钥失败");

            }
        } else if ("1".equals(key.getKeyType())) {
            CommandReturn ret = itcommm.Get_RenewKey(null, null, allkey);
            if (null != ret && ret.Return_Result == 0) {
                result.setSuccess(true);
                result.setErrorCode("更新磁道密钥成功");
            } else {
                result.setSuccess(false);
                result.setErrorCode("更新磁道密钥失败");
            }
        } else if ("2".equals(key.getKeyType())) {

            CommandReturn ret = itcommm.Get_RenewKey(allkey, null, null);
            if (null != ret && ret.Return_Result == 0) {
                result.setSuccess(true);
                result.setErrorCode("更新pin密钥成功");
            } else {
                result.setSuccess(false);
                result.setErrorCode("更新pin密钥失败");
            }

        } else if ("3".equals(key.getKeyType())) {
            CommandReturn ret = itcommm.Get_RenewKey(null, allkey, null);
            if (null != ret && ret.Return_Result == 0) {
                result.setSuccess(true);
                result.setErrorCode("更新mac密钥成功");
            } else {
                result.setSuccess(false);
                result.setErrorCode("更新mac密钥失败");
            }
        } else {
            logger.debug("密钥类型有误");
        }

        return result;
    }

    @Override
    public ADriverResult loadIcPublicKey(Set<String> publicKeys, String icPublicKeyVersion) {
        ADriverResult aDriverResult = new ADriverResult();
        int keyNumber = 1;
        // Entries are numbered from 1 in the Set's iteration order, sent as table 0, and each has
        // the hex prefix "31" added before conversion.
        for (String pubkey : publicKeys) {

            CommandReturn ret = itcommm.updateTerminalParameters(0, keyNumber++,
                    Util.hexStringToByteArray("31" + pubkey));
            // The version is saved once at the end, only when every entry loads. The loop stops at
            // the first failure, and entries already sent stay on the device. An empty set
            // returns a result whose success was never set.
            if (null == ret || ret.Return_Result != 0) {
                aDriverResult.setSuccess(false);
                aDriverResult.setErrorCode("公钥下载失败");
                break;
            }
            aDriverResult.setSuccess(true);
            aDriverResult.setErrorCode("公钥下载成功");
        }
        if (aDriverResult.isSuccess()) {
            addParameter(IC_PUBKEY_VER, icPublicKeyVersion);
        }

        return aDriverResult;
    }

    @Override
    public ADriverResult loadIcParam(Set<String> icParams, String icParamVersion) {
        ADriverResult aDriverResult = new ADriverResult();
        int keyNumber = 1;
        for (String aid : icParams) {

            // AIDs go to table 1 and are converted with Util.HexToBin, not hexStringToByteArray.
            CommandReturn ret = itcommm.updateTerminalParameters(1, keyNumber++,
                    Util.HexToBin("31" + aid));
            // Same rules as loadIcPublicKey: the version is saved once at the end, only when every
            // entry loads, and the loop stops at the first failure.
            if (null == ret || ret.Return_Result != 0) {
                aDriverResult.setSuccess(false);
                aDriverResult.setErrorCode("AID下载失败");
                break;
            }
            aDriverResult.setSuccess(true);
            aDriverResult.setErrorCode("AID下载成功");
        }
        if (aDriverResult.isSuccess()) {
            addParameter(IC_PARAM_VER, icParamVersion);
        }

        return aDriverResult;
    }

    /**
     * Builds a save record: two bytes of length for what follows them, a count of 1, the key, two
     * bytes of version length, then the version bytes. For example, version "1.0" on key 2 gives
     * 00 07 01 02 00 03 followed by the three version bytes.
     */
    private void addParameter(int key, String version) {
        logger.debug("addParameter");

        // Encoded with the platform default charset, so its length is measured in bytes, not
        // characters.
        byte[] versionBytes = version.getBytes();
        int len = versionBytes.length;
        byte[] data = new byte[versionBytes.length + 6];
        data[0] = (byte) ((data.length - 2) / 256);
        data[1] = (byte) ((data.length - 2) % 256);
        data[2] = 1;// 参数的个数
        data[3] = (byte) key;
        data[4] = (byte) (len / 256);
        data[5] = (byte) (len % 256);
        System.arraycopy(versionBytes, 0, data, 6, versionBytes.length);
        CommandReturn ret = itcommm.saveParameters(data);
        if (null != ret && ret.Return_Result == 0) {
            logger.debug("数据保存成功");

        } else {
            logger.debug("数据保存失败");

        }
    }

    /**
     * Asks for one parameter with the request 00 01 type. The reply holds the value length in
     * bytes 2–3 and the value from byte 4 on; a failed command or a missing payload gives null.
     */
    private String getParameter(int type) {
        logger.debug("getParameter");
        String result = null;
        byte[] value = new byte[3];
        value[0] = 0;
        value[1] = 1;
        value[2] = (byte) type;
        CommandReturn ret = itcommm.getTerminalParameters(value);
        if (null != ret && ret.Return_Result == 0) {
            logger.debug("数据上传成功");

            if (ret.terminalParameters != null) {
                String tp = Util.BinToHex(ret.terminalParameters, 0, ret.terminalParameters.length);
                logger.debug("终端参数: " + tp);
                // Length is read big-endian: bytes 00 03 at positions 2–3 mean three value bytes
                // starting at position 4.
                int len = (0xff & ret.terminalParameters[2]) * 256 + (0xff & ret.terminalParameters[3]);
                byte[] vardata = new byte[len];
                System.arraycopy(ret.terminalParameters, 4, vardata, 0, vardata.length);
                result = new String(vardata);
                logger.debug("result: " + result);


            }

        } else {
            logger.debug("数据上传失败");
        }
        return result;
    }


    @Override
    public ADriverMacResult calculateMac(String hexData, BigDecimal amount,
                                         String traceNo) {

        StringBuffer amountBuf = new StringBuffer();
        String am = null;
        byte[] bam = null;
        if (amount != null) {
            am = amount.multiply(BigDecimal.valueOf(100))
                    .setScale(0, BigDecimal.ROUND_HALF_UP).toString();

            // The amount in minor units is left-padded with zeros to 14 digits, e.g. 12.34 becomes
            // "1234" and then "00000000001234"; a longer string keeps only its first 14 digits.
            if (am.length() < 14) {

                for (int i = 0; i < 14 - am.length(); i++) {
                    amountBuf.append("0");
                }
            } else {

                am = am.substring(0, 14);
            }

            am = amountBuf.append(am).toString();

            // With a null amount bam stays null and is passed to the device as null.
            bam = Util.StringToBcd(am);
        }

        byte[] message = Util.HexToBin(hexData);

        // The message is a hex string decoded to bytes; the trace number is converted the same way
        // as in startUserOperate.
        CommandReturn ret = itcommm.calculateMac(
                0,
                1,
                message, bam,
                Util.hexStringToByteArray(traceNo));


        ADriverMacResult result = new ADriverMacResult();
        // Success depends only on a non-null MAC field; Return_Result is not checked here.
        if (null != ret && ret.Return_PSAMMAC != null) {
            result.setMac(Util.BcdToString(ret.Return_PSAMMAC));
            result.setErrorCode("mac计算成功");
            result.setSuccess(true);
        } else {
            result.setErrorCode("mac计算错误");
            result.setSuccess(false);
        }
        return result;
    }

    //IT Not support
    @Override
    public void loadAppPackage(File appFile, String appDigest, ADriverLoadPackageListener listener) {
    }

    //IT Not support
    @Override
    public ADriverResult startRecord(String s) {
        // This and every other unsupported operation below return null instead of an
        // ADriverResult, so callers must check for null.
        return null;
    }

    //IT Not support
    @Override
    public ADriverResult stopRecord() {
        return null;
    }

    //IT Not support
    @Override
    public ADriverResult showLCD(String s, String s1) {
        return null;
    }

    //IT Not support
    @Override
    public ADriverResult clearScreen() {
        return null;
    }

    //IT Not support
    @Override
    public ADriverResult setDeviceParams(ADriverDeviceParams adriverDeviceParams) {
        return null;
    }
}
