/*
 * Adapts a callback-driven card reader library to a driver interface whose calls mostly return
 * results directly. Open, MAC, device info, key loading and IC parameter loading each start a
 * reader call and then block on a CountDownLatch until a callback fills in the result. Card
 * operations stay asynchronous: startUserOperate chains waiting for a card, reading magnetic
 * tracks or running the EMV steps, and an optional PIN step, then reports the outcome through
 * listener calls. The card serial and model captured by a successful openDevice are stamped into
 * later results, so openDevice must succeed before card operations. txnICAuth then completes an IC
 * transaction that reached the online-request stage.
 */
package com.landicorp.android.mpos.reader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.landicorp.android.mpos.reader.util.MposLibUtils;
import com.landicorp.mpos.reader.BasicReader;
import com.landicorp.mpos.reader.BasicReaderListeners;
import com.landicorp.mpos.reader.BasicReaderListeners.AddAidListener;
import com.landicorp.mpos.reader.BasicReaderListeners.AddPubKeyListener;
import com.landicorp.mpos.reader.BasicReaderListeners.CalcMacWithRandomListener;
import com.landicorp.mpos.reader.BasicReaderListeners.CardType;
import com.landicorp.mpos.reader.BasicReaderListeners.CloseDeviceListener;
import com.landicorp.mpos.reader.BasicReaderListeners.DestroyDeviceListener;
import com.landicorp.mpos.reader.BasicReaderListeners.EMVCompleteListener;
import com.landicorp.mpos.reader.BasicReaderListeners.EMVContinueTradeListener;
import com.landicorp.mpos.reader.BasicReaderListeners.EMVProcessListener;
import com.landicorp.mpos.reader.BasicReaderListeners.GetDeviceInfoListener;
import com.landicorp.mpos.reader.BasicReaderListeners.GetPANListener;
import com.landicorp.mpos.reader.BasicReaderListeners.GetTrackDataListener;
import com.landicorp.mpos.reader.BasicReaderListeners.InputPinListener;
import com.landicorp.mpos.reader.BasicReaderListeners.LoadMasterKeyListener;
import com.landicorp.mpos.reader.BasicReaderListeners.LoadPinKeyListener;
import com.landicorp.mpos.reader.BasicReaderListeners.LoadTrackKeyListener;
import com.landicorp.mpos.reader.BasicReaderListeners.OpenDeviceListener;
import com.landicorp.mpos.reader.BasicReaderListeners.SetAidVersionListener;
import com.landicorp.mpos.reader.BasicReaderListeners.SetPubKeyVersionListener;
import com.landicorp.mpos.reader.BasicReaderListeners.StartEmvTradeListener;
import com.landicorp.mpos.reader.BasicReaderListeners.WaitCardType;
import com.landicorp.mpos.reader.BasicReaderListeners.WaitingCardListener;
import com.landicorp.mpos.reader.model.CardHolderValidationStep;
import com.landicorp.mpos.reader.model.LoadKeyParameter;
import com.landicorp.mpos.reader.model.MPocCalculateMacDataIn;
import com.landicorp.mpos.reader.model.MPosCardHolderValidResult;
import com.landicorp.mpos.reader.model.MPosDeviceInfo;
import com.landicorp.mpos.reader.model.MPosEMVCompleteResult;
import com.landicorp.mpos.reader.model.MPosEMVCompleteResult.AC;
import com.landicorp.mpos.reader.model.MPosEMVContinueTradeResult;
import com.landicorp.mpos.reader.model.MPosEMVProcessResult;
import com.landicorp.mpos.reader.model.MPosEMVStartParameter;
import com.landicorp.mpos.reader.model.MPosInputPinDataIn;
import com.landicorp.mpos.reader.model.MPosPBOCOnlineData;
import com.landicorp.mpos.reader.model.MPosSelectApplicationResult;
import com.landicorp.mpos.reader.model.MPosTrackParameter;
import com.landicorp.mpos.reader.model.MposTrackData;
import com.landicorp.mpos.reader.model.PANParameter;
import com.landicorp.mpos.util.BERTLV;
import com.landicorp.mpos.util.StringUtil;
import com.landicorp.mpos.util.TlvUtils;
import com.landicorp.robert.comm.api.CommunicationManagerBase;
import com.landicorp.robert.comm.api.DeviceInfo;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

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

/**
 * @ClassName: LandiAndPayMposDriver
 * @Description: 此类为终端驱动类
 */
public class LandiAndPayMposDriver implements ADriverManagerController {
	/**
	 * Result object used only by loadKey, which replaces it on every call so the callbacks write
	 * into a fresh instance.
	 */
	private ADriverResult mADriverResult = new ADriverResult();

