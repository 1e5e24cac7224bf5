/*
 * Adapts the abstract card-reader operations of HefuDeviceManager to a reader reached over
 * Bluetooth or the audio jack. initDevice must run first: it fixes deviceType, builds the
 * BtCardReader protocol object in the inherited deviceProtocol field and initialises the shared
 * deviceApi transport, after which openDevice connects. Most operations first check isConnect,
 * then either delegate to deviceProtocol or build raw command frames sent through
 * deviceApi.transCommand with a 300-byte response buffer and a 3000 timeout. On success the
 * ADriver result objects carry error code "00"; a missing connection usually yields null or a
 * silent return.
 */
package com.cylalix.hefulib;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.IntentFilter;
import android.util.Log;

import com.cylalix.adiplugins.ADIPlugin;
import com.cylalix.device.inter.AndroidDeviceApi;
import com.cylalix.hefulib.util.BlueToothDeviceReceiver;
import com.cylalix.hefulib.util.BtCardReader;
import com.cylalix.hefulib.util.GPMethods;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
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
import me.andpay.adriver.util.ADriverLogUtil;

/**
 * @Description 实现ADriver的管理器
 */
public class CardReaderManager extends HefuDeviceManager {
    /**
     * Tag passed to every log call in this class.
     */
    private String logTag = CardReaderManager.class.getSimpleName();

    /**
     * Set only by initDevice from the transport's init result; openDevice refuses to connect while
     * it is false.
     */
    private boolean initialized = false;
    /**
     * Written by the audio branch of openDevice and cleared by closeDevice; isConnect reads it
     * only for the audio device type.
     */
    private boolean connected = false;

    /**
     * Used to initialise the transport, connect devices and register the disconnect receiver.
     */
    private Context context;

    /**
     * One transport instance, created in the constructor, shared by every protocol object from
     * initDevice and used directly by setDeviceParams, showLCD, clearScreen and stopUserOperate.
     */
    private AndroidDeviceApi<Boolean, Context, Object> deviceApi;

    private static final byte[] headerBytes = {(byte) 0xFE, 0x01, 0x01, 0x06, 0x00};
    /**
     * Matches only the ACL_DISCONNECTED broadcast action.
     */
    private IntentFilter receiverFilter;
    //注册可以接受蓝牙断开消息的广播
    private BlueToothDeviceReceiver bluetoothReceiver;

    private ADriverCheckUpdateListener checkUpdateListener;
    /**
     * Receives connect and disconnect notifications, both from this class and through the
     * Bluetooth receiver.
     */
    private ADriverSetCommonListener commonListener;
    /**
     * Null until initDevice runs; while null, isConnect logs a wrong-type error and reports false.
     */
    private String deviceType;

    /**
     * Only stores its arguments and creates the transport; nothing touches hardware until
     * initDevice.
     */
    public CardReaderManager(Context context, ADriverSetCommonListener commonListener) {
        this.context = context;
        this.commonListener = commonListener;
        deviceApi = new AndroidDeviceApi<Boolean, Context, Object>();
    }

