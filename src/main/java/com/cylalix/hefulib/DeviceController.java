/*
 * Drives a card reader over an audio or Bluetooth link for the ADriver interfaces. initDevice
 * picks the transport, creates the BtCardReader helper and sets deviceType, and the other methods
 * then read both, so it must run first. openDevice connects, and the other calls forward key
 * loading, MAC calculation, card reading and IC data either to helper or as raw command frames
 * through deviceApi.transCommand. Connection state has two sources: for audio it is the
 * initialized and connected flags, and for Bluetooth it is whatever helper reports. Connect and
 * disconnect events go to commonListener, and card-operation events go to the ADriverListener
 * passed in with each call.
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
import me.andpay.adriver.model.ADriverResult;
import me.andpay.adriver.model.ADriverSwipeRequest;
import me.andpay.adriver.util.ADriverLogUtil;

public class DeviceController extends HefuDeviceManager {

	private Context context;
	/**
	 * Replaced by each initDevice call and given this object's deviceApi, so helper's commands and
	 * the raw frames sent here use the same device API instance.
	 */
	BtCardReader helper;
	private String deviceType;
	/**
	 * Created once in the constructor and kept across initDevice calls, which only re-run init on
	 * it.
	 */
	private AndroidDeviceApi<Boolean,Context,Object> deviceApi;
	private ADriverSetCommonListener commonListener;
	private IntentFilter intentFilter;
	private BlueToothDeviceReceiver receiver;
	
	/**
	 * Set only from deviceApi.init in initDevice. openDevice refuses to connect while it is false,
	 * and for audio isConnect also requires it.
	 */
	private boolean initialized=false;//设备是否初始化成功
	/**
	 * Tracks only the audio connection. It is set by openDevice's audio branch and cleared by
	 * closeDevice after a successful disconnect. The Bluetooth path never touches it.
	 */
	private boolean connected=false;
	
	private String tag = DeviceController.class.getSimpleName();

	/**
	 * Only stores the collaborators; no device work happens until initDevice.
	 */
	public DeviceController(Context context,ADriverSetCommonListener listener) {
		this.context = context;
		this.commonListener = listener;
		deviceApi = new AndroidDeviceApi<Boolean, Context, Object>();
	}

	/**
	 * A deviceType other than the two literal strings still replaces helper but leaves initialized
	 * as it was, and that value is returned. isConnect later logs a type error for such a type and
	 * reports false. A null deviceType throws at equals.
	 */
	public boolean initDevice(String deviceType) {	
		this.deviceType = deviceType;
		helper = new BtCardReader(deviceType);
		// The superclass reaches the same reader through deviceProtocol.
		deviceProtocol = helper;
		helper.setDeviceApi(deviceApi);
		if (deviceType.equals("AudioDevice")) {
			ADriverLogUtil.logInfo(tag,"准备初始化音频");
			initialized=deviceApi.init(context,"AudioDevice");//初始化音频结果
		}else if(deviceType.equals("BlueToothDevice")){
			ADriverLogUtil.logInfo(tag,"准备初始化蓝牙");
			initialized=deviceApi.init(context, "BlueToothDevice", null, "P20071242", 0, 0);//初始化蓝牙结果
		}
		
		// A Bluetooth ACL disconnect is reported to commonListener through the receiver, which is
		// registered once, on the first call.
		if (receiver == null) {
			intentFilter=new IntentFilter();
			intentFilter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
			receiver=new BlueToothDeviceReceiver(commonListener);
			context.registerReceiver(receiver, intentFilter);
		}
		return initialized;
	}

	@Override
	/**
	 * 计算Mac方法
	 * @param　orderNo String 子订单号
	 * @param　amt　BigDeciaml 交易金额
	 * @param　macData 用来计算mac包的数据
	 * @return　ADriverMacResult 计算Mac结果
	 */
	public ADriverMacResult calculateMac(String orderNo, BigDecimal amt,String macData) {
		// Returns null rather than a failed result when nothing is connected or the order number
		// is null or under 6 characters, so callers must handle both forms.
		if (!isConnect()) {
			ADriverLogUtil.logError(tag,"当前无设备连接");
			return null;
		}
		if (orderNo == null || orderNo.length() < 6) {
			ADriverLogUtil.logError(tag,"订单号错误！");
			return null;
		}

		String realAmt = null;
		// The amount is sent in cents as a whole-number string. 12.345 rounds half up to 12.35,
		// times 100 gives 1235.00, and setScale(0) drops the scale so toString gives "1235". A
		// null amount becomes "0".
		if (amt != null) {
			BigDecimal amout = amt.setScale(2, BigDecimal.ROUND_HALF_UP);
			realAmt = amout.multiply(new BigDecimal(100)).setScale(0, BigDecimal.ROUND_HALF_UP).toString();
		} else {
			realAmt = "0";
		}
		ADriverMacResult result=new ADriverMacResult();
		try {
			// macData is parsed by str2bytes, the routine this class also uses to turn hex text
			// back into bytes.
			byte[] data = GPMethods.str2bytes(macData);
			String mac = helper.sendDataCommand(realAmt, orderNo, data);
			if(mac!=null){
				ADriverLogUtil.logDebug(tag, "计算得到的mac:"+mac);
				result.setMac(mac);
				result.setSuccess(true);
				result.setErrorCode("00");
			}else{
				result.setSuccess(false);
			}
		} catch (Exception e) {
			ADriverLogUtil.logError(tag,"计算Mac接口执行出现异常",e);
			result.setSuccess(false);
		}
		return result;
	}

	@Override
	public void checkUpdate(String version, ADriverCheckUpdateListener listener) {
		try {
			// Only the first entry parsed from the version text is used. If any step throws, the
			// listener is told no update applies.
			Map<String, String> map = BtCardReader.parsePackageList(version).get(0);
			String filename = map.get("filename");
			// "pn" must equal the device software version from its sixth character onward.
			boolean pn = map.get("pn").equals(helper.getSoftwareVersion().substring(5, helper.getSoftwareVersion().length()));
			boolean hardware = map.get("hardware").equals(helper.getHardwareVersion());
			// The entry's "software" chars 2–3 must match device version chars 3–4, and chars 3–4
			// must match 4–5. The two strings must differ, and either the first 8 chars (against
			// device 1–8) or the tail from 9 (against device 10–13) must differ. A string too
			// short for any slice throws, and the catch reports no update.
			boolean software = map.get("software").substring(2,4).equals(helper.getDeviceVersion().substring(3,5))&&!map.get("software").equals(helper.getDeviceVersion())&&
					(map.get("software").substring(3,5).equals(helper.getDeviceVersion().substring(4,6)))&&
					(!(map.get("software").substring(0,8).equals(helper.getDeviceVersion().substring(1,9)))||(!map.get("software").substring(9,map.get("software").length()).equals(helper.getDeviceVersion().substring(10,14))));
			if (pn && hardware && software) {
				ADriverLogUtil.logError(tag,"true");
				listener.onCheckUpdateResult(true, filename);
			} else {
				ADriverLogUtil.logError(tag,"false");
				listener.onCheckUpdateResult(false, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			listener.onCheckUpdateResult(false, null);
		}
	}

	@Override
	public ADriverResult clearScreen() {
		ADriverResult result=new ADriverResult();
		try {
			// Any reply longer than 2 bytes counts as success. A shorter reply leaves success
			// unset.
			byte[] claerScreenBytes = new byte[] { (byte) 0xF0, (byte) 0x9C, 0x00, (byte) 0x00, 0x00 };
			byte[] responsebytes = new byte[300];
			int responseLength = deviceApi.transCommand(claerScreenBytes, claerScreenBytes.length, responsebytes, 3000L);
			if(responseLength>2){
				result.setSuccess(true);
			}
		} catch (Exception e) {
			result.setSuccess(false);
			ADriverLogUtil.logError(tag,"清除屏幕异常");
		}
		return result;
	}

	@Override
	public void closeDevice() {
		// Only a disconnect that returns true notifies commonListener and clears connected. A
		// false return or an exception leaves the state unchanged.
		if (!isConnect()) {
			ADriverLogUtil.logError(tag,"当前无设备连接");
			return;
		}
		try {
			boolean result = deviceApi.disConnect();
			if (result) {
				ADriverLogUtil.logDebug(tag,"onDeviceDisConnect");
				commonListener.onDeviceDisConnect();
				connected = false;
				ADriverLogUtil.logDebug(tag,"成功断开连接");
			} else {
				ADriverLogUtil.logDebug(tag,"断开连接失败");
			}
		} catch (Exception e) {
			ADriverLogUtil.logError(tag,"断开设备连接的时候发生异常",e);
		}

	}

	@Override
	public ADriverDeviceInfoResult getDeviceInfo() {
		if (isConnect() == false) {
			ADriverLogUtil.logError(tag,"当前无设备连接");
			return null;
		}
		try {
			ADriverDeviceInfoResult adinfo = new ADriverDeviceInfoResult();
			String Ksn = helper.getDeviceCsn();
			// success is set only when a non-empty CSN comes back, yet the remaining fields are
			// still filled and the object is returned either way.
			if (Ksn != null && Ksn.length() > 0) {
				adinfo.setSuccess(true);
				adinfo.setKsn(Ksn);
				ADriverLogUtil.logDebug(tag, "ksn:"+Ksn);
			}
			adinfo.setInitMasterKey(helper.isMasterKeyReady());
			// The array is read by position: index 0 gives the data key, 1 the PIN key and 2 the
			// MAC key.
			boolean[] status =  helper.getWorkingKeyStatus();
			adinfo.setInitDataKey(status[0]);
			adinfo.setInitPinKey(status[1]);
			adinfo.setInitMacKey(status[2]);

			adinfo.setAppVersion(helper.getDeviceVersion());
			adinfo.setFirmwareVersion(helper.getHardwareVersion());
			adinfo.setCharging(helper.isKsnEnabled());
			adinfo.setBattery(helper.getBatteryLevel());

			String icPublicKeyVersion = helper.getSecondaryStatus();
			// The value "ffffff" is treated as no version, so the field stays unset. The same rule
			// applies to the IC parameter version below.
			if("ffffff".equals(icPublicKeyVersion)) icPublicKeyVersion = null;
			else adinfo.setIcPubKeyVersion(icPublicKeyVersion);
			ADriverLogUtil.logDebug(tag,String.valueOf(icPublicKeyVersion));

			String icParamVersion = helper.getDeviceStatus();
			if("ffffff".equals(icParamVersion)) icParamVersion = null;
			else adinfo.setIcParamVersion(icParamVersion);
			ADriverLogUtil.logDebug(tag,String.valueOf(icParamVersion));
			return adinfo;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public boolean isConnect() {
		Log.d("isconnect", deviceType);
		// deviceType is dereferenced at once, so this method depends on initDevice having run.
		if (deviceType.equals("AudioDevice")) {
			if (initialized==true&&connected == true) {
				return true;
			} else {
				return false;
			}
		} else if (deviceType.equals("BlueToothDevice")){
			// Bluetooth state comes only from helper, so initialized and connected are ignored for
			// this type.
			return helper.isBluetoothConnected();
		}else{
			ADriverLogUtil.logError(tag, "设备类型不对");
			return false;
		}
	}

	@Override
	public void loadAppPackage(File file, String filename, ADriverLoadPackageListener listener) {
		// Without a connection the method returns silently, and listener gets no callback.
		if (!isConnect()) {
			ADriverLogUtil.logError(tag,"当前无设备连接");
			return;
		}
		InputStream inputstream = null;
		try {
			inputstream = new FileInputStream(file);
			// The package buffer is sized from available() and filled by one read. A
			// PackageLoadThread is then started with this object, so the method returns without
			// waiting for the upload. A later call replaces packageData.
			int length = inputstream.available();
			if (length > 0) {
				packageData = new byte[length];
				inputstream.read(packageData);
				PackageLoadThread loadThread = new PackageLoadThread(this, filename, listener);
				loadThread.start();
			} else {
				ADriverLogUtil.logError(tag,"文件内容为空");
				// An empty file is reported to listener and no thread is started.
				listener.onLoadError("升级失败，升级包内容为空");
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			ADriverLogUtil.logError(tag,"创建文件输入流失败",e);
			listener.onLoadError("升级失败，升级文件未找到");
		} catch (IOException e) {
			e.printStackTrace();
			ADriverLogUtil.logError(tag,"获取输入流大小失败",e);
			listener.onLoadError("升级失败，升级文件创建输入输出流失败");
		} finally {
			if (inputstream != null) {
				try {
					inputstream.close();
				} catch (IOException e) {
					// 关闭失败不影响已读取的升级包数据
				}
			}
		}
	}

	@Override
	public ADriverResult loadIcParam(Set<String> paramDataList, String filename) {
		// The set is checked only for being empty; its entries are not sent. The data goes from
		// filename through helper.sendHexAndLog, and the result is marked "00" once that call
		// returns.
		if (paramDataList == null || paramDataList.size() == 0) {
			ADriverLogUtil.logError(tag,"传入的参数为空");
			return null;
		}

		if (!isConnect()) {
			ADriverLogUtil.logError(tag,"当前无设备连接，无法更新密钥");
			return null;
		}
		ADriverResult result = new ADriverResult();
		helper.sendHexAndLog(filename);
		result.setSuccess(true);
		result.setErrorCode("00");
		return result;
	}

	@Override
	public ADriverResult loadIcPublicKey(Set<String> paramDataList, String filename) {
		if (paramDataList == null || paramDataList.size() == 0) {
			ADriverLogUtil.logError(tag,"传入的参数为空");
			return null;
		}
		if (!isConnect()) {
			ADriverLogUtil.logError(tag,"当前无设备连接，无法更新密钥");
			return null;
		}
		ADriverResult result = new ADriverResult();
		// Same contract as loadIcParam, but the file goes through helper.sendRawHexAndLog.
		helper.sendRawHexAndLog(filename);
		result.setSuccess(true);
		result.setErrorCode("00");
		return result;
	}

	@Override
	public ADriverResult loadKey(ADriverKey key) {
		if (key == null) {
			ADriverLogUtil.logError(tag,"传入的参数为空");
			return null;
		}
		if (!isConnect()) {
			ADriverLogUtil.logError(tag,"当前无设备连接，无法更新密钥");
			return null;
		}
		// helper's result is returned as is, and it may carry its own failure.
		return helper.updateKey(key);		
	}

	@Override
	public ADriverOpenDivceResult openDevice(String mac) {
		// The result starts as a failure with no KSN and changes only on a success path, so early
		// returns and exceptions report failure.
		ADriverOpenDivceResult result = new ADriverOpenDivceResult();
		result.setSuccess(false);
		result.setKsn(null);
		try {
			if(initialized == false){//未初始化成功则无法连接设备，直接返回
				ADriverLogUtil.logError(tag, "打开设备失败，设备未初始化");
				return result;
			}
			// An existing connection is reported again through onDeviceConnect and returns the CSN
			// without reconnecting.
			if (isConnect() == true) {
				ADriverLogUtil.logInfo(tag,"设备已连接");
				commonListener.onDeviceConnect();
				result.setErrorCode("00");
				result.setSuccess(true);
				result.setKsn(helper.getDeviceCsn());
				return result;
			}
			// A non-empty mac selects the Bluetooth path and a null or empty one selects audio,
			// whatever type initDevice was given.
			if (mac != null && mac.length() > 0) {
				ADriverLogUtil.logInfo(tag,"准备连接蓝牙设备");
				BluetoothAdapter blueAdapter = BluetoothAdapter.getDefaultAdapter();
				// A malformed address makes getRemoteDevice throw IllegalArgumentException, and
				// the catch below turns that into the failed result.
				BluetoothDevice device = blueAdapter.getRemoteDevice(mac);
				if (device != null) {
					boolean deviceInit = false;
					// Bluetooth success does not set connected; isConnect asks helper for this
					// type.
					deviceInit = ADIPlugin.connectBTDevice(deviceApi, mac, context);
					if (deviceInit == false) {
						ADriverLogUtil.logDebug(tag, "打开设备失败,连接返回false");
						return result;
					} else {
						commonListener.onDeviceConnect();
						result.setErrorCode("00");
						result.setSuccess(true);
						result.setKsn(helper.getDeviceCsn());
						return result;
					}
				} else {
					ADriverLogUtil.logError(tag,"传入的蓝牙mac有误");
					return result;
				}
			} else {
				ADriverLogUtil.logInfo(tag,"准备连接音频设备");
				// The audio result is stored in connected, which isConnect then reads for audio
				// devices.
				connected = ADIPlugin.connectAudioDevice(deviceApi, context,
						true);
				if (connected == false) {
					ADriverLogUtil.logDebug(tag, "打开设备失败,连接返回false");
					return result;
				} else {
					commonListener.onDeviceConnect();
					result.setErrorCode("00");
					result.setSuccess(true);
					result.setKsn(helper.getDeviceCsn());
					return result;
				}
			}
		} catch (Exception e) {
			ADriverLogUtil.logError(tag,"打开设备方法执行出现异常",e);
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public ADriverResult setDeviceParams(ADriverDeviceParams params) {
		if (!isConnect()) {
			ADriverLogUtil.logDebug(tag,"当前无设备连接");
			return null;
		}
		if (params == null) {
			ADriverLogUtil.logError(tag,"传入的设备参数为空");
			return null;
		}
		// Standby time is sent first, then power-off time. bluetoothTime is only read and logged.
		int standbyTime = 0;
		int offTime = 0;
		int bluetoothTime = 0;
		ADriverResult result = new ADriverResult();
		try {
			standbyTime = params.getStandyTime();
			offTime = params.getOffTime();
			bluetoothTime = params.getBluetoothTime();
			ADriverLogUtil.logDebug(tag,"传入的待机时间:"+standbyTime+"\n传入的关机时间:"+offTime+"\n传入m的蓝牙断开时间:"+bluetoothTime);
			
			// Each value is cut to one byte by the cast, so 300 is sent as 44. The frame is five
			// fixed bytes plus that byte, and the fourth byte is 0x02 here and 0x01 for the
			// power-off frame.
			byte[] tempstandbyTime = new byte[]{(byte) standbyTime};
			byte[] byOR1 = new byte[]{(byte) 0xf0,(byte) 0xe4,0x00,0x02,0x01};
			byte[] byTestSum1 = new byte[byOR1.length+tempstandbyTime.length];
			System.arraycopy(byOR1, 0, byTestSum1, 0, byOR1.length);
			System.arraycopy(tempstandbyTime, 0, byTestSum1, byOR1.length, tempstandbyTime.length);
			byte[] bySumCheck1 = new byte[300];
			int sum1 = deviceApi.transCommand(byTestSum1, byTestSum1.length, bySumCheck1, 3000L);
			if (sum1  > 2) {
				// A reply ending in 0x90 0x00 only triggers a log line. The method reports success
				// whatever the replies were, and returns null only on an exception.
				if ((bySumCheck1[sum1 - 1] == 0x00)
						&& (bySumCheck1[sum1 - 2] == (byte) 0x90)) {
					Log.e(tag,"设置待机时间成功");
				} 
			}
			
			byte[] temp = new byte[]{(byte) offTime};
			byte[] byOR = new byte[]{(byte) 0xf0,(byte) 0xe4,0x00,0x01,0x01};
			byte[] byTestSum = new byte[byOR.length+temp.length];
			System.arraycopy(byOR, 0, byTestSum, 0, byOR.length);
			System.arraycopy(temp, 0, byTestSum, byOR.length, temp.length);
			byte[] bySumCheck = new byte[300];
			int sum = deviceApi.transCommand(byTestSum, byTestSum.length, bySumCheck, 3000L);
			if (sum  > 2) {
				if ((bySumCheck[sum - 1] == 0x00)
						&& (bySumCheck[sum - 2] == (byte) 0x90)) {
					Log.e(tag,"设置关机时间成功");
				} 
			}
			
			result.setSuccess(true);
			result.setErrorCode("00");
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public ADriverResult showLCD(String text, String time) {
		ADriverResult result = new ADriverResult();
		int duration = 0;
		byte[] claerScreenBytes ;

		byte[] shwToLCDLenBytes = null;
		// time is parsed outside the try, so a null or non-numeric value throws
		// NumberFormatException to the caller instead of yielding a failed result.
		duration = Integer.parseInt(time);
		// Values above 255 become 240, so 300 gives 240 while 255 is kept. A negative value is not
		// clamped and goes through the byte cast.
		if (duration> 255) {
			duration = 240;
		}
		byte[] durationBytes = new byte[] { (byte) duration };
		try {
			if (text != null && !"".equals(text) ) {
                byte[] bytes = GPMethods.str2bytes(GPMethods.m(text));
                // Text longer than 60 bytes is cut to its first 120 hex characters, so 60
                // bytes are kept.
                if(bytes.length > 60){
                	String sub = GPMethods.bytesToHexString(bytes).substring(0,120);
                	bytes = GPMethods.str2bytes(sub);
                }
                // The length byte counts the text plus 3: the duration byte and the two time3
                // bytes. Sixty text bytes give 63.
                String len = String.valueOf(bytes.length + 3);
                claerScreenBytes = new byte[] { (byte) 0xF0, (byte) 0x9B, 0x00,0x00 };
                shwToLCDLenBytes = new byte[] { (byte)Integer.parseInt(len) };
                byte[] time3 = new byte[]{ (byte) 0x01,0x00};
                // Frame order is the 4-byte header, the length byte, the duration, time3, then the
                // text.
                byte[] shwToLCDInfoBytes = new byte[shwToLCDLenBytes.length + bytes.length+durationBytes.length+ claerScreenBytes.length+time3.length];
                System.arraycopy(claerScreenBytes, 0, shwToLCDInfoBytes, 0, claerScreenBytes.length);
                System.arraycopy(shwToLCDLenBytes, 0, shwToLCDInfoBytes, claerScreenBytes.length, shwToLCDLenBytes.length);
                System.arraycopy(durationBytes, 0, shwToLCDInfoBytes,claerScreenBytes.length+shwToLCDLenBytes.length, durationBytes.length);
                System.arraycopy(time3, 0, shwToLCDInfoBytes,claerScreenBytes.length+shwToLCDLenBytes.length+durationBytes.length, time3.length);
                System.arraycopy(bytes, 0, shwToLCDInfoBytes,claerScreenBytes.length+shwToLCDLenBytes.length+durationBytes.length+time3.length, bytes.length);
                
                byte[] responsebytes = new byte[300];
                deviceApi.transCommand(shwToLCDInfoBytes, shwToLCDInfoBytes.length, responsebytes, 3000L);
			} else {
				// Null or empty text sends a fixed header that already holds its length byte, then
				// the duration, then a fixed byte block.
				claerScreenBytes = new byte[] { (byte) 0xF0, (byte) 0x9B, 0x00,0x00,0x20 };
				byte[] str = new byte[]{(byte) 0x01,0x03,(byte) 0xA1,(byte) 0xA1,(byte) 0xBD,(byte) 0xBB,(byte) 0xD2, 
						(byte) 0xD7,(byte) 0xB4,(byte) 0xA6,(byte) 0xC0,(byte) 0xED,(byte) 0xD6,(byte) 0xD0, 
						(byte) 0xA1,(byte) 0xA1,(byte) 0x0A,(byte) 0xC7,(byte) 0xEB,(byte) 0xB2,(byte) 0xBB, 
						(byte) 0xD2,(byte) 0xAA,(byte) 0xB0,(byte) 0xCE,(byte) 0xB3,(byte) 0xF6,(byte) 0x49,
						(byte) 0x43,(byte) 0xBF,(byte) 0xA8};
                byte[] shwToLCDInfoBytes = new byte[claerScreenBytes.length + str.length+durationBytes.length];
                System.arraycopy(claerScreenBytes, 0, shwToLCDInfoBytes, 0, claerScreenBytes.length);
                System.arraycopy(durationBytes, 0, shwToLCDInfoBytes,claerScreenBytes.length, durationBytes.length);
                System.arraycopy(str, 0, shwToLCDInfoBytes,claerScreenBytes.length+durationBytes.length, str.length);
                byte[] responsebytes = new byte[300];
                deviceApi.transCommand(shwToLCDInfoBytes, shwToLCDInfoBytes.length, responsebytes, 3000L);
			}
			// Success depends only on no exception being thrown; the device reply is not
			// inspected.
			result.setSuccess(true);
		} catch (Exception e) {
			result.setSuccess(false);
			ADriverLogUtil.logError(tag,"显示内容异常");
		}
		return result;
	}

	@Override
	public ADriverResult startRecord(String path) {
		// Always returns null; recording is not handled here.
		return null;
	}

	@Override
	public void startUserOperate(ADriverSwipeRequest request, ADriverListener consumer) {
		try {
			// Only the modes "010" and "011" do any work. "001" and any other mode return with no
			// callback. A null request or mode throws, and the catch reports error "3".
			if (request.getOperationMode().equals("001")) {
				
			}
			
			if(request.getOperationMode().equals("010")){
				helper.getOperateResult();
				BigDecimal amt = request.getAmt();
				ADriverLogUtil.logError(tag, "ADriverSwipeRequest amt="+amt);
				String realAmt = "0";
				if (amt != null) {
					BigDecimal amout = amt.setScale(2,
							BigDecimal.ROUND_HALF_UP);
					realAmt = amout.multiply(new BigDecimal(100)).setScale(0,
							BigDecimal.ROUND_HALF_UP).toString();
				}
				// The masked PAN keeps the first 6 and last 4 digits, so a 16-digit PAN becomes
				// 6+6+4 characters. A PAN shorter than 6 throws, and the catch below reports it as error "3".
				String hintPan = request.getPan().substring(0, 6) + "******" + request.getPan().substring(request.getPan().length()-4, request.getPan().length());
				ADriverLogUtil.logDebug(tag,"onWaitInputPassword");
				// Mode "010" only asks the consumer to prompt for the PIN, showing the masked PAN
				// and the mode.
				consumer.onWaitInputPassword(hintPan,request.getOperationMode());
				ADriverLogUtil.logDebug(tag,"暂不支持蓝牙刷卡头重新输入密码功能");
			}
			
			if(request.getOperationMode().equals("011")){
				BigDecimal amt = request.getAmt();
				ADriverLogUtil.logError(tag, "ADriverSwipeRequest amt="+amt);
				String realAmt = "0";
				if (amt != null) {
					BigDecimal amout = amt.setScale(2,BigDecimal.ROUND_HALF_UP);
					realAmt = amout.multiply(new BigDecimal(100)).setScale(0,BigDecimal.ROUND_HALF_UP).toString();
				}
				ADriverLogUtil.logDebug(tag,"readAudioCard");
				// Mode "011" hands card reading, the amount in cents (converted as in
				// calculateMac), the request's timeouts and flags, and the consumer to helper.
				helper.checkCard(realAmt,request.getOperationMode(),request.getTraceNo(),request.getSwiperTimeout(), request.getInputPinTimeout(), request.isIcNeedSwipe(), request.isOpenICC(), true,consumer);
			}
		} catch (Exception e) {
			ADriverLogUtil.logError(tag,"接口调用出现异常",e);
			consumer.onUserOperateError("3");
		}
	}

	@Override
	public ADriverResult stopRecord() {
		// Always returns null, like startRecord.
		return null;
	}

	@Override
	public void stopUserOperate(ADriverListener consumer) {
		if (deviceApi == null) {
			return;
		}
		ADriverLogUtil.logDebug(tag,"adiInstance.cancel");
		// Cancels whatever the device is doing and always reports onOperateCancel, without
		// checking the connection.
		deviceApi.cancel();
		ADriverLogUtil.logDebug(tag,"onOperateCancel");
		consumer.onOperateCancel();
		
	}


	@Override
	public void txnICAuth(String responseCode, String responseField,
			ADriverListener consumer) {
		
		ADriverLogUtil.logDebug(tag, responseCode);
		if (isConnect() == false) {
			ADriverLogUtil.logError(tag,"当前无设备连接");
			return;
		}

		// A null in either argument does nothing. Any responseField other than "00" goes straight
		// to confirmTransaction.
		if (responseCode != null && responseField != null) {
			if ("00".equals(responseField)) {
				String responseCodeField = responseCode;
				// The search runs on an upper-cased copy so a lower-case "910a" is found. The
				// original responseCode has the same length, so the index applies to it too.
				responseCodeField = responseCodeField.toUpperCase();
				ADriverLogUtil.logDebug(tag, responseCodeField);
				// An empty string gives 0, not -1, so it takes the too-short branch below rather than
				// the fixed "910A" value.
				int index = responseCodeField.isEmpty() ? 0 : responseCodeField.indexOf("910A");
				// 推送报文过短
				if (index != -1 && index > responseCode.length() - 24) {
					ADriverLogUtil.logError(tag, "error");
				} else {
					byte[] result = null;
					if (index == -1) { // index=-1表示没有获取到TAG：‘910A’,直接写固定返回值
						// The device receives the ASCII characters '0','0' followed by the 12 tag
						// bytes, 14 bytes in all, here built from a fixed hex string.
						byte[] issuerAuthTlv = GPMethods.str2bytes("910a00000000000000000000");
						byte[] sendPackages = new byte[2 + issuerAuthTlv.length];
						byte[] approvedCode = {'0', '0'};
						System.arraycopy(approvedCode, 0, sendPackages, 0, approvedCode.length);
						System.arraycopy(issuerAuthTlv, 0, sendPackages, approvedCode.length,
								issuerAuthTlv.length);
						result = sendPackages;
					} else {
						// 24 hex characters from the original-case response give the 12 tag bytes.
						responseCodeField = responseCode.substring(index, index + 24);
						ADriverLogUtil.logDebug(tag, responseCodeField);
						byte[] issuerAuthTlv = GPMethods.str2bytes(responseCodeField);
						byte[] sendPackages = new byte[2 + issuerAuthTlv.length];
						byte[] approvedCode = {'0', '0'};
						System.arraycopy(approvedCode, 0, sendPackages, 0, approvedCode.length);
						System.arraycopy(issuerAuthTlv, 0, sendPackages, approvedCode.length,issuerAuthTlv.length);
						result = sendPackages;
					}
					// Returning here skips confirmTransaction; that call runs only when no online
					// data was sent.
					helper.processIcOnlineData(result,consumer);
					return;
				}
			}
			helper.confirmTransaction();
		}
	
	}
	
	/**
	 * Filled by loadAppPackage just before a PackageLoadThread is started with this object.
	 */
	byte[] packageData;

}
