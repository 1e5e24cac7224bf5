/*
 * Drives a card-payment terminal through a device driver loaded by reflection. It connects over
 * the audio port for DeviceType.ME11 and over Bluetooth for other types, and offers card reading,
 * PIN entry, EMV IC-card transactions, key loading, MAC calculation, printing and parameter
 * access. startUserOperate runs one request on a worker thread held in mainThread, whose blocking
 * steps wait on an EventWaiter. Results and failures go back to the UserOperateListener through
 * Runnables posted to the Handler made in the constructor. Those Runnables read shared fields such
 * as errorCode, operateMode, operateResponse and iCCardDataInfo at run time, so each caller stores
 * the field before posting. openDevice must succeed before any call that uses device, and
 * stopUserOperate or closeDevice interrupt the worker and reset or destroy the device.
 */
package com.newland.andpay.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;

import com.BrisaZo.API.Hefu.DevicePowerDataInfo;
import com.BrisaZo.API.Hefu.HardwareSupport;
import com.BrisaZo.API.Hefu.ICCardDataInfo;
import com.BrisaZo.API.Hefu.LoadKeyResult;
import com.BrisaZo.API.Hefu.MacDataResult;
import com.BrisaZo.API.Hefu.OpenResult;
import com.BrisaZo.API.Hefu.OperateRequest;
import com.BrisaZo.API.Hefu.OperateResponse;
import com.BrisaZo.API.Hefu.UserOperateListener;
import com.BrisaZo.Controller.ICCardTxnController;
import com.BrisaZo.CtrImpl.HeFuSwiperBasic;
import com.BrisaZo.Data.ErrorCode;
import com.BrisaZo.Model.AddICAppParamRequest;
import com.BrisaZo.Model.AddICAppParamResult;
import com.BrisaZo.Model.AddPublicKeyRequest;
import com.BrisaZo.Model.AddPublicKeyResult;
import com.BrisaZo.Model.AddTerminalParamsRequest;
import com.BrisaZo.Model.AddTerminalParamsResult;
import com.BrisaZo.Utils.ByteUtils;
import com.newland.andpay.common.Const;
import com.newland.andpay.common.DeviceType;
import com.newland.andpay.listener.TransferListener;
import com.newland.mtype.BatteryChargeStatus;
import com.newland.mtype.BatteryInfoResult;
import com.newland.mtype.ConnectionCloseEvent;
import com.newland.mtype.Device;
import com.newland.mtype.DeviceDriver;
import com.newland.mtype.DeviceInfo;
import com.newland.mtype.ModuleType;
import com.newland.mtype.ProcessTimeoutException;
import com.newland.mtype.conn.DeviceConnParams;
import com.newland.mtype.event.DeviceEvent;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.log.DeviceLogger;
import com.newland.mtype.log.DeviceLoggerFactory;
import com.newland.mtype.module.common.cardreader.CardReader;
import com.newland.mtype.module.common.cardreader.OpenCardReaderEvent;
import com.newland.mtype.module.common.emv.AIDConfig;
import com.newland.mtype.module.common.emv.CAPublicKey;
import com.newland.mtype.module.common.emv.EmvModule;
import com.newland.mtype.module.common.emv.EmvTransController;
import com.newland.mtype.module.common.emv.EmvTransInfo;
import com.newland.mtype.module.common.emv.OnlinePinConfig;
import com.newland.mtype.module.common.emv.TerminalConfig;
import com.newland.mtype.module.common.lcd.LCD;
import com.newland.mtype.module.common.pin.AccountInputType;
import com.newland.mtype.module.common.pin.EncryptType;
import com.newland.mtype.module.common.pin.KekUsingType;
import com.newland.mtype.module.common.pin.MacAlgorithm;
import com.newland.mtype.module.common.pin.MacResult;
import com.newland.mtype.module.common.pin.PinInput;
import com.newland.mtype.module.common.pin.PinInputEvent;
import com.newland.mtype.module.common.pin.PinManageType;
import com.newland.mtype.module.common.pin.WorkingKey;
import com.newland.mtype.module.common.pin.WorkingKeyType;
import com.newland.mtype.module.common.printer.FontSettingScope;
import com.newland.mtype.module.common.printer.FontType;
import com.newland.mtype.module.common.printer.LiteralType;
import com.newland.mtype.module.common.printer.Printer;
import com.newland.mtype.module.common.printer.WordStockType;
import com.newland.mtype.module.common.swiper.Account;
import com.newland.mtype.module.common.swiper.SwipResult;
import com.newland.mtype.module.common.swiper.SwipResultType;
import com.newland.mtype.module.common.swiper.SwipResult_ME11;
import com.newland.mtype.module.common.swiper.Swiper;
import com.newland.mtype.module.common.swiper.SwiperReadModel;
import com.newland.mtype.tlv.TLVPackage;
import com.newland.mtype.util.ISOUtils;
import com.newland.mtypex.audioport.AudioPortV100ConnParams;
import com.newland.mtypex.bluetooth.BlueToothV100ConnParams;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Each instance comes from getInstance and holds at most one connection in device; openDevice,
 * isConnected and closeDevice serialise on the monitor of ME3X_DRIVER_NAME.
 */
public class DeviceControllerImpl extends HeFuSwiperBasic {

    /**
     * Loaded by name in the constructor. The same interned string also serves as the lock in
     * isConnected, openDevice and closeDevice, so every instance of this class shares that one
     * monitor.
     */
    private static final String ME3X_DRIVER_NAME = "com.newland.me.ME3xDriver";
    
    private DeviceLogger logger = DeviceLoggerFactory.getLogger(DeviceControllerImpl.class);

    /**
     * Progress entries sent by the onProgress Runnable; startTransfer puts the ON_GET_IC_CARD_INFO
     * key and value here before posting it, and a repeated put just overwrites the same key.
     */
    private Map<String, String> map = new HashMap<String, String>();
    // 设备
    private Device device;

    /**
     * Created without a Looper argument, so it posts to the looper of the thread that built this
     * controller; every listener callback sent through the Runnables below runs on that thread.
     */
    private Handler handler;

    /**
     * Set by setUserOperateListener. The Runnables skip the call while it is null, but the direct
     * calls in doOpenCardReader, startPininput, fetchDeviceInfo and TransferCallback use it as is,
     * so it must be set before opening the device or starting an operation.
     */
    private UserOperateListener listener;

    /**
     * Instance of the class named by ME3X_DRIVER_NAME; it stays null when loading fails in the
     * constructor, and openDevice calls connect on it.
     */
    private DeviceDriver driver;
    private Context context;

    /**
     * Terminal KSN cached by openDevice or createResponse from fetchDeviceInfo. The
     * connection-close listener clears it so the next connection reads it again, and openDevice
     * reports success only when it is non-null.
     */
    private String deviceKsn;

    // 当前操作模式
    private int operateMode;

    /**
     * Stored by TransferCallback.onRequestOnline together with iCCardDataInfo and read by the
     * onICRequestOnline and onRequestSelectApplication Runnables when they run.
     */
    private ICCardTxnController iCCardTxnController;
    private ICCardDataInfo iCCardDataInfo;

    /**
     * Read by the onICFinished Runnable; onEmvFinished hands its success flag straight to the
     * listener instead of through this field.
     */
    private boolean isEmvSuccess;

    /**
     * Written by createResponse and read by onDataReceive when it runs, so createResponse has to
     * come before posting onDataReceive, as it does at each call site here.
     */
    private OperateResponse operateResponse;
    /**
     * Code handed to listener.onError by the onError Runnable. Every path stores it right before
     * posting onError, and because the Runnable reads it later, a second store before the post
     * runs replaces the first.
     */
    private ErrorCode errorCode;

    /**
     * Set for ME11 once a card-reader open has been sent, so reset cancels the running command
     * instead of resetting the whole device; reset clears it again.
     */
    private boolean isCancleCardRead = false;

    /**
     * Chooses the connection kind, which card-reader call startTransfer uses, and the extra
     * IC-card and PIN steps for ME11, ME15 and ME3X.
     */
    private DeviceType deviceType;

    /**
     * Headset broadcast receiver, registered only for ME11. It is null while nothing is
     * registered, which lets registerListen and unregisterListen run more than once.
     */
    private HeadsetReceiver receiver;

    /**
     * Last plug state seen by HeadsetReceiver; starting false means the first plugged broadcast
     * posts onDeviceConnect.
     */
    private boolean _isHeadsetPluged = false;
    private AudioDeviceInnerState audiostate = AudioDeviceInnerState.STATE_DISCONNECTED;

    /**
     * Raised by stopUserOperate before it interrupts the worker, and cleared by startTransfer just
     * before startEmv. While true, TransferCallback.onError drops the error so a user stop is not
     * reported as an EMV failure.
     */
    private boolean isUserCancel = false;

    /**
     * Worker started by startUserOperate. stopUserOperate and closeDevice interrupt it, which ends
     * a blocked EventWaiter.await with InterruptedException, and then drop the reference.
     */
    private Thread mainThread;

    /**
     * 音频设备内部状态值
     * 
     */
    public enum AudioDeviceInnerState {
        STATE_CONNECTED, // 已经连接
        STATE_DISCONNECTED // 已经断开连接
    }

    /**
     * Private constructor.
     * 
     * @param context
     *            {@link Context}
     */
    private DeviceControllerImpl(Context context, DeviceType deviceType) {
        // Stores the type and context and creates the Handler before loading the driver, because
        // the failure paths post onError through that Handler. The Runnable fields are already
        // assigned here, since field initializers and the initializer block run before the
        // constructor body. A failed load returns early, leaving driver null and skipping headset
        // registration; the error reaches a listener only if one is set by the time the posted
        // Runnable runs.
        this.deviceType = deviceType;
        this.context = context;
        handler = new Handler();
        try {
            // Class.forName throws ClassNotFoundException when the driver class is absent from the
            // classpath; instantiation errors and a failed cast land in the second catch with the
            // same code.
            Class<?> me3xDriverClass = Class.forName(ME3X_DRIVER_NAME);
            this.driver = (DeviceDriver) me3xDriverClass.newInstance();
        } catch (ClassNotFoundException e) {
            errorCode = ErrorCode.CMD_FAILED;
            handler.post(onError);
            return;
        } catch (Exception e) {
            errorCode = ErrorCode.CMD_FAILED;
            handler.post(onError);
            return;
        }
        // 针对ME11，监听耳机插拔
        if (deviceType == DeviceType.ME11) {
            // ME11 connects through the audio port, so its connection state follows headset plug
            // broadcasts rather than a driver close event.
            registerListen();
        }
    }

    /**
     * 初始化安全参数
     * 
     * @param param
     * @return
     */
    private int fetchInitParam(String param) {
        // Maps a stored flag to a status number. Boolean.valueOf ignores case, so "true" or "TRUE"
        // gives 0, while "false", "yes", blank or null give 1. loadMainKey and updateWorkingKey
        // store "true" under their tags, so after a successful load getDeviceInfo reports 0 for
        // that key.
        if (param != null && !param.trim().equals("")) {
            if (Boolean.valueOf(param)) {
                return 0;
            } else {
                return 1;
            }
        } else {
            return 1;
        }
    }