    /**
     * Returns an unsuccessful result with a null ksn unless a connection is confirmed. An existing
     * connection is reused and reported again through onDeviceConnect. Otherwise a non-empty mac
     * selects Bluetooth, and a null or empty mac selects the audio device. Each success sets "00"
     * and reads the ksn from deviceProtocol.getDeviceCsn(); failures carry no error code.
     */
    @Override
    public ADriverOpenDivceResult openDevice(String mac) {
        ADriverOpenDivceResult ret = new ADriverOpenDivceResult();
        ret.setSuccess(false);
        ret.setKsn(null);

        try {
            if (!initialized) {
                ADriverLogUtil.logError(logTag, "打开设备失败，设备未初始化");
                return ret;
            }
            if (isConnect()) {
                ADriverLogUtil.logInfo(logTag, "设备已连接");
                commonListener.onDeviceConnect();

                ret.setErrorCode("00");
                ret.setSuccess(true);
                ret.setKsn(deviceProtocol.getDeviceCsn());
                return ret;
            } else {
                if (mac != null && mac.length() > 0) {
                    ADriverLogUtil.logInfo(logTag, "准备连接蓝牙设备");
                    // A malformed address makes getRemoteDevice throw IllegalArgumentException;
                    // the outer catch logs it and the unsuccessful result is returned.
                    BluetoothDevice connectedDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
                    if (connectedDevice != null) {
                        // The connected flag is not written on this path, because isConnect asks
                        // deviceProtocol for the Bluetooth state instead.
                        boolean isConnected = ADIPlugin.connectBTDevice(deviceApi, mac, context);
                        if (isConnected) {
                            commonListener.onDeviceConnect();
                            ret.setErrorCode("00");
                            ret.setSuccess(true);
                            ret.setKsn(deviceProtocol.getDeviceCsn());
                        } else {
                            ADriverLogUtil.logDebug(logTag, "打开设备失败,连接返回false");
                            return ret;
                        }
                    } else {
                        ADriverLogUtil.logError(logTag, "传入的蓝牙mac有误");
                        return ret;
                    }
                } else {
                    ADriverLogUtil.logInfo(logTag, "准备连接音频设备");
                    // Storing the result in the field is what lets isConnect later report the
                    // audio device as connected.
                    connected = ADIPlugin.connectAudioDevice(deviceApi, context, true);
                    if (connected) {
                        commonListener.onDeviceConnect();
                        ret.setErrorCode("00");
                        ret.setSuccess(true);
                        ret.setKsn(deviceProtocol.getDeviceCsn());
                    } else {
                        ADriverLogUtil.logDebug(logTag, "打开设备失败,连接返回false");
                        return ret;
                    }
                }
            }
        } catch (Exception e) {
            ADriverLogUtil.logError(logTag, "打开设备方法执行出现异常", e);
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * When no device is connected it only logs. The listener is notified and connected cleared
     * only when disConnect returns true; a false result or an exception leaves the state
     * unchanged, so the call can be repeated.
     */
    @Override
    public void closeDevice() {
        if (!isConnect()) {
            ADriverLogUtil.logError(logTag, "当前无设备连接");
            return;
        }
        try {
            if (deviceApi.disConnect()) {
                ADriverLogUtil.logDebug(logTag, "onDeviceDisConnect");
                commonListener.onDeviceDisConnect();
                connected = false;
                ADriverLogUtil.logDebug(logTag, "成功断开连接");
            } else {
                ADriverLogUtil.logDebug(logTag, "断开连接失败");
            }
        } catch (Exception e) {
            ADriverLogUtil.logError(logTag, "断开设备连接的时候发生异常", e);
        }
    }

    /**
     * The source of the answer depends on the type given to initDevice, so the result is false
     * before initDevice has run.
     */
    @Override
    public boolean isConnect() {
        Log.d("isconnect", String.valueOf(deviceType));
        boolean connected = false;
        // Audio needs both the successful init and the flag set by openDevice; Bluetooth asks the
        // protocol object; any other type logs and stays false.
        if ("AudioDevice".equals(deviceType)) {
            connected = initialized && this.connected;
        } else if ("BlueToothDevice".equals(deviceType)) {
            connected = deviceProtocol.isBluetoothConnected();
        } else {
            ADriverLogUtil.logError(logTag, "设备类型不对");
        }

        return connected;

    }

    /**
     * 初始化设备
     */
    public boolean initDevice(String deviceType) {
        // Expected values are "BlueToothDevice" or "AudioDevice". Any other value leaves
        // initialized unchanged, but still builds the protocol object and registers the receiver
        // below if it is not registered yet.
        this.deviceType = deviceType;
        // Each call replaces the protocol object, so a later initDevice discards the state held by
        // the previous one; the new one is given the shared transport.
        deviceProtocol = new BtCardReader(deviceType);
        deviceProtocol.setDeviceApi(deviceApi);

        // A null type throws NullPointerException here, after the protocol object has already been
        // replaced.
        if (deviceType.equals("BlueToothDevice")) {
            ADriverLogUtil.logInfo(logTag, "准备初始化蓝牙");
            // The Bluetooth init passes a five-element parameter array, while audio passes only
            // the type name.
            initialized = deviceApi.init(context, new Object[]{"BlueToothDevice",null, "P20071242", 0,0});
        } else if (deviceType.equals("AudioDevice")) {
            ADriverLogUtil.logInfo(logTag, "准备初始化音频");
            initialized = deviceApi.init(context, new Object[]{"AudioDevice"});
        }

        /*
         * 注册接收蓝牙断开的广播
         */
        // Registered once, on the first call, for both device types. Disconnect broadcasts reach
        // commonListener through BlueToothDeviceReceiver.
        if (bluetoothReceiver == null) {
            receiverFilter = new IntentFilter();
            receiverFilter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
            bluetoothReceiver = new BlueToothDeviceReceiver(commonListener);
            context.registerReceiver(bluetoothReceiver, receiverFilter);
        }

        return initialized;
    }

    /**
     * Returns null when no device is connected or the order code is null or shorter than 6
     * characters; otherwise it returns a result object. The data string is hex, converted to bytes
     * and sent together with the amount in cents and the order code.
     */
    @Override
    public ADriverMacResult calculateMac(String orderCode, BigDecimal txAmount, String data) {
        if (!isConnect()) {
            ADriverLogUtil.logError(logTag, "当前无设备连接");
            return null;
        }

        if (orderCode == null || orderCode.length() < 6) {
            ADriverLogUtil.logError(logTag, "订单号错误！");
            return null;
        }

        String txnAmt;
        if (txAmount != null) {
            // Converts yuan to whole cents: 12.345 rounds to 12.35, times 100 gives 1235.00, and
            // scale 0 yields "1235". A null amount becomes "0".
            txnAmt = txAmount.setScale(2, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(100))
                    .setScale(0, BigDecimal.ROUND_HALF_UP).toString();
        } else {
            txnAmt = "0";
        }
        ADriverMacResult result = new ADriverMacResult();

        try {
            byte[] dataBytes = GPMethods.str2bytes(data);
            // A null MAC gives success false with no error code; a hex conversion or device
            // exception is caught and reported the same way.
            String mac = deviceProtocol.sendDataCommand(txnAmt, orderCode, dataBytes);
            if (mac != null) {
                ADriverLogUtil.logDebug(logTag, "计算得到的mac:" + mac);
                result.setMac(mac);
                result.setSuccess(true);
                result.setErrorCode("00");

            } else {
                result.setSuccess(false);
            }
        } catch (Exception e) {
            ADriverLogUtil.logError(logTag, "计算Mac接口执行出现异常", e);
            result.setSuccess(false);
        }

        return result;
    }

    /**
     * Returns null when not connected or when any protocol call throws. Success is set only when a
     * non-empty ksn is read; key flags, versions and battery are filled in either way.
     */
    @Override
    public ADriverDeviceInfoResult getDeviceInfo() {
        if (!isConnect()) {
            ADriverLogUtil.logError(logTag, "当前无设备连接");
            return null;
        }

        try {
            ADriverDeviceInfoResult result = new ADriverDeviceInfoResult();
            String ksn = deviceProtocol.getDeviceCsn();
            if (ksn != null && ksn.length() > 0) {
                result.setSuccess(true);
                result.setKsn(ksn);
                ADriverLogUtil.logDebug(logTag, "ksn:" + ksn);
            }

            result.setInitMasterKey(deviceProtocol.isMasterKeyReady());
            // Expects at least three flags in order: data key, PIN key, MAC key. A shorter array
            // throws, and the method returns null.
            boolean[] statusList = deviceProtocol.getWorkingKeyStatus();
            result.setInitDataKey(statusList[0]);
            result.setInitPinKey(statusList[1]);
            result.setInitMacKey(statusList[2]);
            result.setAppVersion(deviceProtocol.getDeviceVersion());

            result.setFirmwareVersion(deviceProtocol.getHardwareVersion());
            result.setCharging(deviceProtocol.isKsnEnabled());
            result.setBattery(deviceProtocol.getBatteryLevel());

            String cuppkversion = deviceProtocol.getSecondaryStatus();

            // "ffffff" marks the version as absent, so the result field is left unset rather than
            // filled with the marker; the same rule applies to the parameter version below.
            if ("ffffff".equals(cuppkversion)) {
                cuppkversion = null;
            } else {
                result.setIcPubKeyVersion(cuppkversion);
            }
            ADriverLogUtil.logDebug(logTag, String.valueOf(cuppkversion));

            String cupparmversion = deviceProtocol.getDeviceStatus();
            if ("ffffff".equals(cupparmversion)) {
                cupparmversion = null;
            } else {
                result.setIcParamVersion(cupparmversion);
            }
            ADriverLogUtil.logDebug(logTag, String.valueOf(cupparmversion));

            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Without a connection it returns without calling the listener. The whole file is read into
     * the inherited packageData buffer before PackageLoadThread starts, so the thread works from
     * memory after this method has closed the stream. An empty file, a missing file or a read
     * failure each end in onLoadError with its own message.
     */
    @Override
    public void loadAppPackage(File appPackage, String password, ADriverLoadPackageListener loadPackageListener) {
        if (!isConnect()) {
            ADriverLogUtil.logError(logTag, "当前无设备连接");
            return;
        }
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(appPackage);
            // For a FileInputStream, available() gives the bytes remaining in the file, which is
            // used here as the package size.
            int size = inputStream.available();
            if (size > 0) {
                packageData = new byte[size];
                inputStream.read(packageData);
                // The thread is given this manager, the password and the listener, and it reports
                // its outcome asynchronously.
                PackageLoadThread thread = new PackageLoadThread(this, password, loadPackageListener);
                thread.start();
            } else {
                ADriverLogUtil.logError(logTag, "文件内容为空");
                loadPackageListener.onLoadError("升级失败，升级包内容为空");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ADriverLogUtil.logError(logTag, "创建文件输入流失败", e);
            loadPackageListener.onLoadError("升级失败，升级文件未找到");
        } catch (IOException e) {
            e.printStackTrace();
            ADriverLogUtil.logError(logTag, "获取输入流大小失败", e);
            loadPackageListener.onLoadError("升级失败，升级文件创建输入输出流失败");
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Takes only the first entry parsed from the package list. An update applies only when the
     * part number, hardware version and software rule all match, and in that case the listener
     * receives the package file name. Any exception, such as an empty list, a missing key or
     * deviceProtocol still null before initDevice, is reported as no update.
     */
    @Override
    public void checkUpdate(String appPackage, ADriverCheckUpdateListener listener) {
        try {
            List<?> mapList = BtCardReader.parsePackageList(appPackage);

            // The entry is cast unchecked to a string map; keys read below are filename, pn,
            // hardware and software.
            Map<String, String> m = (Map<String, String>) mapList.get(0);

            String cb = m.get("filename");
            String compInfo = m.get("pn");
            // The part number is compared with the device software version after its first 5
            // characters; for "ABCDE1234", "1234" is the compared part.
            boolean comp = compInfo.equals(deviceProtocol.getSoftwareVersion().substring(5, deviceProtocol.getSoftwareVersion().length()));
            boolean soft = m.get("hardware").equals(deviceProtocol.getHardwareVersion());

            // The device version is compared with a one-character offset. Package [2,4) is matched
            // against device [3,5), [3,5) against [4,6), [0,8) against [1,9), and the tail from 9
            // against device [10,14). The strings must match in those slots without being
            // identical. A device version shorter than 14 characters makes substring throw, the
            // catch logs it, and the listener is told no update applies.
            boolean kernel = m.get("software")
                    .substring(2, 4)
                    .equals(deviceProtocol.getDeviceVersion().substring(3, 5))
                    && !m.get("software").equals(
                    deviceProtocol.getDeviceVersion())
                    && m.get("software")
                    .substring(3, 5)
                    .equals(deviceProtocol.getDeviceVersion().substring(
                            4, 6))
                    && (!m.get("software").substring(0, 8)
                    .equals(deviceProtocol.getDeviceVersion()
                            .substring(1, 9)) || !m
                    .get("software")
                    .substring(9, m.get("software").length())
                    .equals(deviceProtocol.getDeviceVersion().substring(
                            10, 14)));

            // The listener gets the file name only in the true case; the false and exception paths
            // pass null.
            if (comp && soft && kernel) {
                ADriverLogUtil.logError(logTag, "true");
                listener.onCheckUpdateResult(true, cb);
            } else {
                ADriverLogUtil.logError(logTag, "false");
                listener.onCheckUpdateResult(false, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.onCheckUpdateResult(false, null);
        }
    }

    /**
     * Returns null for a null key or when disconnected; otherwise the protocol's own result is
     * passed through unchanged.
     */
    @Override
    public ADriverResult loadKey(ADriverKey key) {
        if (key == null) {
            ADriverLogUtil.logError(logTag, "传入的参数为空");
            return null;
        }
        if (isConnect()) {
            return deviceProtocol.updateKey(key);
        } else {
            ADriverLogUtil.logError(logTag, "当前无设备连接，无法更新密钥");
            return null;
        }
    }

    /**
     * The operator index set only has to be non-empty; its values are not read. The key data is
     * passed as given to sendRawHexAndLog, and success with "00" is set without reading anything
     * returned by the send.
     */
    @Override
    public ADriverResult loadIcPublicKey(Set<String> operatorIndexes, String keyData) {

        if (operatorIndexes == null || operatorIndexes.size() == 0) {
            ADriverLogUtil.logError(logTag, "传入的参数为空");
            return null;
        }
        if (isConnect()) {
            ADriverResult result = new ADriverResult();
            deviceProtocol.sendRawHexAndLog(keyData);
            result.setSuccess(true);
            result.setErrorCode("00");
            return result;
        } else {
            ADriverLogUtil.logError(logTag, "当前无设备连接，无法更新密钥");
            return null;
        }

    }

    /**
     * Same checks and result as loadIcPublicKey, but the parameters go through sendHexAndLog.
     */
    @Override
    public ADriverResult loadIcParam(Set<String> operatorIndexes, String params) {

        if (operatorIndexes == null || operatorIndexes.size() == 0) {
            ADriverLogUtil.logError(logTag, "传入的参数为空");
            return null;
        }
        if (isConnect()) {
            ADriverResult result = new ADriverResult();

            deviceProtocol.sendHexAndLog(params);
            result.setSuccess(true);
            result.setErrorCode("00");
            return result;
        } else {
            ADriverLogUtil.logError(logTag, "当前无设备连接，无法更新密钥");
            return null;
        }

    }

    /**
     * Sends two 6-byte commands, standby time then power-off time, each a 5-byte header followed
     * by one value byte. The 9000 status of each response is only logged, so the result reports
     * "00" even when a response lacks it. The Bluetooth time is only logged. A transport exception
     * returns null.
     */
    @Override
    public ADriverResult setDeviceParams(ADriverDeviceParams deviceParams) {
        if (!isConnect()) {
            ADriverLogUtil.logDebug(logTag, "当前无设备连接");
            return null;
        }
        if (deviceParams == null) {
            ADriverLogUtil.logError(logTag, "传入的设备参数为空");
            return null;
        }
        try {
            ADriverResult result = new ADriverResult();
            int standyTime = deviceParams.getStandyTime();
            int offTime = deviceParams.getOffTime();
            int bluetoothTime = deviceParams.getBluetoothTime();
            ADriverLogUtil.logDebug(logTag, "传入的待机时间:" + standyTime
                    + "\n传入的关机时间:" + offTime
                    + "\n传入m的蓝牙断开时间:" + bluetoothTime);

            // 设置待机时间
            byte[] standyData = new byte[]{(byte) standyTime};
            // P2 0x02 selects standby; the value is cast to a byte, so only its low 8 bits are
            // sent, e.g. 60 gives f0 e4 00 02 01 3c and 300 becomes 0x2c.
            byte[] standyCmd = new byte[]{(byte) 0xf0, (byte) 0xe4, 0x00, 0x02, 0x01};
            byte[] standyCmdByte = new byte[standyData.length + standyCmd.length];
            System.arraycopy(standyCmd, 0, standyCmdByte, 0, standyCmd.length);
            System.arraycopy(standyData, 0, standyCmdByte, standyCmd.length, standyData.length);
            byte[] standyRev = new byte[300];
            // Returns the number of response bytes written into standyRev; the status check below
            // reads its last two.
            int standyRevlen = deviceApi.transCommand(standyCmdByte, standyCmdByte.length, standyRev, 3000);
            // 响应以状态字9000结尾表示成功
            if (standyRevlen > 2 && standyRev[standyRevlen - 1] == 0x00 && standyRev[standyRevlen - 2] == (byte) 0x90) {
                Log.e(logTag, "设置待机时间成功");
            }

            // 设置关机时间
            byte[] offData = new byte[]{(byte) offTime};
            // Same layout as the standby command, with P2 0x01 for the power-off time.
            byte[] offCmd = new byte[]{(byte) 0xf0, (byte) 0xe4, 0x00, 0x01, 0x01};
            byte[] offCmdByte = new byte[offCmd.length + offData.length];
            System.arraycopy(offCmd, 0, offCmdByte, 0, offCmd.length);
            System.arraycopy(offData, 0, offCmdByte, offCmd.length, offData.length);
            byte[] offRev = new byte[300];
            int offRevlen = deviceApi.transCommand(offCmdByte, offCmdByte.length, offRev, 3000);
            if (offRevlen > 2 && offRev[offRevlen - 1] == 0x00 && offRev[offRevlen - 2] == (byte) 0x90) {
                Log.e(logTag, "设置关机时间成功");
            }

            // Both commands have completed by this point.
            result.setSuccess(true);
            result.setErrorCode("00");
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Handles only two operation modes: "010" re-enters a PIN and "011" reads a card. Any other
     * mode returns with no callback. Exceptions, including a null mode or PAN, are reported as
     * onUserOperateError("3").
     */
    @Override
    public void startUserOperate(ADriverSwipeRequest driverSwipeRequest, final ADriverListener listener) {
        try {
            driverSwipeRequest.getOperationMode().equals("00");

            //重新输入密码
            if (driverSwipeRequest.getOperationMode().equals("010")) {
                // The protocol's result object is passed into operatePinEntry, and its enPinData
                // is logged once that call returns.
                ADriverOperateResult result = deviceProtocol.getOperateResult();
                BigDecimal amt = driverSwipeRequest.getAmt();
                ADriverLogUtil.logError(logTag, "ADriverSwipeRequest amt=" + amt);
                String txnAmt = "0";
                if (amt != null) {
                    txnAmt = amt.setScale(2, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(100))
                            .setScale(0, BigDecimal.ROUND_HALF_UP).toString();
                }
                // Keeps the first 6 and last 4 digits; for example, 6222021234567890 becomes
                // 622202******7890. A PAN shorter than 6 characters throws, and the catch reports
                // it as error "3".
                String pan = driverSwipeRequest.getPan().substring(0, 6) + "******" + driverSwipeRequest.getPan().substring(driverSwipeRequest.getPan().length() - 4, driverSwipeRequest.getPan().length());
                ADriverLogUtil.logDebug(logTag, "onWaitInputPassword");
                // The listener receives the masked PAN and the mode before PIN entry starts.
                listener.onWaitInputPassword(pan, driverSwipeRequest.getOperationMode());
                deviceProtocol.operatePinEntry(txnAmt, driverSwipeRequest.getTraceNo(), driverSwipeRequest.getInputPinTimeout(), driverSwipeRequest.getPan(), listener, result);
                ADriverLogUtil.logDebug(logTag, String.valueOf(result.getEnPinData()));
            }

            // The amount is converted to cents the same way as in calculateMac.
            if (driverSwipeRequest.getOperationMode().equals("011")) {
                // 读取ICC卡
                BigDecimal amt = driverSwipeRequest.getAmt();
                ADriverLogUtil.logError(logTag, "ADriverSwipeRequest amt=" + amt);
                String txnAmt = "0";

                if (amt != null) {
                    txnAmt = amt.setScale(2, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(100))
                            .setScale(0, BigDecimal.ROUND_HALF_UP).toString();
                }

                // Receives the mode, both timeouts, the swipe and ICC flags and the listener; the
                // last argument is fixed to true.
                deviceProtocol.checkCardByType(txnAmt, driverSwipeRequest.getOperationMode(), driverSwipeRequest.getTraceNo(),
                        driverSwipeRequest.getSwiperTimeout(), driverSwipeRequest.getInputPinTimeout(), driverSwipeRequest.isIcNeedSwipe(), driverSwipeRequest.isOpenICC(), listener, true);
            }
        } catch (Exception e) {
            ADriverLogUtil.logError(logTag, "接口调用出现异常", e);
            // Error "3" is the only error code this method reports.
            listener.onUserOperateError("3");
        }
    }

    /**
     * The transport always exists after construction, so the cancel and the onOperateCancel
     * callback happen whether or not a device is connected.
     */
    @Override
    public void stopUserOperate(final ADriverListener listener) {
        if (deviceApi == null) {
            return;
        }
        ADriverLogUtil.logDebug(logTag, "adiInstance.cancel");
        deviceApi.cancel();
        ADriverLogUtil.logDebug(logTag, "onOperateCancel");
        listener.onOperateCancel();
    }

    /**
     * The index is parsed outside the try block, so a null or non-numeric index throws to the
     * caller instead of producing a failed result. Values above 255 are replaced by 240; the
     * response is never inspected, so success means only that transCommand did not throw.
     */
    @Override
    public ADriverResult showLCD(String dispMsg, String index) {
        ADriverResult result = new ADriverResult();
        String showType = "1";//显示类型
        if (Integer.parseInt(index) > 255)
            index = "240";
        byte[] byteIndex = new byte[]{(byte) Integer.parseInt(index)};
        byte[] cmdByte11 = null;
        byte[] cmdByte;
        try {
            if (dispMsg != null && !"".equals(dispMsg)) {
                byte[] byteMessge = GPMethods.str2bytes(GPMethods.m(dispMsg));
                // Longer messages are cut to the first 120 characters of their hex form (60 bytes)
                // and converted back.
                if (byteMessge.length > 60) {
                    byteMessge = GPMethods.str2bytes(GPMethods.bytesToHexString(byteMessge).substring(0, 120));
                }
                // The length byte counts the message plus the index, show-type and zero bytes: a
                // 10-byte message gives 13. At most 60 bytes gives 63.
                String l = String.valueOf(byteMessge.length + 3);// 显示内容数据长度+3
                // Frame layout: f0 9b 00 00, length, index, show type 1, 0x00, then the message. A
                // 10-byte message yields an 18-byte frame.
                cmdByte = new byte[]{(byte) 0xf0, (byte) 0x9b, 0x00, 0x00};
                byte[] messge = new byte[]{(byte) Integer.parseInt(l)};
                byte[] sh = new byte[]{(byte) Integer.parseInt(showType), (byte) 0x00};
                cmdByte11 = new byte[byteMessge.length + messge.length + byteIndex.length + cmdByte.length + sh.length];
                System.arraycopy(cmdByte, 0, cmdByte11, 0, cmdByte.length);
                System.arraycopy(messge, 0, cmdByte11, cmdByte.length, messge.length);
                System.arraycopy(byteIndex, 0, cmdByte11, cmdByte.length + messge.length, byteIndex.length);
                System.arraycopy(sh, 0, cmdByte11, cmdByte.length + messge.length + byteIndex.length, sh.length);
                System.arraycopy(byteMessge, 0, cmdByte11, cmdByte.length + messge.length + byteIndex.length + sh.length, byteMessge.length);
                byte[] rev = new byte[300];
                deviceApi.transCommand(cmdByte11, cmdByte11.length, rev, 3000);
            } else {
                // A null or empty message sends a fixed built-in payload with a fixed length byte
                // in place of caller text.
                byte[] l = new byte[]{(byte) 0x20};// 显示内容数据长度
                cmdByte = new byte[]{(byte) 0xf0, (byte) 0x9b, 0x00, 0x00};
                byte[] d = new byte[]{(byte) 0x01, (byte) 0x03,
                        (byte) 0xA1, (byte) 0xA1,
                        (byte) 0xBD, (byte) 0xBB,
                        (byte) 0xD2, (byte) 0xD7,
                        (byte) 0xB4, (byte) 0xA6,
                        (byte) 0xC0, (byte) 0xED,
                        (byte) 0xD6, (byte) 0xD0,
                        (byte) 0xA1, (byte) 0xA1,
                        (byte) 0x0A,
                        (byte) 0xC7, (byte) 0xEB,
                        (byte) 0xB2, (byte) 0xBB,
                        (byte) 0xD2, (byte) 0xAA,
                        (byte) 0xB0, (byte) 0xCE,
                        (byte) 0xB3, (byte) 0xF6,
                        (byte) 0x49, (byte) 0x43,
                        (byte) 0xBF, (byte) 0xA8};
                cmdByte11 = new byte[d.length + l.length + byteIndex.length + cmdByte.length];
                System.arraycopy(cmdByte, 0, cmdByte11, 0, cmdByte.length);
                System.arraycopy(l, 0, cmdByte11, cmdByte.length, l.length);
                System.arraycopy(byteIndex, 0, cmdByte11, cmdByte.length + l.length, byteIndex.length);
                System.arraycopy(d, 0, cmdByte11, cmdByte.length + l.length + byteIndex.length, d.length);
                byte[] rev = new byte[300];
                deviceApi.transCommand(cmdByte11, cmdByte11.length, rev, 3000);
            }
            // Reached on both branches once the command was sent without an exception.
            result.setSuccess(true);
        } catch (Exception e) {
            result.setSuccess(false);
            ADriverLogUtil.logError(logTag, "显示内容异常");
        }

        return result;
    }

    /**
     * Success is set only when the response has more than 2 bytes; the status word itself is not
     * checked, and a shorter response leaves success unset.
     */
    @Override
    public ADriverResult clearScreen() {
        ADriverResult result = new ADriverResult();
        try {
            byte[] cmdByte = new byte[]{(byte) 0xf0, (byte) 0x9c, 0x00, 0x00, 0x00};
            byte[] rev = new byte[300];
            int revlen = deviceApi.transCommand(cmdByte, cmdByte.length, rev, 3000);
            if (revlen > 2) {
                result.setSuccess(true);
            }
        } catch (Exception exception) {
            result.setSuccess(false);
            ADriverLogUtil.logError(logTag, "清除屏幕异常");
        }
        return result;
    }

    /**
     * Both recording methods return null for any input.
     */
    @Override
    public ADriverResult startRecord(String arg0) {
        return null;
    }

    @Override
    public ADriverResult stopRecord() {
        return null;
    }

    /**
     * The IC approval data is hex text, and the result code chooses the path. "00" sends a
     * 24-hex-digit block that starts at 910A (2 tag digits, 2 length digits, 20 data digits) to
     * processIcOnlineData. Any other code calls confirmTransaction. Without a connection, or with
     * a null argument, it returns with no callback.
     */
    @Override
    public void txnICAuth(String cupData, String result, ADriverListener callback) {
        ADriverLogUtil.logDebug(logTag, cupData);
        if (!isConnect()) {
            ADriverLogUtil.logError(logTag, "当前无设备连接");
            return;
        }

        // Null input ends the call without confirming or processing, so the callback is never
        // invoked.
        if (cupData == null || result == null) {
            return;
        } else if ("00".equals(result)) {

            String issuRespData = cupData.toUpperCase();
            ADriverLogUtil.logDebug(logTag, issuRespData);

            // The search runs on an upper-case copy; since the length is unchanged, the index is
            // also valid for the substring of the original string below.
            int indexOfDate = issuRespData.indexOf("910A");

            // Confirms instead when the block would run past the end. For a 30-character string,
            // index 10 exceeds 6 and confirms, while index 6 fits exactly and is processed.
            if (indexOfDate != -1 && indexOfDate > cupData.length() - 24) {
                ADriverLogUtil.logError(logTag, "error");
                deviceProtocol.confirmTransaction();
            } else {

                byte[] scriptData;
                byte[] data;

                if (indexOfDate == -1) {
                    // Without 910A, a block with the same header and 20 zero digits is sent
                    // instead.
                    scriptData = GPMethods.str2bytes("910a00000000000000000000");

                    // Two ASCII '0' bytes (0x30) come before the 12 block bytes, giving 14 bytes
                    // in all.
                    byte[] data1 = new byte[]{(byte) '0', (byte) '0'};
                    data = new byte[scriptData.length + data1.length];
                    System.arraycopy(data1, 0, data, 0, data1.length);
                    System.arraycopy(scriptData, 0, data, data1.length,
                            scriptData.length);
                } else {
                    String sd = cupData.substring(indexOfDate,
                            indexOfDate + 24);
                    ADriverLogUtil.logDebug(logTag, sd);
                    scriptData = GPMethods.str2bytes(sd);
                    byte[] data1 = new byte[]{(byte) '0', (byte) '0'};
                    data = new byte[scriptData.length + data1.length];
                    System.arraycopy(data1, 0, data, 0, data1.length);
                    System.arraycopy(scriptData, 0, data, data1.length,
                            scriptData.length);
                }

                // Both branches build data the same way and end here; the callback goes to the
                // protocol object.
                deviceProtocol.processIcOnlineData(data, callback);
            }
        } else {
            // Any result code other than "00" goes straight to confirmTransaction, without
            // processing data.
            deviceProtocol.confirmTransaction();
        }
    }

}