	/**
	 * Process-wide singleton, created by loadADriver and cleared by unLoadADriver.
	 */
	private static LandiAndPayMposDriver mBasicSimpleReader = null;
	/**
	 * Listener given to stopUserOperate; notifyCancel sends it the next cancel and then clears it.
	 */
	private  ADriverListener mADriverStopListener = null;
	/**
	 * Static reader handle, assigned and initialised in the constructor; all instance methods
	 * drive the device through it.
	 */
	private static BasicReader mBasicReader = null;
	/**
	 * Status listener for connect and disconnect events. loadADriver replaces it on every call,
	 * even when it returns the existing instance.
	 */
	private static ADriverSetCommonListener deviceStatueListener = null;
	private Context mContext;
	/**
	 * Client serial number captured when openDevice succeeds; every operate result copies it in as
	 * its KSN, so it stays null until a successful open.
	 */
	private String csn = null;
	/**
	 * Product model captured when openDevice succeeds; tradeStepInputPin reads its first three
	 * characters, so a successful open must come first.
	 */
	private String devType = null;
	/**
	 * Registered in the constructor and unregistered in unLoadADriver; it turns the reader's
	 * broadcast into a disconnect notification.
	 */
	ReceiveBroadCast devCloseBroadcastReceiver = new ReceiveBroadCast();
	/**
	 * Initialises the shared reader with this context and registers the disconnect receiver; an
	 * exception here makes loadADriver return null.
	 */
	private LandiAndPayMposDriver(Context context) {
		mContext = context;
		mBasicReader = BasicReader.getInstance();
		mBasicReader.init(mContext);
		mContext.registerReceiver(devCloseBroadcastReceiver, new IntentFilter("com.landicorp.bleBroadcast"));
	}

	/*
	 * 读取驱动实例
	 */
	public static LandiAndPayMposDriver loadADriver(Context context, ADriverSetCommonListener listener, int driverType) {
		// 有实例先直接返回
		deviceStatueListener = listener;
		// An existing instance is returned as is: the context and driverType of this call are
		// ignored, and only the status listener is updated.
		if (mBasicSimpleReader != null) {
			return mBasicSimpleReader;
		}

		// 生成实例
		try {
			// Any exception from construction is swallowed, so callers must check for a null
			// return.
			mBasicSimpleReader = new LandiAndPayMposDriver(context);
		} catch (Exception e) {
			mBasicSimpleReader = null;
		}

		return mBasicSimpleReader;
	}

	/*
	 * 释放驱动资源
	 */
	public static void unLoadADriver() {
		// Asks the reader to destroy the device without waiting for destroySucc, which does
		// nothing. The static reader field is left set until a later construction reassigns it.
		mBasicReader.destroyDevice(new DestroyDeviceListener() {

			@Override
			public void destroySucc() {

			}
		});
		if (mBasicSimpleReader != null) {
			// The receiver is unregistered only when an instance exists, which matches the one
			// registration done in the constructor.
			mBasicSimpleReader.mContext.unregisterReceiver(mBasicSimpleReader.devCloseBroadcastReceiver);
		}
		mBasicSimpleReader = null;
	}