    /**
     * @param context
     *            the context for the controller.
     * @return {@link DeviceControllerImpl} instance.
     */

    public static DeviceControllerImpl getInstance(Context context, DeviceType deviceType) {

        // Builds a new controller on every call; nothing is cached, so two calls give two
        // instances with separate receivers and connections that still share the driver-name lock.
        return new DeviceControllerImpl(context, deviceType);

    }

    /**
     * 转换为原始的tag
     * @param tag
     * @return
     */
    private int getOrginTag(int tag) {
        // Strips a leading 0xFF marker byte. If bits 16 to 23 are all set it keeps the low 16
        // bits; otherwise, if bits 8 to 15 are all set, it keeps the low 8 bits. For example
        // 0x00FF1F26 becomes 0x1F26 and 0x0000FF9A becomes 0x9A, while 0x5F01 passes through
        // unchanged. getParam uses the result to find the value in the package the device returns.
        if ((tag & 0x00ff0000) == 0x00ff0000) {
            return tag & 0x0000ffff;
        }

        if ((tag & 0x0000ff00) == 0x0000ff00) {
            return tag & 0x000000ff;
        }
        return tag;
    }

    /**
     * 读取卡数据
     * 
     * @param swiper
     * @param readModels
     * @param keyIndex
     * @param method
     * @param cardNo
     * @param operateMode
     * @return
     */
    private SwipResult getSwipResult(Swiper swiper, SwiperReadModel[] readModels, int keyIndex, String method,
            String cardNo, int operateMode) {
        SwipResult swipResult = null;
        try {
            // Reads the swiped card with the working key at keyIndex; callers pass 3, the slot
            // updateWorkingKey fills with the track key. A ProcessTimeoutException stores
            // operateMode for onTimeout, and any other failure posts SWIPER_ERR. Either way it
            // returns null, so callers treat null as already reported.
            swipResult = swiper.readEncryptResult(readModels, new WorkingKey(keyIndex), method, null, cardNo);
        } catch (Exception e) {
            if (e instanceof ProcessTimeoutException) {
                this.operateMode = operateMode;
                handler.post(onTimeout);
            }else{
                errorCode = ErrorCode.SWIPER_ERR;
                handler.post( onError );
            }
            return swipResult;
        }
        return swipResult;
    }

    /**
     * @return
     */
    private boolean isConnected() {
        // Connected here means only that a Device object is held; the close listener and
        // closeDevice set it to null. The shared lock gives a view consistent with openDevice and
        // closeDevice.
        synchronized (ME3X_DRIVER_NAME) {
            return device != null;
        }
    }

    private static boolean isDevicePluged(Intent intent) {
        // Counts the terminal as plugged only when the HEADSET_PLUG extras report a state of at
        // least 1 and a microphone of at least 1; a plug without microphone, or a null intent,
        // reads as unplugged.
        boolean _isPlugged = false;
        if (intent != null) {
            int state = intent.getExtras().getInt("state");
            int microphone = intent.getExtras().getInt("microphone");
            if (state >= 1 && microphone >= 1) {
                _isPlugged = true;
            }
        }
        return _isPlugged;
    }

    /**
     * BCD转Integer
     * 
     * @param bcdstr
     * @return
     */
    private Integer parseBCDToInteger(String bcdstr) {
        // Null passes through so optional request fields stay unset; otherwise the hex text is
        // packed into bytes and read back as BCD digits by ISOUtils.bcdToInt.
        if (bcdstr == null) {
            return null;
        }
        return ISOUtils.bcdToInt(ISOUtils.hex2byte(bcdstr), 0, 2, true);
    }

    /**
     * hexstr转str
     * 
     * @param hexstr
     * @return
     */
    private String parseHexStrToStr(String hexstr) {
        // Hex text is packed into bytes and decoded with the platform default charset, e.g.
        // "313233" gives "123"; used where the EMV config objects take text fields.
        if (hexstr == null) {
            return null;
        }
        return new String(ISOUtils.hex2byte(hexstr));
    }

    /**
     * 16进制转Integer
     * 
     * @param str
     * @return
     */
    private Integer parseHexStringToInteger(String str) {
        // Reads the whole string in base 16, e.g. "0A" gives 10; a non-hex character throws
        // NumberFormatException, which propagates out of addCAPublicKey.
        if (str == null) {
            return null;
        }
        return Integer.parseInt(str, 16);
    }

    /**
     * str转hexstr
     * 
     * @param str
     * @return
     */
    private String parseStringTOHexString(String str) {
        // Encodes with the platform default charset and then as hex, e.g. "AB" gives "4142".
        if (str == null) {
            return null;
        }
        return ISOUtils.hexString(str.getBytes());
    }

    /**
     * byte转hexstr
     * 
     * @param bytes
     * @return
     */
    private String parsebyteTOHexString(byte[] bytes) {
        // Null stays null, so absent EMV byte fields stay unset in ICCardDataInfo.
        if (bytes == null) {
            return null;
        }
        return ISOUtils.hexString(bytes);
    }

    /**
     * 注册耳机插拔广播
     */
    private void registerListen() {
        // The null check on receiver stops a second registration. Maximum priority puts this
        // receiver first for ordered broadcasts, which is what lets HeadsetReceiver abort
        // MEDIA_BUTTON events. Failures are only printed.
        try {
            if (receiver == null) {
                receiver = new HeadsetReceiver();
                IntentFilter localIntentFilter = new IntentFilter();
                localIntentFilter.addAction("android.intent.action.HEADSET_PLUG");
                localIntentFilter.addAction("android.intent.action.MEDIA_BUTTON");
                localIntentFilter.setPriority(Integer.MAX_VALUE);
                context.registerReceiver(this.receiver, localIntentFilter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消注册耳机插拔广播
     */
    private void unregisterListen() {
        // Clearing receiver after unregistering lets a later registerListen register again.
        try {
            if (receiver != null) {
                context.unregisterReceiver(receiver);
            }
            receiver = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加AID
     */
    public AddICAppParamResult addAID(AddICAppParamRequest request) {
        // Copies each request field into an AIDConfig: byte fields go through hex2byte,
        // single-number fields through parseBCDToInteger, and null BCD fields stay unset. The EMV
        // module's boolean result becomes 0 with CMD_SUCCESS or 1 with CMD_AID_FAILED; parsing or
        // device exceptions are not caught here.
        AIDConfig aidConfig = new AIDConfig();
        aidConfig.setAid(ISOUtils.hex2byte(request.getAid()));
        aidConfig.setAppSelectIndicator(parseBCDToInteger(request.getAis()));
        aidConfig.setAppVersionNumberTerminal(ISOUtils.hex2byte(request.getAppViersionId()));
        aidConfig.setTacDefault(ISOUtils.hex2byte(request.getTacDefault()));
        aidConfig.setTacOnLine(ISOUtils.hex2byte(request.getTacOnline()));
        aidConfig.setTacDenial(ISOUtils.hex2byte(request.getTacReject()));
        aidConfig.setTerminalFloorLimit(ISOUtils.hex2byte(request.getTerminalFloorLimit()));
        aidConfig.setThresholdValueForBiasedRandomSelection(ISOUtils.hex2byte(request.getThresholdBias()));
        aidConfig
                .setMaxTargetPercentageForBiasedRandomSelection(parseBCDToInteger(request.getMaxTargetPercentageBias()));
        aidConfig.setTargetPercentageForRandomSelection(parseBCDToInteger(request.getTargetPercentage()));
        aidConfig.setDefaultDDOL(ISOUtils.hex2byte(request.getDefaultDool()));
        aidConfig.setOnLinePinCapability(parseBCDToInteger(request.getTerminalOnlinePinBlance()));
        aidConfig.setEcTransLimit(ISOUtils.hex2byte(request.getTerminalEcashTxnQuota()));
        aidConfig.setNciccOffLineFloorLimit(ISOUtils.hex2byte(request.getContactlessReaderOfflineMinQuoata()));
        aidConfig.setNciccTransLimit(ISOUtils.hex2byte(request.getConteactLessReaderTxnQuota()));
        aidConfig.setNciccCVMLimit(ISOUtils.hex2byte(request.getReaderCvmLimit()));
        boolean result = getEmvModule().addAID(aidConfig);
        if (result) {
            return new AddICAppParamResult(ErrorCode.CMD_SUCCESS, 0);
        } else {
            return new AddICAppParamResult(ErrorCode.CMD_AID_FAILED, 1);
        }
    }

    /**
     * 添加公钥
     */
    public AddPublicKeyResult addCAPublicKey(AddPublicKeyRequest request) {
        // The key index is parsed as base 16, the two algorithm indicators as BCD, and the
        // expiration date is hex-decoded to text before the CAPublicKey is built. The key is
        // stored under the RID bytes; success gives CMD_SUCCESS with 0, failure
        // CMD_PUBLICKEY_FAILED with 1.
        byte[] rid = ISOUtils.hex2byte(request.getRid());
        Integer index = parseHexStringToInteger(request.getIndex());
        Integer hashAlgorithmIndicator = parseBCDToInteger(request.getHashAlgorithmIndicator());
        Integer signatureAlgorithmIndicator = parseBCDToInteger(request.getSignatureAlgorithmIndicator());
        byte[] modulus = ISOUtils.hex2byte(request.getModulus());
        byte[] exponent = ISOUtils.hex2byte(request.getExponent());
        byte[] sha1CheckSum = ISOUtils.hex2byte(request.getSha1CheckSum());
        String expirationDate = parseHexStrToStr(request.getExpirationDate());
        CAPublicKey caPublicKey = new CAPublicKey(index, hashAlgorithmIndicator, signatureAlgorithmIndicator, modulus,
                exponent, sha1CheckSum, expirationDate);
        boolean result = getEmvModule().addCAPublicKey(rid, caPublicKey);
        if (result) {
            return new AddPublicKeyResult(ErrorCode.CMD_SUCCESS, 0);
        } else {
            return new AddPublicKeyResult(ErrorCode.CMD_PUBLICKEY_FAILED, 1);
        }
    }

    /**
     * 计算MAC
     */
    public MacDataResult calculateMac(String macMethod, String orgDataString) {
        // The MAC key travels as the raw bytes of macMethod in a WorkingKey at index 4, the slot
        // where updateWorkingKey loads the MAC key. The returned hex string is the MAC followed by
        // the first four KSN bytes: an 8-byte MAC gives 12 bytes, or 24 hex digits. Any failure
        // inside the try, including a KSN shorter than four bytes, yields CMD_FAILED with a null
        // value.
        boolean result = true;
        byte[] mac = null;
        MacDataResult macDataResult;
        MacResult macResult = null;
        PinInput pinInput = (PinInput) device.getStandardModule(ModuleType.COMMON_PININPUT);
        byte[] orgData = null;
        if (orgDataString != null) {
            orgData = ISOUtils.hex2byte(orgDataString);
        }
        byte[] macKey = null;
        if (macMethod != null) {
            macKey = macMethod.getBytes();
        }
        try {
            macResult = pinInput.calcMacWithKsn(MacAlgorithm.DISPERSE_MAC_X919, PinManageType.FIXED, new WorkingKey(
                    4, macKey), orgData);
            mac = macResult.getMac();
            byte[] mergeByte = new byte[mac.length + 4];
            System.arraycopy(mac, 0, mergeByte, 0, mac.length);
            System.arraycopy(macResult.getKsn(), 0, mergeByte, mac.length, 4);
            macDataResult = new MacDataResult(parsebyteTOHexString(mergeByte), ErrorCode.CMD_SUCCESS, result);
        } catch (Exception e) {
            result = false;
            macDataResult = new MacDataResult(null, ErrorCode.CMD_FAILED, result);
        }
        return macDataResult;
    }

    /**
     * 检查设备是否在线
     */
    @Override
    public boolean checkDevice() {
        // Reports only whether a Device object is held, without talking to the terminal.
        return isConnected();
    }

    /**
     * 清屏
     */
    public void clearScreen() {
        // Does nothing when the terminal has no LCD module.
        LCD canvas = (LCD) device.getStandardModule(ModuleType.COMMON_LCD);
        if (canvas != null) {
            canvas.clearScreen();
        }
    }

    /**
     * close pos
     */
    @Override
    public void closeDevice() {
        // Holds the shared lock so teardown cannot interleave with openDevice. The steps run in
        // order: drop the headset receiver for ME11, interrupt the worker so a blocked
        // EventWaiter.await ends, then destroy the device if alive. The nested finally blocks set
        // device to null whatever fails, so isConnected reports false afterwards.
        synchronized (ME3X_DRIVER_NAME) {
            try {
                try {
                    if (deviceType == DeviceType.ME11) {
                        unregisterListen();
                    }
                    if (mainThread != null) {
                        mainThread.interrupt();
                        mainThread = null;
                    }
                } catch (Exception e) {
                    logger.info("stopCSwiper failed", e);
                } finally {
                    try {
                        if (device != null && device.isAlive()) {
                            device.destroy();
                        }
                        device = null;
                    } catch (Exception e) {
                        logger.info("failed to destroy bt device!", e);
                    } finally {
                        device = null;
                    }

                }
            } finally {
                device = null;
            }
        }
    }

    /**
     * 创建响应
     */
    public OperateResponse createResponse(SwipResult swipResult, PinInputEvent swiperEvent, int operateMode) {
        // Fetches the KSN when no connection step has cached it yet; a failed fetch leaves
        // deviceKsn null in the response.
        if (deviceKsn == null) {
            DeviceInfo info = fetchDeviceInfo();
            if (info != null) {
                deviceKsn = info.getKSN();
            }

        }
        String encrypCard = null;
        String encryPin = null;
        byte[] tempEncrypCard = null;
        byte[] tempEncrypPin = null;
        // Card data is tracks 1, 2 and 3 in that order, skipping absent tracks, followed by the
        // first four KSN bytes. For example a 19-byte track 2 with no other tracks plus a KSN
        // gives 23 bytes.
        if (swipResult != null) {
            byte[] firstTrackData = swipResult.getFirstTrackData();
            byte[] secondTrackData = swipResult.getSecondTrackData();
            byte[] thirdTrackData = swipResult.getThirdTrackData();
            byte[] ksn = swipResult.getKsn();
            int tempLength = 0;
            if (firstTrackData != null) {
                tempLength += firstTrackData.length;
            }
            if (secondTrackData != null) {
                tempLength += secondTrackData.length;
            }
            if (thirdTrackData != null) {
                tempLength += thirdTrackData.length;
            }
            if (ksn != null) {
                tempLength += 4;
            }
            byte[] tempBytes = new byte[tempLength];
            int index = 0;
            if (firstTrackData != null) {
                System.arraycopy(firstTrackData, 0, tempBytes, index, firstTrackData.length);
                index += firstTrackData.length;
            }
            if (secondTrackData != null) {
                System.arraycopy(secondTrackData, 0, tempBytes, index, secondTrackData.length);
                index += secondTrackData.length;
            }
            if (thirdTrackData != null) {
                System.arraycopy(thirdTrackData, 0, tempBytes, index, thirdTrackData.length);
                index += thirdTrackData.length;
            }
            if (ksn != null) {
                System.arraycopy(ksn, 0, tempBytes, index, 4);
                index += 4;
            }
            tempEncrypCard = tempBytes;
        }
        // The card string is built only when a KSN came back; without one encrypCard stays null
        // even if track bytes exist.
        if (swipResult != null && swipResult.getKsn() != null) {
            encrypCard = ByteUtils.Byte2String(tempEncrypCard, 0, tempEncrypCard.length);
        }
        // PIN data is the encrypted PIN block followed by the first four bytes of the event's KSN,
        // e.g. an 8-byte block gives 12 bytes.
        if (swiperEvent != null && swiperEvent.getKsn() != null) {
            byte[] encrypPin = swiperEvent.getEncrypPin();
            byte[] tempBytes = new byte[encrypPin.length + 4];
            System.arraycopy(encrypPin, 0, tempBytes, 0, encrypPin.length);
            System.arraycopy(swiperEvent.getKsn(), 0, tempBytes, encrypPin.length, 4);
            tempEncrypPin = tempBytes;
            encryPin = ByteUtils.Byte2String(tempEncrypPin, 0, tempEncrypPin.length);
        }
        // Mode 0 sends card data, mode 1 PIN data and mode 2 both; any other mode keeps the
        // previous operateResponse and returns it.
        if (operateMode == 0) {
            operateResponse = new OperateResponse(deviceKsn, encrypCard, operateMode);
        } else if (operateMode == 1) {
            operateResponse = new OperateResponse(deviceKsn, encryPin, operateMode);
        } else if (operateMode == 2) {
            operateResponse = new OperateResponse(deviceKsn, encrypCard, encryPin, operateMode);
        }
        return operateResponse;
    }

    /**
     * Opens the readers in modelmask, with emvTradeInfo as display text, and blocks this thread
     * until the terminal reports which reader the card used; returns that list or null. Each null
     * return has already been reported: an interrupt calls listener.onError with CMD_CANCEL
     * directly, a timeout posts onTimeout with operateMode stored, a cancel or empty list posts
     * CMD_CANCEL, and other failures post SWIPER_ERR.
     */
    @SuppressWarnings("unchecked")
    public ModuleType[] doOpenCardReader(ModuleType[] modelmask, String emvTradeInfo, int operateMode, long timeout) {
        CardReader cardReader = (CardReader) device.getStandardModule(ModuleType.COMMON_CARDREADER);
        if (cardReader == null) {
            errorCode = ErrorCode.SWIPER_ERR;
            handler.post(onError);
            return null;
        }
        EventWaiter<OpenCardReaderEvent> eventWaiter = new EventWaiter<OpenCardReaderEvent>();

        try {
            // The timeout is in seconds. The ME11 flag lets reset cancel this pending read, and
            // the listener hears that the command went out before the wait begins.
            cardReader.openCardReader(emvTradeInfo, modelmask, timeout, TimeUnit.SECONDS, eventWaiter);
            if (deviceType == DeviceType.ME11) {
                isCancleCardRead = true;
            }
            listener.onSendDataSuccess(operateMode);
            // Blocks the worker; stopUserOperate and closeDevice interrupt it, which throws
            // InterruptedException here.
            eventWaiter.await();
        } catch (Exception e) {
            logger.error("=========读卡异常========");
            if (e instanceof InterruptedException) {
                listener.onError(ErrorCode.CMD_CANCEL);
                return null;
            } else if (e instanceof ProcessTimeoutException) {
                this.operateMode = operateMode;
                handler.post(onTimeout);
                return null;
            } else {
                errorCode = ErrorCode.SWIPER_ERR;
                handler.post(onError);
                return null;
            }
        }
        OpenCardReaderEvent event = eventWaiter.event;

        if (event == null) {
            errorCode = ErrorCode.SWIPER_ERR;
            handler.post(onError);
            return null;
        }
        // A timeout can also arrive inside the event instead of as a thrown exception; both are
        // reported the same way.
        if (event.getException() != null && event.getException() instanceof ProcessTimeoutException) {
            this.operateMode = operateMode;
            handler.post(onTimeout);
            return null;
        }
        ModuleType[] moduleTypes = event.getOpenedCardReaders();
        // Cancel is checked before success, so a canceled event or one with no opened reader
        // reports CMD_CANCEL whatever isSuccess says.
        if (event.isUserCanceled() || moduleTypes == null || moduleTypes.length <= 0) {
            errorCode = ErrorCode.CMD_CANCEL;
            handler.post(onError);
            return null;
        }
        if (!event.isSuccess()) {
            errorCode = ErrorCode.SWIPER_ERR;
            handler.post(onError);
            return null;
        }
        return moduleTypes;
    }

    /**
     * Same open-and-wait flow as doOpenCardReader, but openCardReader_ME11 also reads the card in
     * the same command and the SwipResult_ME11 comes from the event. Here an interrupt returns
     * null without telling the listener, and a missing card-reader module posts SWIPER_ERR.
     */
    @SuppressWarnings("unchecked")
    public SwipResult_ME11 doOpenCardReader_ME11(ModuleType[] modelmask, long swipeTimeout, TimeUnit timeUnit,
            SwiperReadModel[] swiperReadModels, String keyIndex, WorkingKey pinKeyIndex, byte[] amount, byte[] random,
            String showInfo, int operateMode) {
        CardReader cardReader = (CardReader) device.getStandardModule(ModuleType.COMMON_CARDREADER);
        if (cardReader != null) {
            EventWaiter<OpenCardReaderEvent> eventWaiter = new EventWaiter<OpenCardReaderEvent>();
            OpenCardReaderEvent event = null;
            try {

                cardReader.openCardReader_ME11(modelmask, swipeTimeout, timeUnit, swiperReadModels, keyIndex,
                        pinKeyIndex, amount, random, showInfo, eventWaiter);
                if (deviceType == DeviceType.ME11) {
                    isCancleCardRead = true;
                }
                listener.onSendDataSuccess(operateMode);
                eventWaiter.await();
            } catch (Exception e) {
                if (e instanceof ProcessTimeoutException) {
                    this.operateMode = operateMode;
                    handler.post(onTimeout);
                    return null;
                } else if (e instanceof InterruptedException) {
                    return null;
                } else {
                    errorCode = ErrorCode.SWIPER_ERR;
                    handler.post(onError);
                    return null;
                }
            }
            event = eventWaiter.event;
            if (event == null) {
                errorCode = ErrorCode.SWIPER_ERR;
                handler.post(onError);
                return null;
            }
            if (event.getException() != null && event.getException() instanceof ProcessTimeoutException) {
                this.operateMode = operateMode;
                handler.post(onTimeout);
                return null;
            }
            ModuleType[] moduleTypes = event.getOpenedCardReaders();
            if (event.isUserCanceled() || moduleTypes == null || moduleTypes.length <= 0) {
                errorCode = ErrorCode.CMD_CANCEL;
                handler.post(onError);
                return null;
            }

            if (!event.isSuccess()) {
                errorCode = ErrorCode.SWIPER_ERR;
                handler.post(onError);
                return null;
            }
            return event.getSwipResult_ME11();
        } else {
            errorCode = ErrorCode.SWIPER_ERR;
            handler.post(onError);
            return null;
        }
    }

    /**
     * 进行数据加密(ECB)
     */
    public byte[] encrypt(WorkingKey w, byte[] data) {
        PinInput pinInput = (PinInput) device.getStandardModule(ModuleType.COMMON_PININPUT);
        return pinInput.encrypt(w, EncryptType.ECB, data, new byte[] { 0, 0, 0, 0, 0, 0, 0, 0 });
    }

    /**
     * 获得设备信息
     */
    public DeviceInfo fetchDeviceInfo() {
        // A failure goes to the listener directly on the calling thread, not through the Handler,
        // and yields null; openDevice and createResponse then leave deviceKsn unset.
        DeviceInfo deviceInfo = null;
        try {
            deviceInfo = device.getDeviceInfo();
        } catch (Exception e) {
            listener.onError(ErrorCode.CMD_READDEVICE_FAILED);
            return null;
        }
        return deviceInfo;
    }

    /**
     * 获取设备电量
     */
    public DevicePowerDataInfo fetchDevicePower() {
        // Any charge status other than UNCHARGED counts as charging. A failure gives CMD_FAILED
        // with a null level and both flags false; success carries no error code.
        DevicePowerDataInfo devicePowerDataInfo;
        try {
            BatteryInfoResult batteryInfoResult = device.getBatteryInfo();
            boolean isCharging = batteryInfoResult.getChargeStatus() == BatteryChargeStatus.UNCHARGED ? false : true;
            devicePowerDataInfo = new DevicePowerDataInfo(null, batteryInfoResult.getElectricBattery(), true,
                    isCharging);
        } catch (Exception e) {
            devicePowerDataInfo = new DevicePowerDataInfo(ErrorCode.CMD_FAILED, null, false, false);
        }
        return devicePowerDataInfo;
    }

    /**
     * 获取刷卡数据
     */
    public byte[] fetchTrackText(String showInfo) {
        // Reads the IC-card second track with the track key at index 3 and returns it followed by
        // the first four KSN bytes, e.g. 19 track bytes give 23. Any other outcome, including
        // null, posts SWIPER_ERR and returns null.
        Swiper swiper = (Swiper) device.getStandardModule(ModuleType.COMMON_SWIPER);
        SwipResult swipResult = getSwipResult(swiper, new SwiperReadModel[] { SwiperReadModel.READ_IC_SECOND_TRACK },
                3, "BY_HEFU_MODEL", showInfo, 0);
        if (swipResult != null && swipResult.getRsltType() == SwipResultType.SUCCESS) {
            byte[] secondTrackData = swipResult.getSecondTrackData();
            byte[] tempBytes = new byte[secondTrackData.length + 4];
            System.arraycopy(secondTrackData, 0, tempBytes, 0, secondTrackData.length);
            byte[] ksn = swipResult.getKsn();
            System.arraycopy(ksn, 0, tempBytes, secondTrackData.length, 4);
            return tempBytes;
        } else {
            errorCode = ErrorCode.SWIPER_ERR;
            handler.post( onError );
        }
        return null;
    }

    /**
     * 获取终端所有信息
     */
    @Override
    public com.BrisaZo.API.Hefu.DeviceInfo getDeviceInfo() {
        // Combines the driver's DeviceInfo with the four key-loaded flags that loadMainKey and
        // updateWorkingKey write, read back through fetchInitParam as 0 when the stored text is
        // true and 1 otherwise. All four tags come from one loadParams request. Errors while
        // reading them go to the listener directly and give null.
        DeviceInfo deviceInfo = fetchDeviceInfo();
        if (deviceInfo == null) {
            return null;
        }
        // check工厂密钥
        try {
            TLVPackage loadParams = loadParams(24321, 24322, 24323, 24324);
            int FAT_KEY = fetchInitParam(getTlvValueStr(loadParams, 24321));
            int PIN_KEY = fetchInitParam(getTlvValueStr(loadParams, 24322));
            int TRACK_KEY = fetchInitParam(getTlvValueStr(loadParams, 24323));
            int MAC_KEY = fetchInitParam(getTlvValueStr(loadParams, 24324));
            HardwareSupport hardwareSupport = new HardwareSupport(deviceInfo.isSupportAudio(),
                    deviceInfo.isSupportBlueTooth(), deviceInfo.isSupportUSB(), deviceInfo.isSupportMagCard(),
                    deviceInfo.isSupportICCard(), deviceInfo.isSupportQuickPass(), deviceInfo.isSupportPrint(),
                    deviceInfo.isSupportLCD());
            com.BrisaZo.API.Hefu.DeviceInfo hefuDeviceInfo = new com.BrisaZo.API.Hefu.DeviceInfo(deviceInfo.getKSN(),
                    FAT_KEY, PIN_KEY, TRACK_KEY, deviceInfo.getAppVer(), deviceInfo.getUdid(), -1, MAC_KEY,
                    deviceInfo.getFirmwareVer(), hardwareSupport);
            return hefuDeviceInfo;
        } catch (Exception e) {
            listener.onError(ErrorCode.CMD_READDEVICE_FAILED);
        }
        return null;
    }

    /**
     * 获取EMV Module
     */
    public EmvModule getEmvModule() {
        boolean isConnected = isConnected();
        if (isConnected) {
            return (EmvModule) device.getStandardModule(ModuleType.COMMON_EMV);
        }
        return (EmvModule) device.getStandardModule(ModuleType.COMMON_EMV);
    }

    /**
     * 获取函数库版本
     */
    @Override
    public String getLibVersion() {
        // Reads the application version from the terminal on each call.
        return device.getDeviceInfo().getAppVer();
    }

    /**
     * 获取参数
     */
    public byte[] getParam(int key) {
        // Asks the device for one tag, then looks its value up under getOrginTag(key); e.g. a
        // request for 0x00FF1F26 is found under 0x1F26 in the returned package.
        return device.getDeviceParams(key).getValue(getOrginTag(key));
    }

    /**
     * Decodes with GBK, the charset setParamStr writes with, and trims; returns null when the tag
     * is absent.
     */
    public String getTlvValueStr(TLVPackage tlv, int key) {
        try {
            byte[] value = tlv.getValue(key);
            if (value != null) {
                return new String(value, "GBK").trim();
            }
        } catch (UnsupportedEncodingException e) {
            logger.error("not support gbk?", e);
        }
        return null;
    }

    /**
     * 加载密钥
     */
    @Override
    public LoadKeyResult loadKey(int keyType, byte[] workingKey, byte[] checkValue) {
        // keyType 0 loads the main key at index 1 with checkValue as its check value, 1 the track
        // key, 2 the PIN key and 3 the MAC key; any other type returns null. Device exceptions
        // become CMD_KEY_LOAD_ERR.
        LoadKeyResult result = null;
        try {
            switch (keyType) {
            case 0:
                result = loadMainKey(KekUsingType.ENCRYPT_TMK, 1, workingKey, checkValue);
                break;
            // 加载磁道密钥
            case 1:
                result = updateWorkingKey(WorkingKeyType.TRACK, workingKey, checkValue);
                break;
            // 加载pin密钥
            case 2:
                result = updateWorkingKey(WorkingKeyType.PININPUT, workingKey, checkValue);
                break;
            // 加载mac密钥
            case 3:
                result = updateWorkingKey(WorkingKeyType.MAC, workingKey, checkValue);
                break;
            default:
                break;
            }
        } catch (Exception e) {
            result = new LoadKeyResult(ErrorCode.CMD_KEY_LOAD_ERR, false);
        }
        return result;
    }

    public LoadKeyResult loadMainKey(KekUsingType kekType, int keyIndex, byte[] keyPart1, byte[] keyPart2) {
        // Sends the key followed by its expected check value as one buffer, e.g. a 16-byte key and
        // a 4-byte check value go out as 20 bytes, and compares the check value the device returns
        // with keyPart2. A match stores "true" under tag 24321, which getDeviceInfo reads back; a
        // mismatch logs both values and returns CMD_CHECK_VALUE_ERR without storing.
        byte[] key = new byte[keyPart1.length + keyPart2.length];
        System.arraycopy(keyPart1, 0, key, 0, keyPart1.length);
        System.arraycopy(keyPart2, 0, key, keyPart1.length, keyPart2.length);
        LoadKeyResult result = new LoadKeyResult(ErrorCode.CMD_SUCCESS, true);
        PinInput pinInput = (PinInput) device.getStandardModule(ModuleType.COMMON_PININPUT);
        byte[] kvc = pinInput.loadMainKey(kekType, keyIndex, key);
        if (!Arrays.equals(kvc, keyPart2)) {
            logger.debug("期待的kcv：" + ISOUtils.hexString(keyPart2) + ", pos实际返回的kcv:" + ISOUtils.hexString(kvc));
            result = new LoadKeyResult(ErrorCode.CMD_CHECK_VALUE_ERR, false);
        } else {
            // 主密钥已加载标记
            setParamStr(24321, "true");
        }
        return result;
    }

    /**
     * 创建tlv返回
     * 
     * @param keys
     * @return TLVPackage
     */
    public TLVPackage loadParams(int... keys) {
        // All requested tags come back in one TLVPackage from a single device call.
        return device.getDeviceParams(keys);
    }

    /**
     * 打开设备连接
     */
    @Override
    public OpenResult openDevice(String address) {
        boolean result = false;
        // The communication value is 7 for ME11 and 1 otherwise, and it is returned in every
        // OpenResult.
        int communication = deviceType == DeviceType.ME11 ? 7 : 1;
        synchronized (ME3X_DRIVER_NAME) {
            // Connecting happens under the shared lock and only when no Device is held, so a
            // second call reuses the live connection and goes straight to the KSN step.
            result = isConnected();
            DeviceConnParams connParams = null;
            if (!result) {
                // 根据选择的方式连接设备
                if (deviceType == DeviceType.ME11) {
                    // ME11 uses audio-port parameters and ignores address; other types connect by
                    // Bluetooth to address with insecure mode enabled.
                    connParams = new AudioPortV100ConnParams();
                } else {
                    connParams = new BlueToothV100ConnParams(address);
                    ((BlueToothV100ConnParams) connParams).setUsingInsecure(true);
                }
                try {
                    device = driver.connect(context, connParams, new DeviceEventListener() {
                        public void handleConnectionClose(ConnectionCloseEvent event, Handler handler) {
                            // On connection close the device and cached KSN are dropped so the
                            // next openDevice reconnects; ME11 skips the disconnect callback
                            // because HeadsetReceiver reports its unplug.
                            if (deviceType != DeviceType.ME11) {
                                DeviceControllerImpl.this.handler.post(onDeviceDisconnect);
                            }
                            device = null;
                            deviceKsn = null;
                        }

                        @Override
                        public void onEvent(DeviceEvent event, Handler handler) {
                            // Every event delivered to this listener is cast to
                            // ConnectionCloseEvent.
                            handleConnectionClose((ConnectionCloseEvent) event, handler);
                        }

                        @Override
                        public Handler getUIHandler() {
                            return null;
                        }
                    });
                } catch (Exception e) {
                    // A failed connect returns CMD_FAILED with result still false and no KSN.
                    e.printStackTrace();
                    device = null;
                    return new OpenResult(ErrorCode.CMD_FAILED, null, result, communication);
                }
                // ME11 gets its connect callback from HeadsetReceiver instead.
                if (deviceType != DeviceType.ME11) {
                    handler.post(onDeviceConnect);
                }
            }
        }
        // 获取收款机ksn
        if (deviceKsn == null) {
            // The KSN is fetched outside the lock, and the call succeeds only if it is obtained,
            // so a connected device whose info read fails still returns CMD_FAILED with result
            // false.
            DeviceInfo info = fetchDeviceInfo();
            if (info != null) {
                deviceKsn = info.getKSN();
            }
        }
        ErrorCode resultCode = null;
        if (deviceKsn == null) {
            resultCode = ErrorCode.CMD_FAILED;
            result = false;
        } else {
            resultCode = ErrorCode.CMD_SUCCESS;
            result = true;
        }
        return new OpenResult(resultCode, deviceKsn, result, communication);
    }

    /**
     * 打印图形
     */
    public void printBitMap(int alignStyle, Bitmap bitmap) {
        // Initialises the printer before each job and allows 30 seconds for it; the device must be
        // open and have a printer module.
        Printer printer = (Printer) device.getStandardModule(ModuleType.COMMON_PRINTER);
        printer.init();
        printer.print(alignStyle, bitmap, 30, TimeUnit.SECONDS);
    }

    /**
     * 打印文本
     */
    public void printString(String str) {
        Printer printer = (Printer) device.getStandardModule(ModuleType.COMMON_PRINTER);
        printer.init();
        printer.print(str, 30, TimeUnit.SECONDS);
    }

    /**
     * 重置设备
     */
    public void reset() {
        // For ME11 with a pending card read, it cancels the current command and sleeps two seconds
        // on the calling thread; otherwise it sends a full reset. Failures are only logged, and
        // the ME11 flag is cleared in every case.
        try {
            if (deviceType == DeviceType.ME11 && isCancleCardRead) {
                device.cancelCurrentExecute();
                Thread.sleep(2000);
            } else {
                device.reset();
            }
        } catch (Exception e) {
            logger.debug("reset command is unuseful!");
        } finally {
            if (deviceType == DeviceType.ME11) {
                isCancleCardRead = false;
            }
        }
    }

    /**
     * 设置通讯方式
     */
    @Override
    public void setCommunication(int commType) {

    }

    /**
     * 设置设备参数
     */
    public void setParamStr(int key, String valueStr) {
        // Wraps one tag and its GBK bytes in a new package and writes it; an encoding failure
        // posts CMD_FAILED and writes nothing.
        TLVPackage params = ISOUtils.newTlvPackage();
        try {
            params.append(key, valueStr.getBytes("GBK"));
        } catch (UnsupportedEncodingException e) {
            errorCode = ErrorCode.CMD_FAILED;
            handler.post( onError );
            e.printStackTrace();
            return;
        }
        device.setDeviceParams(params);
    }

    /**
     * 设置打印字体
     */
    public void setPrinterFontType(Printer printer, FontType fontType) {
        // Applies fontType to the height of Chinese text only.
        printer.setFontType(LiteralType.CHINESE, FontSettingScope.HEIGHT, fontType);
    }

    /**
     * 设置字库类型
     */
    public void setPrinterWordStockType(Printer printer, WordStockType wordStockType) {
        printer.setWordStock(wordStockType);
    }

    /**
     * Fills a TerminalConfig the way addAID fills an AIDConfig, with the currency code, currency
     * exponent and interface device serial number hex-decoded into text. Only the first byte of
     * the partial-match field is used, e.g. "01" gives 1. Result 0 with CMD_SUCCESS on success, 1
     * with CMD_SETTRMNLPARAMS_FAILED otherwise.
     */
    public AddTerminalParamsResult setTrmnlParams(AddTerminalParamsRequest request) {
        TerminalConfig trmnlConfig = new TerminalConfig();
        trmnlConfig.setTrmnlICSConfig(ISOUtils.hex2byte(request.getTrmnlICSConfig()));
        trmnlConfig.setTerminalType(parseBCDToInteger(request.getTerminalType()));
        trmnlConfig.setTerminalCapabilities(ISOUtils.hex2byte(request.getTerminalCapabilities()));
        trmnlConfig.setAdditionalTerminalCapabilities(ISOUtils.hex2byte(request.getAdditionalTerminalCapabilities()));
        trmnlConfig.setPointOfServiceEntryMode(parseBCDToInteger(request.getPointOfServiceEntryMode()));
        trmnlConfig.setTransactionCurrencyCode(parseHexStrToStr(request.getTransactionCurrencyCode()));
        trmnlConfig.setTransactionCurrencyExp(parseHexStrToStr(request.getTransactionCurrencyExp()));
        trmnlConfig.setTerminalCountryCode(ISOUtils.hex2byte(request.getTerminalCountryCode()));
        trmnlConfig.setInterfaceDeviceSerialNumber(parseHexStrToStr(request.getInterfaceDeviceSerialNumber()));
        byte[] partly = ISOUtils.hex2byte(request.getAidPartlyMatchSupported());
        trmnlConfig.setAidPartlyMatchSupported(partly[0]);
        boolean result = getEmvModule().setTrmnlParams(trmnlConfig);
        if (result) {
            return new AddTerminalParamsResult(ErrorCode.CMD_SUCCESS, 0);
        } else {
            return new AddTerminalParamsResult(ErrorCode.CMD_SETTRMNLPARAMS_FAILED, 1);
        }
    }

    /**
     * 设置用户操作监听
     */
    @Override
    public void setUserOperateListener(UserOperateListener listener) {
        // Replaces the listener for all later callbacks, including Runnables already posted but
        // not yet run.
        this.listener = listener;

    }

    /**
     * 在规定时间内显示文字
     */
    public void showMessageWithinTime(String msg, int time) {
        LCD canvas = (LCD) device.getStandardModule(ModuleType.COMMON_LCD);
        if (canvas != null) {
            canvas.drawWithinTime(msg, time);
        }
    }

    /**
     * 密码输入
     * 
     * @param pan
     *            银行卡号
     * @param maxlen
     *            用户输入最大长度
     * @param initprompt
     *            键盘提示
     * @param operateMode
     *            操作模式
     * @param pinInputTimeOut
     *            密码输入超时时间
     * @param showInfo
     * @return
     */
    @SuppressWarnings("unchecked")
    public PinInputEvent startPininput(String pan, int maxlen, String initprompt, int operateMode, int pinInputTimeOut,
            String showInfo) {
        // A null pan fails at once with CMD_PIN_ENTRY_ERR. The PIN is encrypted under MKSK with
        // the working key at index 2, where updateWorkingKey loads the PIN key, bound to the
        // account number, and the bytes of showInfo fill the extra data slot. The worker blocks
        // until the pad reports: a timeout posts onTimeout, a user cancel CMD_CANCEL and other
        // failures CMD_PIN_ENTRY_ERR, each returning null.
        if (pan != null) {
            EventWaiter<PinInputEvent> eventWaiter = new EventWaiter<PinInputEvent>();
            PinInput pinInput = (PinInput) device.getStandardModule(ModuleType.COMMON_PININPUT);
            try {
                pinInput.startStandardPinInput(new WorkingKey(2), PinManageType.MKSK, AccountInputType.USE_ACCOUNT,
                        pan, maxlen, showInfo.getBytes(), true, initprompt, pinInputTimeOut, TimeUnit.SECONDS,
                        eventWaiter);
                // Sent directly on the calling thread, not through the Handler.
                listener.onSendDataSuccess(operateMode);
                eventWaiter.await();
            } catch (Exception e) {
                if (e instanceof ProcessTimeoutException) {
                    this.operateMode = operateMode;
                    handler.post(onTimeout);
                    return null;
                }
                this.errorCode = ErrorCode.CMD_PIN_ENTRY_ERR;
                handler.post(onError);
                return null;
            }
            PinInputEvent event = eventWaiter.event;
            if (event == null) {
                this.errorCode = ErrorCode.CMD_PIN_ENTRY_ERR;
                handler.post(onError);
                return null;
            }
            // Timeout and cancel are checked before success so that each gets its own code.
            if (event.getException() != null && event.getException() instanceof ProcessTimeoutException) {
                this.operateMode = operateMode;
                handler.post(onTimeout);
                return null;
            } else if (event.isUserCanceled()) {
                this.errorCode = ErrorCode.CMD_CANCEL;
                handler.post(onError);
                return null;
            }
            if (!event.isSuccess()) {
                this.errorCode = ErrorCode.CMD_PIN_ENTRY_ERR;
                handler.post(onError);
                return null;
            }
            // Only a successful event gets this far, so this returns it.
            if (event.isSuccess()) {
                return event;
            } else {
                return null;
            }
        } else {
            this.errorCode = ErrorCode.CMD_PIN_ENTRY_ERR;
            handler.post(onError);
            return null;
        }
    }

    @Override
    public void startRecord(String ICCardTradeInfo) {

    }

    /**
     * 转账
     * 
     * @param modelmask
     * @param emvTradeInfo
     * @param showInfo
     * @param operateMode
     * @param swipeTimeout
     * @param swipeTimeoutUnit
     * @param pinInputTimeOut
     * @param maxPinInputLen
     * @param txnDate
     * @param transferCallback
     */
    @SuppressWarnings("unchecked")
    public void startTransfer(ModuleType[] modelmask, String emvTradeInfo, String showInfo, int operateMode,
            long swipeTimeout, TimeUnit swipeTimeoutUnit, int pinInputTimeOut, int maxPinInputLen, String txnDate,
            TransferListener transferCallback) {

        // emvTradeInfo arrives as an amount in the smallest currency unit; a blank or non-positive
        // value leaves amount null and shows no amount text. Otherwise it is divided by 100 and
        // rounded to two places, e.g. "1050" becomes 10.50, framed by the amount label and the
        // unit label. Text that is not a number throws NumberFormatException to the caller.
        BigDecimal amount = null;
        if (emvTradeInfo == null || emvTradeInfo.trim().equals("")
                || new BigDecimal(emvTradeInfo).compareTo(new BigDecimal(0)) <= 0) {
            emvTradeInfo = null;
        } else {
            amount = new BigDecimal(emvTradeInfo).divide(new BigDecimal(100)).setScale(2, RoundingMode.HALF_UP);
            emvTradeInfo = "金额：" + amount + "元" + "\n";
        }
        ModuleType[] openedCardReaders;
        if (deviceType == DeviceType.ME11) {

            // ME11 opens the reader and reads tracks 2 and 3 in one command, passing WorkingKey(3)
            // as the key argument and txnDate without its first two characters, hex-decoded, in
            // the amount slot. A null result has already been reported.
            SwipResult_ME11 swiprs = doOpenCardReader_ME11(new ModuleType[] { ModuleType.COMMON_SWIPER,
                    ModuleType.COMMON_ICCARD }, swipeTimeout, swipeTimeoutUnit, new SwiperReadModel[] {
                    SwiperReadModel.READ_SECOND_TRACK, SwiperReadModel.READ_THIRD_TRACK }, "BY_HEFU_MODEL",
                    new WorkingKey(3), ISOUtils.hex2byte(txnDate.substring(2)), null, showInfo, operateMode);
            if (swiprs == null) {
                return;
            }
            // The model mask of the result tells which reader the card used.
            openedCardReaders = swiprs.getModelMask();
            if (openedCardReaders[0] == ModuleType.COMMON_SWIPER) {
                // validDate holds the expiry in its first four characters and the service code in
                // characters 4 to 6, so character 4 is the first service-code digit. A first digit
                // of 2 or 6 marks a chip card swiped on its stripe, which is refused through
                // onICSwipeRefuse; e.g. service code 201 is refused and 101 goes on to
                // onSwipMagneticCard.
                String secondCharacter = swiprs.getValidDate().substring(4, 5);
                if (secondCharacter.equals("2") || secondCharacter.equals("6")) {
                    // ic卡刷卡请插入
                    handler.post( onICSwipeRefuse );
                    return;
                } else {
                    // Rebuilds a plain SwipResult from the ME11 result so onSwipMagneticCard
                    // handles both device families alike, with an empty second account field and
                    // tracks 2 and 3 marked as read.
                    transferCallback.onSwipMagneticCard(new SwipResult(new Account(swiprs.getAccount(), ""),
                            new SwiperReadModel[] { SwiperReadModel.READ_SECOND_TRACK,
                                    SwiperReadModel.READ_THIRD_TRACK }, swiprs.getFirstTrackData(),
                            swiprs.getSecondTrackData(), swiprs.getThirdTrackData(), null, swiprs.getValidDate()
                                    .substring(0, 4), swiprs.getValidDate().substring(4, 7), swiprs.getKsn(),
                            swiprs.getExtInfo()), maxPinInputLen, operateMode, pinInputTimeOut, showInfo);
                }
                // A magnetic-card read on ME11 ends here; only a non-swiper result falls through
                // to the switch below.
                return;
            }
        } else {
            // Other types first learn which reader the card used, then read the tracks in a second
            // command.
            openedCardReaders = doOpenCardReader(new ModuleType[] { ModuleType.COMMON_SWIPER, ModuleType.COMMON_ICCARD },
                    emvTradeInfo, operateMode, swipeTimeout);
            if (openedCardReaders == null) {
                return;
            }
        }

        // Only the first opened reader decides the path.
        switch (openedCardReaders[0]) {
        case COMMON_SWIPER:
            Swiper swiper = (Swiper) device.getStandardModule(ModuleType.COMMON_SWIPER);
            SwipResult swipResult = getSwipResult(swiper, new SwiperReadModel[] {
                    SwiperReadModel.READ_SECOND_TRACK, SwiperReadModel.READ_THIRD_TRACK }, 3, "BY_HEFU_MODEL",
                    showInfo, operateMode);
            if (swipResult != null && swipResult.getRsltType() == SwipResultType.SUCCESS) {
                // Same chip-card refusal as the ME11 branch, here reading the service code
                // directly.
                String firstCharacter = swipResult.getServiceCode().substring(0, 1);
                if (firstCharacter.equals("2") || firstCharacter.equals("6")) {
                    // ic卡刷卡请插入
                    handler.post( onICSwipeRefuse );
                } else {
                    transferCallback.onSwipMagneticCard(swipResult, maxPinInputLen, operateMode, pinInputTimeOut,
                            showInfo);
                }
            } else if (swipResult == null) {
                // getSwipResult has already reported this case.
                return;
            } else {
                errorCode = ErrorCode.SWIPER_ERR;
                handler.post( onError );
            }
            break;
        case COMMON_ICCARD:
            if (deviceType == DeviceType.ME11 || deviceType == DeviceType.ME15) {
                // For ME11 and ME15 the listener is told IC data reading has begun before EMV
                // starts.
                map.put(Const.Progress.ON_GET_IC_CARD_INFO[0], Const.Progress.ON_GET_IC_CARD_INFO[1]);
                handler.post(onProgress);
            }
            if (deviceType == DeviceType.ME15) {
                // ME15 gets its clock set from txnDate in yyyyMMddHHmmss form; a parse or device
                // failure stops the transfer with a timeout report or CMD_SEND_DATA_ERR.
                try {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                    device.setDeviceDate(dateFormat.parse(txnDate));
                } catch (Exception e) {
                    if (e instanceof ProcessTimeoutException) {
                        this.operateMode = operateMode;
                        handler.post(onTimeout);
                    } else {
                        errorCode = ErrorCode.CMD_SEND_DATA_ERR;
                        handler.post( onError );
                    }
                    return;
                }
            }
            EmvModule emvModule = getEmvModule();
            // 针对ME31
            if (deviceType == DeviceType.ME3X) {
                // ME3X takes the online PIN inside the EMV flow: PIN key index 2 under MKSK, at
                // most six digits, enter key enabled, pinInputTimeOut as timeout. The padding is
                // ten 'F' bytes whose start is overwritten by showInfo, e.g. "1234" gives
                // "1234FFFFFF".
                OnlinePinConfig onlinePinConfig = new OnlinePinConfig();
                onlinePinConfig.setWorkingKey(new WorkingKey(2));
                onlinePinConfig.setPinManageType(PinManageType.MKSK);
                byte[] enPinBlock = new byte[] { 'F', 'F', 'F', 'F', 'F', 'F', 'F', 'F', 'F', 'F' };
                byte[] temp = showInfo.getBytes();
                System.arraycopy(temp, 0, enPinBlock, 0, temp.length);
                onlinePinConfig.setPinPadding(enPinBlock);
                onlinePinConfig.setDisplayContent("请输入密码:");
                onlinePinConfig.setTimeout(pinInputTimeOut);
                onlinePinConfig.setInputMaxLen(6);
                onlinePinConfig.setEnterEnabled(true);
                emvModule.setOnlinePinConfig(onlinePinConfig);
            }
            // TransferCallback receives every EMV step for this run, and its onRequestOnline and
            // onEmvFinished hand the card data to the listener.
            EmvTransController emvTransController = emvModule.getEmvTransController(transferCallback);

            // Cleared just before startEmv so errors from this run reach the listener unless
            // stopUserOperate raises it again; the other-amount argument is zero and amount may be
            // null.
            isUserCancel = false;
            emvTransController.startEmv(amount, new BigDecimal("0"), true);
            break;
        default:
            // A reader other than the swiper or IC card is reported as CMD_FAILED.
            errorCode = ErrorCode.CMD_FAILED;
            handler.post( onError );
            break;
        }
    }

    /**
     * 开始用戶操作
     */
    @Override
    public void startUserOperate(final OperateRequest request) {

        // Each call starts a new worker and overwrites mainThread, so stop and close interrupt
        // only the latest one. The worker checks the connection, sets the pad amount for ME15,
        // then runs the mode: 0 swipe, 1 PIN entry, 2 transfer; 3 and 111 do nothing, and other
        // modes report CMD_FAILED.
        mainThread = new Thread(new Runnable() {

            @Override
            public void run() {

                boolean isConnected = isConnected();
                if (!isConnected) {
                    listener.onDeviceDisconnect();
                    return;
                }

                if (DeviceType.ME15 == deviceType) {
                    PinInput pinInput = (PinInput) device.getStandardModule(ModuleType.COMMON_PININPUT);
                    // ME15's PIN pad gets the raw request amount before any mode runs.
                    pinInput.setAmount(request.amt);
                }

                switch (request.mode) {
                /*
                 * 刷卡
                 */
                case 0:
                    // Same amount-to-text conversion as startTransfer, e.g. amt "500" shows 5.00.
                    String emvTradeInfo = request.amt;
                    if (emvTradeInfo == null || emvTradeInfo.trim().equals("")
                            || new BigDecimal(emvTradeInfo).compareTo(new BigDecimal(0)) <= 0) {
                        emvTradeInfo = null;
                    } else {
                        emvTradeInfo = "金额："
                                + new BigDecimal(emvTradeInfo).divide(new BigDecimal(100))
                                        .setScale(2, RoundingMode.HALF_UP) + "元" + "\n";
                    }
                    // Only the magnetic reader is opened, request.traceNo is passed as the text
                    // for the track read, and a null result has already been reported.
                    SwipResult swipResult = swipCard(new ModuleType[] { ModuleType.COMMON_SWIPER }, emvTradeInfo,
                            request.swipeTimeout, request.traceNo, request.mode, request.pinInputTimeout,
                            request.inputMaxLen);
                    if (swipResult == null) {
                        return;
                    }
                    // createResponse stores operateResponse before onDataReceive is posted to read
                    // it.
                    createResponse(swipResult, null, request.mode);
                    handler.post( onDataReceive );

                    break;
                /*
                 * 输入密码
                 */
                case 1:
                    // PIN entry for request.pan with a fixed prompt; traceNo supplies the pad's
                    // extra data.
                    PinInputEvent pinInputEvent = startPininput(request.pan, request.inputMaxLen, "请输入密码...",
                            request.mode, request.pinInputTimeout, request.traceNo);
                    if (pinInputEvent == null) {
                        return;
                    }
                    createResponse(null, pinInputEvent, request.mode);
                    handler.post( onDataReceive );
                    break;
                /*
                 * 转账
                 */
                case 2:
                    try {
                        // Exceptions that escape the transfer, such as an amount that is not a
                        // number, become CMD_FAILED.
                        startTransfer(new ModuleType[] { ModuleType.COMMON_SWIPER, ModuleType.COMMON_ICCARD },
                                request.amt, request.traceNo, request.mode, request.swipeTimeout, TimeUnit.SECONDS,
                                request.pinInputTimeout, request.inputMaxLen, request.txnDate, new TransferCallback());

                    } catch (Exception e) {
                        e.printStackTrace();

                        errorCode = ErrorCode.CMD_FAILED;
                        handler.post( onError );
                    }
                    break;
                case 3:
                    break;

                case 111:
                    break;

                default:
                    errorCode = ErrorCode.CMD_FAILED;
                    handler.post( onError );
                    break;
                }
            }
        });
        mainThread.start();
    }

    @Override
    public void stopRecord() {
    }

    /**
     * 停止用戶操作
     */
    @Override
    public ErrorCode stopUserOperate() {
        // isUserCancel is raised first so the EMV error caused by the stop is dropped by
        // TransferCallback.onError. Without a device it posts a disconnect and returns CMD_FAILED;
        // otherwise it interrupts the worker, ending any EventWaiter.await, and resets the
        // terminal so its running command stops.
        isUserCancel = true;
        boolean isConnected = isConnected();
        if (!isConnected) {
            handler.post( onDeviceDisconnect );
            return ErrorCode.CMD_FAILED;
        }
        if (mainThread != null) {
            mainThread.interrupt();
            mainThread = null;
        }
        reset();
        return ErrorCode.CMD_SUCCESS;
    }

    /**
     * 读取磁道
     * 
     * @param modelmask
     * @param showInfo
     * @param swipeTimeout
     * @param showInfo2
     * @param operateMode
     * @param pinInputTimeOut
     * @param maxPinInputLen
     * @return
     */
    public SwipResult swipCard(ModuleType[] modelmask, String showInfo, long swipeTimeout, String showInfo2,
            int operateMode, long pinInputTimeOut, int maxPinInputLen) {
        // Opens the readers in modelmask, then, when the swiper was used, reads tracks 2 and 3
        // with the track key at index 3. Each null return has already been reported, and a reader
        // other than the swiper posts CMD_FAILED.
        SwipResult swipResult = null;
        ModuleType[] openedCardReaders = doOpenCardReader(modelmask, showInfo, operateMode, swipeTimeout);
        if (openedCardReaders == null) {
            return null;
        }
        switch (openedCardReaders[0]) {
        case COMMON_SWIPER:
            Swiper swiper = (Swiper) device.getStandardModule(ModuleType.COMMON_SWIPER);
            swipResult = getSwipResult(swiper, new SwiperReadModel[] { SwiperReadModel.READ_SECOND_TRACK,
                    SwiperReadModel.READ_THIRD_TRACK }, 3, "BY_HEFU_MODEL", showInfo2, operateMode);
            if (swipResult != null && swipResult.getRsltType() == SwipResultType.SUCCESS) {
                return swipResult;
            } else if (swipResult == null) {
                return null;
            } else {
                errorCode = ErrorCode.SWIPER_ERR;
                handler.post( onError );
                return null;
            }
        default:
            errorCode = ErrorCode.CMD_FAILED;
            handler.post( onError );
        }
        return null;
    }

    /**
     * 加载密钥
     * 
     * @param keyTag
     * @param keyValue
     * @param kcv
     * @return
     */
    public LoadKeyResult updateWorkingKey(WorkingKeyType keyTag, byte[] keyValue, byte[] kcv) {
        // Sends the key followed by its check value under main key index 1, the index loadKey uses
        // for the main key, into the slot for its type: track 3, PIN 2, MAC 4, matching the
        // indexes used for track reads, PIN entry and MAC. A matching returned check value stores
        // "true" under that type's flag tag for getDeviceInfo; a mismatch posts
        // CMD_CHECK_VALUE_ERR and returns it. Other types return CMD_KEY_LOAD_ERR.
        LoadKeyResult result = new LoadKeyResult(ErrorCode.CMD_SUCCESS, true);
        PinInput pinInput = (PinInput) device.getStandardModule(ModuleType.COMMON_PININPUT);
        byte[] keyValues = new byte[keyValue.length + kcv.length];
        System.arraycopy(keyValue, 0, keyValues, 0, keyValue.length);
        System.arraycopy(kcv, 0, keyValues, keyValue.length, kcv.length);
        byte[] kvc = null;
        int temp_keyTag = 0;

        switch (keyTag) {
        // 加载磁道密钥
        case TRACK:
            kvc = pinInput.loadWorkingKey(WorkingKeyType.TRACK, 1, 3, keyValues);
            temp_keyTag = 24323;
            break;
        // 加载pin密钥
        case PININPUT:
            kvc = pinInput.loadWorkingKey(WorkingKeyType.PININPUT, 1, 2, keyValues);
            temp_keyTag = 24322;
            break;
        // 加载mac密钥
        case MAC:
            kvc = pinInput.loadWorkingKey(WorkingKeyType.MAC, 1, 4, keyValues);
            temp_keyTag = 24324;
            break;
        default:
            return new LoadKeyResult(ErrorCode.CMD_KEY_LOAD_ERR, false);
        }

        if (!Arrays.equals(kvc, kcv)) {
            result = new LoadKeyResult(ErrorCode.CMD_CHECK_VALUE_ERR, false);
            errorCode = ErrorCode.CMD_CHECK_VALUE_ERR;
            handler.post( onError );
        } else {
            setParamStr(temp_keyTag, "true");
        }
        return result;
    }

    /**
     * 发送数据成功通知
     */
    private Runnable onSendDataSuccess = new Runnable() {

        // Reports operateMode as it stands when the Runnable runs.
        @Override
        public void run() {
            if (listener != null) {
                listener.onSendDataSuccess(operateMode);
            }
        }
    };

    /**
     * 超时通知
     */
    private Runnable onTimeout = new Runnable() {

        // Reads operateMode when it runs, so every timeout path stores the mode before posting.
        @Override
        public void run() {
            if (listener != null) {
                listener.onTimeout(operateMode);
            }
        }
    };

    /**
     * 错误提示
     */
    private Runnable onError = new Runnable() {

        // Reads errorCode at run time; when the constructor posts this before any listener exists,
        // nothing is reported unless a listener is set first.
        @Override
        public void run() {
            if (listener != null) {
                listener.onError(errorCode);
            }
        }
    };

    /**
     * 断开连接提示
     */
    private Runnable onDeviceDisconnect = new Runnable() {

        // Posted by the close listener for non-ME11 types, by HeadsetReceiver on unplug, and by
        // stopUserOperate when no device is held.
        @Override
        public void run() {
            if (listener != null) {
                listener.onDeviceDisconnect();
            }
        }
    };

    /**
     * Posted after a Bluetooth connect and by HeadsetReceiver when an ME11 is plugged in.
     */
    private Runnable onDeviceConnect = new Runnable() {

        @Override
        public void run() {
            if (listener != null) {
                listener.onDeviceConnect();
            }
        }
    };

    /**
     * Delivers the response createResponse stored last.
     */
    private Runnable onDataReceive = new Runnable() {

        @Override
        public void run() {
            if (listener != null) {
                listener.DataReceive(operateResponse);
            }
        }
    };

    /**
     * Sends the shared progress map as it is when the Runnable runs.
     */
    private Runnable onProgress = new Runnable() {

        @Override
        public void run() {
            if (listener != null) {
                listener.onProgress(map, 0);
            }
        }
    };
    /**
     * Carries the controller and card data stored by TransferCallback.onRequestOnline.
     */
    private Runnable onICRequestOnline = new Runnable() {

        @Override
        public void run() {
            if (listener != null) {
                listener.onICRequestOnline(iCCardTxnController, iCCardDataInfo);
            }
        }
    };
    private Runnable onICFinished = new Runnable() {

        @Override
        public void run() {
            if (listener != null) {
                listener.onICFinished(isEmvSuccess, iCCardDataInfo);
            }
        }
    };
    /**
     * Posted when a chip card's stripe has been swiped.
     */
    private Runnable onICSwipeRefuse = new Runnable() {

        @Override
        public void run() {
            if (listener != null) {
                listener.onICSwipeRefuse();
            }
        }
    };
    private Runnable onRequestSelectApplication;

    {
        // Assigned in an instance initializer, which runs with the field initializers before the
        // constructor body, so it is ready like the other Runnables.
        onRequestSelectApplication = new Runnable() {

            @Override
            public void run() {
                if (listener != null) {
                    listener.onRequestSelectApplication(iCCardTxnController, iCCardDataInfo);
                }
            }
        };
    }

    /**
     * Receives the EMV steps started by startTransfer on whatever thread the EMV module calls
     * from. Errors go through the Handler, but onEmvFinished and onRequestOnline call the listener
     * directly on that thread; startTransfer also calls onSwipMagneticCard directly on the worker.
     */
    private class TransferCallback implements TransferListener {

        @Override
        public void onEmvFinished(boolean success, EmvTransInfo info) throws Exception {
            logger.info("===========================onEmvFinished" + success);
            // Copies the EMV results into a fresh ICCardDataInfo, hex-encoding byte fields so null
            // fields stay null.
            iCCardDataInfo = new ICCardDataInfo();
            iCCardDataInfo.setAmtOther(info.getAmountOtherNumeric());
            iCCardDataInfo.setAppCryptogram(parsebyteTOHexString(info.getAppCryptogram()));
            iCCardDataInfo.setAppInterProfile(parsebyteTOHexString(info.getApplicationInterchangeProfile()));
            iCCardDataInfo.setAppTxnCounter(parsebyteTOHexString(info.getAppTransactionCounter()));
            iCCardDataInfo.setCardProductID(parsebyteTOHexString(info.getCardProductIdatification()));
            byte[] temp = new byte[1];
            // The single cryptogram information byte is wrapped in a one-byte array to get the
            // same hex encoding, e.g. 0x80 becomes "80".
            temp[0] = info.getCryptogramInformationData();
            iCCardDataInfo.setCryptogramInfoData(parsebyteTOHexString(temp));
            iCCardDataInfo.setDedicatedFileName(parsebyteTOHexString(info.getDedicatedFileName()));
            iCCardDataInfo.seteCashIssuerAuthCode(parsebyteTOHexString(info.getEcIssuerAuthorizationCode()));
            iCCardDataInfo.setHolerVeriMethodResult(parsebyteTOHexString(info.getCvmRslt()));
            iCCardDataInfo.setInterfaceDeviceSeNo(parseStringTOHexString(info.getInterface_device_serial_number()));
            iCCardDataInfo.setIssuerAppData(parsebyteTOHexString(info.getIssuerApplicationData()));
            iCCardDataInfo.setIssuerAuthData(parsebyteTOHexString(info.getIssuerAuthenticationData()));
            iCCardDataInfo.setIssuerScriptResult(parsebyteTOHexString(info.getScriptExecuteRslt()));
            iCCardDataInfo.setIssuerScriptTem1(parsebyteTOHexString(info.getIssuerScriptTemplate1()));
            iCCardDataInfo.setIssuerScriptTem2(parsebyteTOHexString(info.getIssuerScriptTemplate2()));

            if (info.getAppVersionNumberTerminal() != null) {
                iCCardDataInfo.setTermAppVerNO(ISOUtils.hexString(info.getAppVersionNumberTerminal()));
            }
            iCCardDataInfo.setTermCapabilities(parsebyteTOHexString(info.getTerminal_capabilities()));
            // The country code is left-padded with zeros to four characters, e.g. "840" becomes
            // "0840".
            iCCardDataInfo.setTermCountryCode(ISOUtils.padleft(info.getTerminalCountryCode(), 4, '0'));

            iCCardDataInfo.setTermType(info.getTerminalType());
            iCCardDataInfo.setTermVerificationResult(parsebyteTOHexString(info.getTerminalVerificationResults()));
            iCCardDataInfo.setTxnAmtOrAuthAmt(info.getAmountAuthorisedNumeric());
            iCCardDataInfo.setTxnCurrCode(info.getTransactionCurrencyCode());
            iCCardDataInfo.setTxnDate(info.getTransactionDate());
            iCCardDataInfo.setTxnSequenceCounter(parsebyteTOHexString(info.getTransactionSequenceCounter()));

            if (info.getTransactionType() != null) {
                // The transaction type is padded to two digits, e.g. 0 becomes "00".
                iCCardDataInfo.setTxnType(ISOUtils.padleft(String.valueOf(info.getTransactionType()), 2, '0'));
            }
            iCCardDataInfo.setKsn(deviceKsn);

            logger.info("===========================onEmvFinished==2");
            // On ME3X the online PIN was taken during EMV, so both the PIN block and the KSN must
            // be present. PIN data is the block plus the first four KSN bytes, e.g. 8 bytes become
            // 12, or 24 hex digits. Missing either posts CMD_PBOC_FAILED and skips onICFinished.
            if (deviceType == DeviceType.ME3X) {
                if (info.getKsn() == null || info.getOnLinePin() == null) {
                    errorCode = ErrorCode.CMD_PBOC_FAILED;
                    handler.post(onError);
                    return;
                }

                byte[] encryPinBlock = info.getOnLinePin();
                byte[] encryPinBlockB = new byte[encryPinBlock.length + 4];
                System.arraycopy(encryPinBlock, 0, encryPinBlockB, 0, encryPinBlock.length);
                System.arraycopy(info.getKsn(), 0, encryPinBlockB, encryPinBlock.length, 4);
                iCCardDataInfo.setPinData(parsebyteTOHexString(encryPinBlockB));
            }

            iCCardDataInfo.setCardNo(info.getCardNo());
            iCCardDataInfo.setUnpredictableNumber(parsebyteTOHexString(info.getUnpredictableNumber()));
            iCCardDataInfo.setCardSerialNumber(info.getCardSequenceNumber());
            // Called on the EMV callback thread, not through the Handler, with the success flag
            // passed straight through.
            listener.onICFinished(success, iCCardDataInfo);
        }

        @Override
        public void onError(EmvTransController emvTransController, Exception exception) {
            logger.info("===========================onError==");
            exception.printStackTrace();
            // A user stop sets isUserCancel, so the resulting error is swallowed. A timeout is
            // reported as mode 2 whatever mode was stored; an interrupt becomes CMD_CANCEL and
            // anything else CMD_PBOC_FAILED.
            if (isUserCancel) {
                logger.error("UserCancel emv!");
                return;
            }
            errorCode = ErrorCode.CMD_PBOC_FAILED;
            if (exception instanceof ProcessTimeoutException) {
                operateMode = 2;
                handler.post(onTimeout);
                return;
            } else if (exception instanceof InterruptedException) {
                errorCode = ErrorCode.CMD_CANCEL;
            }
            handler.post(onError);
        }

        @Override
        public void onFallback(EmvTransInfo info) throws Exception {
            logger.info("===========================onFallback==");
            // Fallback to the magnetic stripe is not allowed here; every fallback request ends in
            // CMD_FALLBACK_FORBIDDEN.
            errorCode = ErrorCode.CMD_FALLBACK_FORBIDDEN;
            handler.post(onError);
            return;
        }

        @Override
        public void onOpenCardreaderCanceled() {
            // A canceled card-reader open becomes CMD_CANCEL.
            errorCode = ErrorCode.CMD_CANCEL;
            handler.post(onError);
            return;
        }

        @Override
        public void onRequestOnline(EmvTransController controller, EmvTransInfo info) throws Exception {
            logger.info("===========================onRequestOnline==");
            if (info.getTerminalVerificationResults() != null) {
                // Tests bit 3 of the third TVR byte; when set, the transaction stops with
                // CMD_CANCEL before any data is copied. For example a third byte of 0x08 gives
                // (0x08 >> 3) & 1 = 1 and cancels, while 0x04 gives 0 and continues.
                boolean temp = ((info.getTerminalVerificationResults()[2] >> 3) & 0x01) == 1;

                if (temp) {
                    errorCode = ErrorCode.CMD_CANCEL;
                    handler.post(onError);
                    return;
                }
            }

            // Wraps the EMV controller and the listener in an ICCardTxnControllerImpl, which is
            // handed to the listener with the card data and kept in iCCardTxnController.
            iCCardTxnController = new ICCardTxnControllerImpl(controller, listener);
            iCCardDataInfo = new ICCardDataInfo();
            // Same field copying as onEmvFinished, including the ME3X PIN rule below.
            iCCardDataInfo.setAmtOther(info.getAmountOtherNumeric());
            iCCardDataInfo.setAppCryptogram(parsebyteTOHexString(info.getAppCryptogram()));
            iCCardDataInfo.setAppInterProfile(parsebyteTOHexString(info.getApplicationInterchangeProfile()));
            iCCardDataInfo.setAppTxnCounter(parsebyteTOHexString(info.getAppTransactionCounter()));
            iCCardDataInfo.setCardProductID(parsebyteTOHexString(info.getCardProductIdatification()));
            byte[] temp = new byte[1];
            temp[0] = info.getCryptogramInformationData();
            iCCardDataInfo.setCryptogramInfoData(parsebyteTOHexString(temp));
            iCCardDataInfo.setDedicatedFileName(parsebyteTOHexString(info.getDedicatedFileName()));
            iCCardDataInfo.seteCashIssuerAuthCode(parsebyteTOHexString(info.getEcIssuerAuthorizationCode()));
            iCCardDataInfo.setHolerVeriMethodResult(parsebyteTOHexString(info.getCvmRslt()));
            iCCardDataInfo.setInterfaceDeviceSeNo(parseStringTOHexString(info.getInterface_device_serial_number()));
            iCCardDataInfo.setIssuerAppData(parsebyteTOHexString(info.getIssuerApplicationData()));
            iCCardDataInfo.setIssuerAuthData(parsebyteTOHexString(info.getIssuerAuthenticationData()));
            iCCardDataInfo.setIssuerScriptResult(parsebyteTOHexString(info.getScriptExecuteRslt()));
            iCCardDataInfo.setIssuerScriptTem1(parsebyteTOHexString(info.getIssuerScriptTemplate1()));
            iCCardDataInfo.setIssuerScriptTem2(parsebyteTOHexString(info.getIssuerScriptTemplate2()));
            if (info.getAppVersionNumberTerminal() != null) {
                iCCardDataInfo.setTermAppVerNO(ISOUtils.hexString(info.getAppVersionNumberTerminal()));
            }
            iCCardDataInfo.setTermCapabilities(parsebyteTOHexString(info.getTerminal_capabilities()));
            iCCardDataInfo.setTermCountryCode(ISOUtils.padleft(info.getTerminalCountryCode(), 4, '0'));

            iCCardDataInfo.setTermType(info.getTerminalType());
            iCCardDataInfo.setTermVerificationResult(parsebyteTOHexString(info.getTerminalVerificationResults()));
            iCCardDataInfo.setTxnAmtOrAuthAmt(info.getAmountAuthorisedNumeric());
            iCCardDataInfo.setTxnCurrCode(info.getTransactionCurrencyCode());
            iCCardDataInfo.setTxnDate(info.getTransactionDate());
            iCCardDataInfo.setTxnSequenceCounter(parsebyteTOHexString(info.getTransactionSequenceCounter()));

            if (info.getTransactionType() != null) {
                iCCardDataInfo.setTxnType(ISOUtils.padleft(String.valueOf(info.getTransactionType()), 2, '0'));
            }
            iCCardDataInfo.setKsn(deviceKsn);
            if (deviceType == DeviceType.ME3X) {
                if (info.getKsn() == null || info.getOnLinePin() == null) {
                    logger.info("===========================onRequestOnline==ME3X");
                    errorCode = ErrorCode.CMD_PBOC_FAILED;
                    handler.post(onError);
                    return;
                }

                byte[] encryPinBlock = info.getOnLinePin();
                byte[] encryPinBlockB = new byte[encryPinBlock.length + 4];
                System.arraycopy(encryPinBlock, 0, encryPinBlockB, 0, encryPinBlock.length);
                System.arraycopy(info.getKsn(), 0, encryPinBlockB, encryPinBlock.length, 4);
                iCCardDataInfo.setPinData(parsebyteTOHexString(encryPinBlockB));
            }
            iCCardDataInfo.setCardNo(info.getCardNo());
            iCCardDataInfo.setUnpredictableNumber(parsebyteTOHexString(info.getUnpredictableNumber()));
            iCCardDataInfo.setCardSerialNumber(info.getCardSequenceNumber());
            // Direct call on the EMV callback thread, not through the Handler.
            listener.onICRequestOnline(iCCardTxnController, iCCardDataInfo);
        }

        @Override
        public void onRequestPinEntry(EmvTransController emvTransController, EmvTransInfo info) throws Exception {
            // Offline PIN entry, application selection and transfer confirmation are not handled
            // in this flow; each of these three requests cancels the EMV run.
            emvTransController.cancelEmv();
        }

        @Override
        public void onRequestSelectApplication(EmvTransController emvTransController, EmvTransInfo info)
                throws Exception {
            emvTransController.cancelEmv();
        }

        @Override
        public void onRequestTransferConfirm(EmvTransController emvTransController, EmvTransInfo info) throws Exception {
            emvTransController.cancelEmv();
        }

        @Override
        public void onSwipMagneticCard(SwipResult swipResult, int maxPinInputLen, int operateMode, int pinInputTimeOut,
                String showInfo) {
            PinInputEvent pinInputEvent = null;
            // Only ME3X asks for a PIN after a swipe, using the card's account number, and a null
            // event has already been reported. The response is always built as mode 2, so on other
            // types it carries card data with a null PIN field.
            if (deviceType == DeviceType.ME3X) {
                pinInputEvent = startPininput(swipResult.getAccount().getAcctNo(), maxPinInputLen,
                        "请输入密码...", operateMode, pinInputTimeOut, showInfo);
                if (pinInputEvent == null) {
                    return;
                }
            }
            createResponse(swipResult, pinInputEvent, 2);
            handler.post(onDataReceive);
        }
    }

    /**
     * Tracks ME11 presence through headset plug broadcasts and swallows media-button broadcasts;
     * registered only by registerListen.
     */
    private class HeadsetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("android.intent.action.MEDIA_BUTTON")) {
                // abortBroadcast takes effect only on ordered broadcasts; the maximum priority set
                // in registerListen puts this receiver first in line.
                this.abortBroadcast();
            }
            if (intent.getAction().equalsIgnoreCase("android.intent.action.HEADSET_PLUG")) {
                boolean plugged = isDevicePluged(intent);
                // Reacts only to changes: plugged to unplugged posts onDeviceDisconnect, unplugged
                // to plugged posts onDeviceConnect, and a repeat of the current state is ignored.
                // For example two plugged broadcasts in a row give one connect callback.
                if (_isHeadsetPluged && !plugged) {
                    _isHeadsetPluged = false;
                    audiostate = AudioDeviceInnerState.STATE_DISCONNECTED;
                    handler.post(onDeviceDisconnect);
                    return;
                } else if (_isHeadsetPluged || !plugged) {
                    return;
                } else {
                    _isHeadsetPluged = true;
                    handler.post(onDeviceConnect);
                }
            } else {
                return;
            }

        }

    }

    /**
     * A wrapper for DeviceEvents which implements an await method to block the
     * current thread until the event has returned.
     */
    private class EventWaiter<T extends DeviceEvent> implements DeviceEventListener<T> {
        /**
         * The event.
         */
        private T event;

        /**
         * The lock object.
         */
        private final Object lock = new Object();
        /**
         * The done flag.
         */
        private boolean done = false;

        /**
         * Make the current thread wait until the event returns.
         * 
         * @throws InterruptedException
         *             if this thread is interrupted while waiting.
         */
        void await() throws InterruptedException {
            // Waits only while done is false, so an event that arrived before await is not missed.
            // Callers read event after this returns and treat a null event as an error.
            synchronized (lock) {
                if (!done) {
                    lock.wait();
                }
            }
        }

        @Override
        public void onEvent(T event, Handler handler) {
            // event is written before the lock is taken, and the waiter reads it after reacquiring
            // the same lock, which makes the write visible to it; notify wakes the single waiting
            // thread.
            this.event = event;
            synchronized (lock) {
                done = true;
                lock.notify();
            }
        }

        @Override
        public android.os.Handler getUIHandler() {
            return null;
        }
    }
}