	/*
	 * 打开蓝牙设备，参数deviceIdentifier为设备标识
	 * 
	 * @see
	 * me.andpay.adriver.ADriverManagerController#openDevice(java.lang.String)
	 */
	@Override
	public ADriverOpenDivceResult openDevice(String deviceIdentifier) {
		// Logs the device identifier at error level on each open.
		Log.e("XXXXXXXX", deviceIdentifier);
		DeviceInfo deviceInfo = new DeviceInfo();
		final ADriverOpenDivceResult openResult = new ADriverOpenDivceResult();

		deviceInfo.setIdentifier(deviceIdentifier);
		// The identifier is always treated as a Bluetooth device.
		deviceInfo.setDevChannel(CommunicationManagerBase.DeviceCommunicationChannel.BLUETOOTH);

		// BasicReader打开设备
		final CountDownLatch latch = new CountDownLatch(1);
		// The latch is released exactly once on each path: openFail, an error from the follow-up
		// info request, or its success. A successful result therefore needs both the open and the
		// info read to succeed. openSucc reports the connection to the status listener before the
		// info request is made.
		mBasicReader.openDevice(CommunicationManagerBase.CommunicationMode.MODE_DUPLEX, deviceInfo,
			new OpenDeviceListener() {
				@Override
				public void openSucc() {
					deviceStatueListener.onDeviceConnect();
					// 获取设备信息
					mBasicReader.getDeviceInfo(new GetDeviceInfoListener() {
						@Override
						public void onError(int errorCode, String message) {
							openResult.setSuccess(false);
							latch.countDown();
						}

						@Override
						public void onGetDeviceInfoSucc(MPosDeviceInfo deviceInfo) {
							openResult.setSuccess(true);
							openResult.setKsn(deviceInfo.clientSN);
							// Captured here for later card operations: csn becomes the KSN of
							// operate results, and devType decides whether a PIN is requested.
							csn = new String(deviceInfo.clientSN);
							devType = new String(deviceInfo.productModel);
							latch.countDown();
						}
					}, (byte) 0x00);
				}

				@Override
				public void openFail() {
					openResult.setSuccess(false);
					latch.countDown();
				}
			});
		try {
			// Waits with no timeout. If interrupted, it returns the result with whatever the
			// callbacks had set by then.
			latch.await();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return openResult;
	}

	/*
	 * 关闭设备
	 * 
	 * @see me.andpay.adriver.ADriverManagerController#closeDevice()
	 */
	@Override
	public void closeDevice() {
		// Returns at once; the disconnect is reported to the status listener only when the reader
		// calls closeSucc.
		CloseDeviceListener listener = new CloseDeviceListener() {
			@Override
			public void closeSucc() {
				deviceStatueListener.onDeviceDisConnect();
			}
		};
		mBasicReader.closeDevice(listener);
	}

	@Override
	public ADriverMacResult calculateMac(String ksn, BigDecimal amt, String macSrc) {
		final ADriverMacResult mADriverMacResult = new ADriverMacResult();
		// Failure is preset, so an error callback or an interrupted wait returns success false.
		mADriverMacResult.setSuccess(false);
		// 先设置为失败；
		final CountDownLatch startSignal = new CountDownLatch(1);
		MPocCalculateMacDataIn macDataIn = new MPocCalculateMacDataIn();

		macDataIn.setMacKeyIndex((byte) 0x00);
		macDataIn.setMacDataIn(StringUtil.hexStringToBytes(macSrc));

		macDataIn.setManufacturerCode((byte) 0x01);

		// A null amount is treated as zero, which is sent as "000000000000".
		if (null == amt) {
			amt = new BigDecimal("0");
		}
		// Converts the amount to minor units as 12 zero-padded digits. For example, 12.34 gives
		// 1234.0001 and then 1234, so "000000001234". The added 0.0001 keeps cases such as
		// 0.29*100 = 28.999999999999996 from truncating to 28. Cent values above Integer.MAX_VALUE
		// clamp to 2147483647 because the double-to-int conversion saturates.
		String strTransAmount = String.format("%012d", (new Double(amt.doubleValue() * 100.0 + 0.0001)).intValue());
		mBasicReader.calculateMac(macDataIn, strTransAmount, ksn, new CalcMacWithRandomListener() {
			@Override
			public void onError(int code, String desc) {
				// The error code becomes lowercase hex padded to four digits, so 0x8E10 becomes
				// "8e10".
				mADriverMacResult.setErrorCode(String.format("%04x", code));
				startSignal.countDown();
			}

			@Override
			public void onCalcMacSucc(byte[] totalMac, byte[] mac) {
				// The returned MAC string is the hex of totalMac directly followed by the hex of
				// mac.
				mADriverMacResult.setMac(StringUtil.bytesToHexString(totalMac, totalMac.length)
						+ StringUtil.bytesToHexString(mac, mac.length));
				mADriverMacResult.setSuccess(true);

				startSignal.countDown();
			}
		});
		try {
			startSignal.await();
		} catch (InterruptedException e) {
			e.printStackTrace();
			startSignal.countDown();
		}

		return mADriverMacResult;
	}

	@Override
	public ADriverDeviceInfoResult getDeviceInfo() {
		final ADriverDeviceInfoResult devResult = new ADriverDeviceInfoResult();
		final CountDownLatch latch = new CountDownLatch(1);

		// Reads device info and maps it onto the driver result; the caller blocks until one of the
		// two callbacks releases the latch.
		mBasicReader.getDeviceInfo(new GetDeviceInfoListener() {
			public void onError(int code, String message) {
				devResult.setSuccess(false);
				latch.countDown();
			}

			public void onGetDeviceInfoSucc(MPosDeviceInfo deviceInfo) {
				devResult.setSuccess(true);

				devResult.setAppVersion(deviceInfo.userSoftVer);
				devResult.setFirmwareVersion(deviceInfo.ctrlSoftVer);
				// The battery level arrives as a decimal string and is parsed into an int.
				devResult.setBattery(Integer.parseInt(deviceInfo.electPercent));
				devResult.setKsn(deviceInfo.clientSN);
				// Only the first three bytes of each version are reported, as six hex characters.
				devResult.setIcParamVersion(StringUtil.bytesToHexString(deviceInfo.emvParamVersion, 3));
				devResult.setIcPubKeyVersion(StringUtil.bytesToHexString(deviceInfo.publicKeyVersion, 3));

				// A key index of 0xff is read as "no key loaded"; each of the four key flags is
				// derived the same way.
				if (deviceInfo.masterKeyIdx != 0xff) {
					devResult.setInitMasterKey(true);
				} else {
					devResult.setInitMasterKey(false);
				}
				if (deviceInfo.pinKeyIdx != 0xff) {
					devResult.setInitPinKey(true);
				} else {
					devResult.setInitPinKey(false);
				}
				if (deviceInfo.trackKeyIdx != 0xff) {
					devResult.setInitDataKey(true);
				} else {
					devResult.setInitDataKey(false);
				}
				if (deviceInfo.macKeyIdx != 0xff) {
					devResult.setInitMacKey(true);
				} else {
					devResult.setInitMacKey(false);
				}

				latch.countDown();
			}
		}, (byte) 0x00);
		try {
			latch.await();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		return devResult;
	}

	/*
	 * 判断设备是否连接
	 * 
	 * @see me.andpay.adriver.ADriverManagerController#isConnect()
	 */
	@Override
	public boolean isConnect() {
		// Asks the reader directly; no connection state is kept in this class.
		return mBasicReader.isConnected();
	}

	/*
	 * 加载IC卡AID参数
	 * @see me.andpay.adriver.ADriverManagerController#loadIcParam(java.util.Set, java.lang.String)
	 */
	boolean statue = true;

	/**
	 * Sends each AID hex string to the reader one at a time and waits for each answer. The first
	 * error stops the loop and returns failure. After all AIDs are added, it stores the version;
	 * success is reported only if that last step succeeds. An empty set goes straight to the
	 * version step. The order of sending follows the Set's iteration order. The statue field is
	 * shared with loadIcPublicKey and is reset at the start of each call.
	 */
	@Override
	public ADriverResult loadIcParam(Set<String> set, String version) {
		ADriverResult loadAidRltADriverResult = new ADriverResult();
		loadAidRltADriverResult.setSuccess(false);

		statue = true;
		for (String str : set) {
			final CountDownLatch startSignal = new CountDownLatch(1);
			mBasicReader.AddAid(StringUtil.hexStringToBytes(str), new AddAidListener() {
				@Override
				public void onError(int code, String message) {
					statue = false;
					startSignal.countDown();
				}

				@Override
				public void onAddAidSucc() {
					startSignal.countDown();
				}
			});
			try {
				startSignal.await();
			} catch (InterruptedException e) {
				e.printStackTrace();
				startSignal.countDown();
			}
			// Stops at the first rejected AID, so later entries are not sent.
			if (statue == false) {
				break;
			}
		}
		if (statue == false) {
			return loadAidRltADriverResult;
		}

		final CountDownLatch startSignal = new CountDownLatch(1);
		// A zero byte is appended to the version: "0102" becomes "010200", which is the bytes 01
		// 02 00.
		mBasicReader.setAidVersion(StringUtil.hexStringToBytes(version + "00"), new SetAidVersionListener(){
			@Override
			public void onError(int code, String message) {
				startSignal.countDown();
			}
			@Override
			public void onSetAidVersionSucc(){
				loadAidRltADriverResult.setSuccess(true);
				startSignal.countDown();
			}
		});
		try {
			startSignal.await();
		} catch (InterruptedException e) {
			e.printStackTrace();
			startSignal.countDown();
		}

		return loadAidRltADriverResult;
	}

	/*
	 * 加载公钥
	 * @see me.andpay.adriver.ADriverManagerController#loadIcPublicKey(java.util.Set, java.lang.String)
	 */
	@Override
	public ADriverResult loadIcPublicKey(Set<String> set, String version) {
		// Same flow as loadIcParam for public keys: add each key in turn, stop at the first error,
		// then store the version with a zero byte appended. Success comes only from the version
		// callback.
		ADriverResult loadAidRltADriverResult = new ADriverResult();
		loadAidRltADriverResult.setSuccess(false);

		statue = true;
		for (String str : set) {
			final CountDownLatch startSignal = new CountDownLatch(1);
			mBasicReader.addPubKey(StringUtil.hexStringToBytes(str), new AddPubKeyListener() {
				@Override
				public void onError(int code, String message) {
					statue = false;
					startSignal.countDown();
				}

				@Override
				public void onAddPubKeySucc() {
					startSignal.countDown();
				}
			});
			try {
				startSignal.await();

			} catch (InterruptedException e) {
				e.printStackTrace();
				startSignal.countDown();
			}
			if (statue == false) {
				break;
			}
		}

		if (statue == false) {
			return loadAidRltADriverResult;
		}
		final CountDownLatch startSignal = new CountDownLatch(1);
		// As in loadIcParam, an error while setting the version leaves the preset failure in
		// place.
		mBasicReader.setPubkeyVersion(StringUtil.hexStringToBytes(version + "00"), new SetPubKeyVersionListener(){
			@Override
			public void onError(int code, String message) {
				startSignal.countDown();
			}
			@Override
			public void onSetPubKeyVersionSucc(){
				loadAidRltADriverResult.setSuccess(true);
				startSignal.countDown();
			}
		});
		try {
			startSignal.await();
		} catch (InterruptedException e) {
			e.printStackTrace();
			startSignal.countDown();
		}
		return loadAidRltADriverResult;
	}

	/*
	 * 加载密钥
	 * @see me.andpay.adriver.ADriverManagerController#loadKey(me.andpay.adriver.model.ADriverKey)
	 */
	@Override
	public ADriverResult loadKey(ADriverKey key) {
		// 每次加载使用新的结果，避免沿用上一次的成功状态
		mADriverResult = new ADriverResult();
		// Failure is preset so an error callback or an interrupted wait returns false.
		mADriverResult.setSuccess(false);
		final CountDownLatch startSignal = new CountDownLatch(1);
		// Key type "0" loads the master key, "3" the MAC key, "2" the PIN key and "1" the track
		// key. Matching ignores case, though the values are digits.
		if (key.getKeyType().equalsIgnoreCase("0")) {
			// The reader gets the key bytes followed by the first four bytes of the check value;
			// for example, a 16-byte key gives a 20-byte buffer. The check value must hold at
			// least four bytes, or arraycopy throws IndexOutOfBoundsException.
			byte[] bytekeyData = new byte[key.getKeyData().length + 4];
			System.arraycopy(key.getKeyData(), 0, bytekeyData, 0, key.getKeyData().length);
			System.arraycopy(key.getCheckValue(), 0, bytekeyData, key.getKeyData().length, 4);

			// The master key is written to slot LOAD_KEY_INDEX, which the working keys below also
			// name as their master key index.
			mBasicReader.loadMasterKey(LOAD_KEY_INDEX, bytekeyData , new LoadMasterKeyListener() {
				@Override
				public void onError(int code, String message) {
					mADriverResult.setErrorCode(String.format("%04x", code));

					startSignal.countDown();
				}

				@Override
				public void onLoadMasterKeySucc() {
					mADriverResult.setSuccess(true);
					startSignal.countDown();
				}
			});
		} else if (key.getKeyType().equalsIgnoreCase("3")) {
			LoadKeyParameter loadKeyParameter = new LoadKeyParameter();
			loadKeyParameter.setMasterKeyIndex(LOAD_KEY_INDEX);

			byte[] bytekeyData = new byte[key.getKeyData().length + 4];
			System.arraycopy(key.getKeyData(), 0, bytekeyData, 0, key.getKeyData().length);
			System.arraycopy(key.getCheckValue(), 0, bytekeyData, key.getKeyData().length, 4);

			loadKeyParameter.setKey(bytekeyData);
			// The working key is stored under the same index as its master key; the MAC, PIN and
			// track branches all use LOAD_KEY_INDEX for both.
			loadKeyParameter.setKeyID(LOAD_KEY_INDEX);
			mBasicReader.loadMacKey(loadKeyParameter, new BasicReaderListeners.LoadMacKeyListener() {
				@Override
				public void onError(int code, String message) {
					mADriverResult.setErrorCode(String.format("%04x", code));
					startSignal.countDown();
				}

				@Override
				public void onLoadMacKeySucc() {
					mADriverResult.setSuccess(true);
					startSignal.countDown();
				}
			});
		} else if (key.getKeyType().equalsIgnoreCase("2")) {
			LoadKeyParameter loadKeyParameter = new LoadKeyParameter();
			loadKeyParameter.setMasterKeyIndex(LOAD_KEY_INDEX);

			byte[] bytekeyData = new byte[key.getKeyData().length + 4];
			System.arraycopy(key.getKeyData(), 0, bytekeyData, 0, key.getKeyData().length);
			System.arraycopy(key.getCheckValue(), 0, bytekeyData, key.getKeyData().length, 4);

			loadKeyParameter.setKey(bytekeyData);
			loadKeyParameter.setKeyID(LOAD_KEY_INDEX);

			mBasicReader.loadPinKey(loadKeyParameter, new LoadPinKeyListener() {
				@Override
				public void onError(int code, String message) {
					mADriverResult.setErrorCode(String.format("%04x", code));
					startSignal.countDown();
				}

				@Override
				public void onLoadPinKeySucc() {
					mADriverResult.setSuccess(true);
					startSignal.countDown();
				}
			});
		} else if (key.getKeyType().equalsIgnoreCase("1")) {

			LoadKeyParameter loadKeyParameter = new LoadKeyParameter();
			loadKeyParameter.setMasterKeyIndex(LOAD_KEY_INDEX);

			byte[] bytekeyData = new byte[key.getKeyData().length + 4];
			System.arraycopy(key.getKeyData(), 0, bytekeyData, 0, key.getKeyData().length);
			System.arraycopy(key.getCheckValue(), 0, bytekeyData, key.getKeyData().length, 4);

			loadKeyParameter.setKey(bytekeyData);
			loadKeyParameter.setKeyID(LOAD_KEY_INDEX);

			mBasicReader.loadTrackKey(loadKeyParameter, new LoadTrackKeyListener() {
				@Override
				public void onError(int code, String message) {
					mADriverResult.setErrorCode(String.format("%04x", code));
					startSignal.countDown();
				}

				@Override
				public void onLoadTrackKeySucc() {
					mADriverResult.setSuccess(true);
					startSignal.countDown();
				}
			});
		}
		try {
			startSignal.await();
		} catch (InterruptedException e) {
			e.printStackTrace();
			startSignal.countDown();
		}

		return mADriverResult;
	}

	/*
	 * 显示屏幕信息
	 * @see me.andpay.adriver.ADriverManagerController#showLCD(java.lang.String, java.lang.String)
	 */
	@Override
	public ADriverResult showLCD(String text, String timeout) {

		// Starts the display request and does not wait; both callbacks are empty, so the result is
		// success whatever the reader does. The timeout must be a decimal string, or parseInt
		// throws NumberFormatException.
		mBasicReader.displayLines(1, 1, text, true, Integer.parseInt(timeout), new BasicReaderListeners.DisplayLinesListener() {
			@Override
			public void onError(int code, String message) {

			}

			@Override
			public void onDisplayLinesSucc() {
			}
		});
		ADriverResult result = new ADriverResult();
		result.setSuccess(true);
		return result;
	}

	/*
	 * 读取磁条卡明文账号及磁道密文
	 * @param request
	 * @param listener
	 */
	private void tradeStepGetMagTrack(final ADriverSwipeRequest request, final ADriverListener listener,
			final GetAndPayTrackListener trackCallback) {

		// 获取明文账号
		PANParameter panParameter = new PANParameter();
		// Reads the plain PAN first, then the encrypted track data, one after the other. Each
		// error is reported to the listener and then passed to trackCallback as null, which tells
		// the caller to stop.
		mBasicReader.getPANPlain(panParameter, new GetPANListener() {
			@Override
			public void onError(int code, String message) {
				listener.onUserOperateError(String.format("%04x", code));

				trackCallback.onGetAndPayTrackSucc(null);
				return;
			}

			@Override
			public void onGetPANSucc(String pan) {
				// 获取磁道密文信息
				MPosTrackParameter trackParam = new MPosTrackParameter();
				// Track data is encrypted under the key at LOAD_KEY_INDEX, the slot loadKey fills
				// for type "1".
				trackParam.setTrackKeyIndex(LOAD_KEY_INDEX);
				mBasicReader.getTrackDataCipher(trackParam, new GetTrackDataListener() {
					@Override
					public void onError(int code, String message) {
						listener.onUserOperateError(String.format("%04x", code));

						trackCallback.onGetAndPayTrackSucc(null);
						return;
					}

					@Override
					public void onGetTrackDataSucc(MposTrackData mposTrackData) {
						ADriverOperateResult result = new ADriverOperateResult();
						// Stores the PAN on the request so a later PIN step can pass it to the
						// reader and show the masked number.
						request.setPan(pan);

						// Track 3 is optional. The encrypted block is track2, then track3 if it is
						// present, then the random value, hex-decoded together into one byte
						// array.
						if (null != mposTrackData.track3 && mposTrackData.track3.length() > 0) {
							result.setEnAllTrackData(StringUtil
									.hexStringToBytes(mposTrackData.track2 + mposTrackData.track3
											+ mposTrackData.trackRandom));
						} else {
							result.setEnAllTrackData(StringUtil.hexStringToBytes(mposTrackData.track2
									+ mposTrackData.trackRandom));
						}
						result.setKsn(csn);

						result.setOperationMode(request.getOperationMode());
						trackCallback.onGetAndPayTrackSucc(result);
					}
				});
			}
		});
	}

	public void tradeStepInputPin(final ADriverSwipeRequest request, ADriverOperateResult result,
			final ADriverListener listener) {
		// Fills in the KSN and mode first, so both paths out of this method report them.
		result.setKsn(csn);
		result.setOperationMode(request.getOperationMode());

		// Only devices whose model starts with "M35" (case ignored) are asked for a PIN; for
		// others the result is completed without PIN data. devType must be at least three
		// characters long.
		if (!devType.substring(0, 3).equalsIgnoreCase("M35")) {
			listener.onOperateComplete(result);
			return;
		}

		double amt = request.getAmt().doubleValue();
		// Same 12-digit minor-unit amount as elsewhere, for example 100.5 becomes "000000010050";
		// the small offset guards against a product like 28.999999 truncating down.
		String strTransAmount = String.format("%012d", (int) (amt * 100 + 0.000001));

		result.setOperationMode(request.getOperationMode());

		MPosInputPinDataIn pinDataIn = MposLibUtils.createMPosInputPinDataIn((byte) 0x01, (byte) 0x00,
				(byte) request.getInputPinTimeout(), StringUtil.hexStringToBytes(strTransAmount), request.getPan());

		// Shows the first six and last four PAN digits, so "1234567890123456" becomes
		// "1234563456". The PAN must have been set by an earlier card read and be at least six
		// characters long.
		listener.onWaitInputPassword(request.getPan().substring(0, 6)
				+ request.getPan().substring(request.getPan().length() - 4, request.getPan().length()),
				request.getOperationMode());
		mBasicReader.andPay_inputPin(pinDataIn, request.getTraceNo(), new InputPinListener() {
			@Override
			public void onError(int code, String message) {
				// 0x8E03 completes the operation without PIN data, 0x8E12 is a cancel routed
				// through notifyCancel, 0x8E10 is reported as a PIN-entry timeout and 0x8E11 as a
				// cancel on the device. Any other code goes out as four-digit hex.
				if (code == 0x8E03) {
					listener.onOperateComplete(result);

				} else if (code == 0x8E12) {
					notifyCancel(listener);
				} else if (code == 0x8E10) {
					listener.onInputPasswordTimeout();
				} else if (code == 0x8E11) {
					listener.onOperateDeviceCancel();
				} else {
					listener.onUserOperateError(String.format("%04x", code));
				}

				return;
			}

			@Override
			public void onInputPinSucc(byte[] encPinData) {
				String pinData = StringUtil.bytesToHexString(encPinData, encPinData.length);
				// An all-0xFF eight-byte block leaves enPinData unset, so the result carries no
				// PIN data in that case.
				if (!pinData.equalsIgnoreCase("FFFFFFFFFFFFFFFF")) {
					result.setEnPinData(encPinData);
				}

				listener.onOperateComplete(result);
			}
		});
	}

	@Override
	public void startUserOperate(final ADriverSwipeRequest request, final ADriverListener listener) {
		Log.e("Landi tracer------", "call startUserOperate");
		// Mode "010" skips card reading and only asks for a PIN with a fresh result, so the
		// request must already carry the PAN.
		if (request.getOperationMode().equalsIgnoreCase("010")) {
			tradeStepInputPin(request, new ADriverOperateResult(), listener);
			return;
		}

		double amt = request.getAmt().doubleValue();
		String strTransAmount = String.format("%012d", (int) (amt * 100 + 0.000001));
		WaitCardType waitCardType = WaitCardType.MAGNETIC_IC_CARD;

		// When the request does not need IC cards swiped, the reader waits in fallback mode
		// instead.
		if (!request.isIcNeedSwipe()) {
			waitCardType = WaitCardType.MAGNETIC_IC_FALLBACK;
		}
		// Mode "011" adds a PIN step after a successful IC or magnetic read; other modes complete
		// as soon as the read finishes. A null read result means the error was already reported,
		// so nothing further is sent.
		mBasicReader.andPay_waitingCard(waitCardType, request.getTraceNo(), strTransAmount, "交易", request.getSwiperTimeout(),
				new WaitingCardListener() {
					@Override
					public void onError(int code, String message) {
						if (code == 0x8E10) {
							listener.onSwiperTimeout();
						} else if (code == 0x8E14) {
							PANParameter panParameter = new PANParameter();
							panParameter.setDataKeyIndex(LOAD_KEY_INDEX);
							mBasicReader.getPANPlain(panParameter, new GetPANListener() {
								@Override
								public void onError(int code, String message) {
									listener.onICSwipeRefuse(message);
								}

								@Override
								public void onGetPANSucc(String pan) {
									listener.onICSwipeRefuse(pan);
								}
							});
						} else if (code == 0x8E11) {
							listener.onOperateDeviceCancel();
						} else if (code == 0x8E12) {
							notifyCancel(listener);
						} else {
							listener.onUserOperateError(String.format("%04x", code));
						}
						return;
					}

					@Override
					public void onWaitingCardSucc(CardType cardType) {
						if (cardType == CardType.IC_CARD) {
							tradeStepGetIcTrack(request, listener, new GetAndPayTrackListener() {
								@Override
								public void onGetAndPayTrackSucc(ADriverOperateResult result) {
									if (null != result) {
										if (request.getOperationMode().equalsIgnoreCase("011")) {
											tradeStepInputPin(request, result, listener);
										} else {
											listener.onOperateComplete(result);
										}
									}
								}
							});
						} else if (cardType == CardType.MAGNETIC_CARD) {
							tradeStepGetMagTrack(request, listener, new GetAndPayTrackListener() {
								@Override
								public void onGetAndPayTrackSucc(ADriverOperateResult result) {
									if (null != result) {
										if (request.getOperationMode().equalsIgnoreCase("011")) {
											tradeStepInputPin(request, result, listener);
										} else {
											listener.onOperateComplete(result);
										}
									}
								}
							});
						} else {
							// Any card type other than IC or magnetic ends the operation with this
							// fixed error text.
							listener.onUserOperateError("RF卡返回错");
						}
					}

					@Override
					public void onProgressMsg(String msg) {
						if (listener == null) {
							return;
						}
						// Progress messages are matched as exact strings. Two of them mean waiting
						// for a card, one asks to swipe again, and any other message is ignored.
						if (msg.equalsIgnoreCase("请刷卡或插入IC卡")) {
							listener.onWaitingSwipe(request.getOperationMode());
						} else if (msg.equalsIgnoreCase("请重刷")) {
							listener.onSwipeError();
						} else if (msg.equalsIgnoreCase("请刷卡或插入IC卡,设备电量低,请及时充电!")) {
							listener.onWaitingSwipe(request.getOperationMode());
						}
					}
				});
	}

	/**
	 * IC卡EMV流程，读取联机交易所需的IC数据及磁道密文
	 * 
	 * @param trackCallback
	 */
	private void tradeStepGetIcTrack(final ADriverSwipeRequest request, final ADriverListener listener,
			final GetAndPayTrackListener trackCallback) {
		// Runs the EMV steps in order: start the trade, process, then continue with cardholder
		// validation marked COMPLETE. Only an online-request outcome produces a result; every
		// failure reports an error and hands trackCallback a null.
		listener.onICReading();

		MPosEMVStartParameter emvParam = new MPosEMVStartParameter();
		// The amount is formatted as 12 minor-unit digits, as in calculateMac; the other amount is
		// always zero and the transaction type is 0.
		emvParam.setAuthorizedAmount(String.format("%012d", (int) (request.getAmt().doubleValue() * 100.0 + 0.0001)));
		emvParam.setOtherAmount("000000000000");
		emvParam.setTransactionType((byte) 0x00);
		emvParam.setForceOnline(request.isForceOnline());
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		System.out.println();
		String now = format.format(new Date());
		// From the 14-character local timestamp, characters 2 to 7 give the two-digit year, month
		// and day, and characters 8 to 13 give hours, minutes and seconds.
		emvParam.setDate(now.substring(2, 8));
		emvParam.setTime(now.substring(8, 14));
		mBasicReader.startEMVTrade(emvParam, new StartEmvTradeListener() {
			@Override
			public void onError(int errorCode, String message) {
				Log.e("tracer", "=======kkkkkk" + errorCode);
				// Codes 19 and 21 both map to "E1FF". Cancel and timeout codes are mapped only at
				// this first stage; later stages report every other code as four-digit uppercase
				// hex.
				if (errorCode == 19 || errorCode == 21) {
					listener.onUserOperateError("E1FF");
				} else if (errorCode == 0x8E11) {
					listener.onOperateDeviceCancel();
				} else if (errorCode == 0x8E12) {
					notifyCancel(listener);
				} else if (errorCode == 0x8E10) {
					listener.onSwiperTimeout();
				} else {
					listener.onUserOperateError(String.format("%04X", errorCode));
				}
				trackCallback.onGetAndPayTrackSucc(null);
			}

			@Override
			public void onStartEmvTradeSucc(MPosSelectApplicationResult startEmvTradeRes) {
				mBasicReader.EMVProcess(null, new EMVProcessListener() {
					@Override
					public void onError(int code, String message) {
						if (code == 19 || code == 21) {
							listener.onUserOperateError("E1FF");
						} else {
							listener.onUserOperateError(String.format("%04X", code));
						}
						trackCallback.onGetAndPayTrackSucc(null);
					}

					@Override
					public void onEMVProcessSucc(MPosEMVProcessResult emvProResult) {
						MPosCardHolderValidResult cardHolderValidResult = new MPosCardHolderValidResult();
						cardHolderValidResult.setStep(CardHolderValidationStep.COMPLETE);
						mBasicReader.EMVContinueTrade(cardHolderValidResult, new EMVContinueTradeListener() {
							@Override
							public void onError(int errorCode, String message) {
								if (errorCode == 19 || errorCode == 21) {
									listener.onUserOperateError("E1FF");
								}
								else {
									listener.onUserOperateError(String.format("%04X", errorCode));
								}
								trackCallback.onGetAndPayTrackSucc(null);
							}

							@Override
							public void onEMVContinueTradeSucc(MPosEMVContinueTradeResult emvContinueTradResult) {
								Log.e("tracer", "=======" + emvContinueTradResult.getOption());
								// Only an online request yields data. It carries the TLV IC data,
								// the card sequence number, and the encrypted track2 with the
								// random value appended. Any other option is reported as "E1FF".
								if (emvContinueTradResult.getOption() == MPosEMVContinueTradeResult.EMVContinueTradeOption.ONLINE_REQUEST) {
									ADriverOperateResult operateResult = new ADriverOperateResult();

									operateResult.setTlvICData(StringUtil.bytesToHexString(emvContinueTradResult.getDol(),
											emvContinueTradResult.getDol().length));
									operateResult.setCardSerialNumber(emvProResult.getPanSerial());
									operateResult.setEnAllTrackData(StringUtil.hexStringToBytes(emvProResult.getTrack2()
											+ emvProResult.getRandomCode()));
									operateResult.setKsn(csn);
									operateResult.setOperationMode(request.getOperationMode());
									// The PAN read from the card is stored on the request for a
									// later PIN step.
									request.setPan(emvProResult.getPan());
									trackCallback.onGetAndPayTrackSucc(operateResult);
								} else {
									listener.onUserOperateError("E1FF");
									trackCallback.onGetAndPayTrackSucc(null);
								}
							}
						});
					}
				});
			}
		});
	}

	@Override
	public void stopUserOperate(ADriverListener listener) {
		Log.e("Landi tracer------", "call stopUserOperate");
		// The listener is stored before the cancel is sent, so the cancel that comes back to an
		// active operation through notifyCancel reaches this caller.
		mADriverStopListener = listener;
		mBasicReader.cancelExchange();
	}

	/**
	 * A cancel that follows stopUserOperate goes to the stop caller's listener once; clearing it
	 * sends later cancels back to fallbackListener, the request's listener.
	 */
	private void notifyCancel(ADriverListener fallbackListener) {
		if(mADriverStopListener != null){
		    mADriverStopListener.onOperateCancel();
		    mADriverStopListener = null;
		}else{
		    fallbackListener.onOperateCancel();
		}
	}

	@Override
	public void checkUpdate(String updateType, ADriverCheckUpdateListener listener) {
	}

	@Override
	public void loadAppPackage(File packageBinFile, String deviceType, ADriverLoadPackageListener listener) {

	}

	@Override
	public ADriverResult setDeviceParams(ADriverDeviceParams deviceParams) {

		return null;
	}

	@Override
	public ADriverResult startRecord(String filePath) {
		return null;
	}

	@Override
	public ADriverResult stopRecord() {
		return null;
	}

	@Override
	public ADriverResult clearScreen() {
		return null;
	}

	@Override
	public void txnICAuth(String value, String respCode, ADriverListener listener) {
		// Completes the IC transaction left at the online-request stage by tradeStepGetIcTrack. It
		// parses the issuer response TLV and forwards tags 91, 71 and 72 when each is present. The
		// response code is converted with the platform's default charset.
		MPosPBOCOnlineData pbocOnlineData = new MPosPBOCOnlineData();
		Hashtable<String, BERTLV> hash = TlvUtils.parseTLV(StringUtil.hexStringToBytes(value));

		pbocOnlineData.setAuthorizationRespCode(respCode.getBytes());

		BERTLV bertlv91 = hash.get("91");
		if (null != bertlv91) {
			pbocOnlineData.setIssuerAuthentication(bertlv91.getValueBytes());
		}

		BERTLV bertlv71 = hash.get("71");
		if (null != bertlv71) {
			pbocOnlineData.setScript71(bertlv71.getValueBytes());
		}

		BERTLV bertlv72 = hash.get("72");
		if (null != bertlv72) {
			pbocOnlineData.setScript72(bertlv72.getValueBytes());
		}

		mBasicReader.EMVComplete(pbocOnlineData, new EMVCompleteListener() {
			@Override
			public void onError(int code, String message) {
				// A reader error is reported as failure with empty IC data and the reader's
				// message.
				listener.onICFinished(false, "", message);
				return;
			}

			@Override
			public void onEMVCompleteSucc(MPosEMVCompleteResult completeResult) {
				// Approval and denial both return the response DOL as hex, with success true only
				// for approval; any other outcome returns failure with empty data.
				if (completeResult.getAc() == AC.AC_APPROVE) {
					listener.onICFinished(true,
							StringUtil.bytesToHexString(completeResult.getResponDOL(), completeResult.getResponDOL().length),
							"交易成功");
				} else if (completeResult.getAc() == AC.AC_DENIAL) {
					listener.onICFinished(false,
							StringUtil.bytesToHexString(completeResult.getResponDOL(), completeResult.getResponDOL().length),
							"卡片拒绝交易");
				} else {
					listener.onICFinished(false, "", "EMV处理失败");
				}
			}
		});
	}

	/**
	 * Single slot used everywhere a key is named: the master key index, working key IDs, the track
	 * key index and the PAN data key index.
	 */
	private static final byte LOAD_KEY_INDEX = 0x00;

	/**
	 * Reports a disconnect for every broadcast on the action registered in the constructor; the
	 * intent's contents are not examined.
	 */
	public class ReceiveBroadCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			deviceStatueListener.onDeviceDisConnect();
		}
	}
}
