/*
 * Holds at most one card reader driver controller, chosen by type through
 * CardreaderControlFactory, and forwards reader operations to it. Most operations return null, 0
 * or false, or do nothing, when no driver is loaded, so callers load a driver first. Loading
 * replaces the current driver unless the same type is already loaded. Unloading, opening and
 * closing take the manager's lock, and the background work for swiping, stopping, second issuance
 * and recording reads the controller through a synchronized accessor. Connection state lives in
 * isConnect and is announced on the main thread to EventBus subscribers as integer events, and the
 * ksn from a successful open is kept so one reader family can be recognised.
 */
package me.andpay.ma.mposdriver.module;

import android.content.Context;
import android.util.Log;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ma.mposdriver.api.DeviceCommunicationTypes;
import me.andpay.ma.mposdriver.api.base.ACDDriverOpenDeviceListener;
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
import me.andpay.ma.mposdriver.inner.api.base.ACDCardReaderManager;
import me.andpay.ma.mposdriver.inner.api.base.ACDDriverConnectListener;
import me.andpay.ma.mposdriver.inner.api.base.ACDDriverController;
import me.andpay.ma.mposdriver.module.control.CardreaderControlFactory;
import me.andpay.mobile.eventbus.AMBlock;
import me.andpay.mobile.eventbus.AMDispatchTools;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.HexUtils;

public class CardReaderManager implements ACDCardReaderManager,
		ACDDriverConnectListener {

  private String TAG = "CardReader_Log";
  
	/**
	 * This is a static field, so every object returns the same cached instance.
	 */
	private static CardReaderManager manager = null;

	/**
	 * Driver for the loaded reader type, or null when none is loaded. It is replaced by
	 * loadCardreaderDriver and cleared by unLoadCardReaderDriver.
	 */
	private ACDDriverController controller = null;
	
	/**
	 * Becomes true only through onDeviceConnectSuccess after a successful open. A failed open, the
	 * disconnect callback or an unload sets it back to false, and isDeviceConnect reports it.
	 */
	private boolean isConnect = false;
	
	/**
	 * Stored on each successful open and not cleared on unload or disconnect; only
	 * isTYQuickPassCardReader reads it.
	 */
	private String ksn; //设备ksn号，用来区分TY蓝牙设备
	
	/**
	 * Only stored and returned by its getter and setter; nothing else in this class reads it.
	 */
	private String bluetoothMSRPrefix; //蓝牙设备前缀
		
	public String getBluetoothMSRPrefix() {
		return bluetoothMSRPrefix;
	}

	public void setBluetoothMSRPrefix(String bluetoothMSRPrefix) {
		this.bluetoothMSRPrefix = bluetoothMSRPrefix;
	}
	
	/**
	 * TY蓝牙快速通道设备类型前缀
	 */
	private final String TY_BL_QUICK_PREFIX = "081001"; 

	/**
	 * The constructor is public, so instances can also be made directly; only the one created by
	 * shareInstance is cached in the static field.
	 */
	public CardReaderManager() {

	}

	/**
	 * This is an instance method, so a caller needs some manager object to reach the shared one.
	 * The first call creates and caches it, and later calls return that same object whichever
	 * instance they are called on.
	 */
	@Override
	public ACDCardReaderManager shareInstance() {
		if (manager == null) {
			manager = new CardReaderManager();
		}
		return manager;
	}

	/**
	 * Does nothing if a driver of the same type is already loaded. Because getCardReaderType
	 * returns 0 with no driver, asking for type 0 while unloaded also returns early. Otherwise the
	 * current driver is unloaded first, which releases it and resets isConnect, before the factory
	 * builds the new one. If the factory returns null, the manager is left with no driver. The new
	 * controller is handed this manager, which implements ACDDriverConnectListener.
	 */
	@Override
	public void loadCardreaderDriver(Context context, int cardReaderType) {
		// 判断当前load的是否是这个类型的读卡器
		if (cardReaderType == getCardReaderType()) {
			return;
		}
		// unLoadCardReaderDriver
		this.unLoadCardReaderDriver();
		// 加载驱动
		controller = CardreaderControlFactory
				.getCardreaderControl(cardReaderType);
		if (controller != null) {
			controller.loadDirver(context, this);
		}
	}

	@Override
	public void unLoadCardReaderDriver() {
		// Locked so an unload cannot run in the middle of an open or a close on the background
		// thread, nor while a background task reads the controller through currentController.
		synchronized (this) {
			if (controller != null) {
				controller.unLoadDriver();
			}
			isConnect = false;
			controller = null;
		}
	}

	@Override
	public boolean isDeviceConnect() {
		return isConnect;
	}

	/**
	 * Does nothing, and never calls the listener, when no driver is loaded. Otherwise it returns
	 * at once, and the listener hears the result on the background thread.
	 */
	@Override
	public void asynOpenDevice(final String deviceId, 
			final ACDDriverOpenDeviceListener listener) {
		if (controller == null) {
			return;
		}

		AMDispatchTools.dispatchToBackground(new AMBlock() {
			@Override
			public void invokeBlock() {
				synchronized (CardReaderManager.this) {
					try {
						// This runs on a background thread while holding the manager's lock, so
						// it cannot overlap a closeDevice run under the same lock.
						ACDOpenDeviceResult openDeviceResult = controller
								.asynOpenDevice(deviceId);
						// On success the flag is set and the connect event queued before the ksn
						// is stored and the listener is called, so isTYQuickPassCardReader already
						// reflects the new device when the listener runs.
						if (openDeviceResult.isSuccess()) {
							//通知连接成功
							onDeviceConnectSuccess();
							//记录下设备号
							ksn = openDeviceResult.getKsn();
							listener.openDeviceSuccess(openDeviceResult);
						} else {
							// 连接失败
							onDeviceDisConnect();
							listener.openDeviceError(openDeviceResult
									.getErrorCode());
						}
					} catch (Exception e) {
						// 失败
						isConnect = false;
						// 通知断开连接
						onDeviceDisConnect();
						// Any exception in the try block ends here, such as one from a null
						// result, from a driver unloaded before the block ran, or from the
						// listener's success callback. It is reported as an error with an empty
						// code.
						listener.openDeviceError("");
					}
				}
			}
		});
	}

	/**
	 * The close runs on a background thread under the manager's lock, and the controller is
	 * checked again there because the driver may be unloaded between dispatch and run. isConnect
	 * is left as it is here.
	 */
	@Override
	public void closeDevice() {
		if (controller == null) {
			return;
		}
		AMDispatchTools.dispatchToBackground(new AMBlock() {
			@Override
			public void invokeBlock() {
				synchronized (CardReaderManager.this) {
					if (controller != null) {
						controller.closeDevice();
					}
				}
			}
		});
	}

	/**
	 * This and the other direct forwards below run on the caller's thread without taking the
	 * manager's lock. Only open, close, unload and currentController synchronize.
	 */
	@Override
	public ACDCardReaderInfo getDeviceInfo() {
		if (controller == null) {
			return null;
		}
		return controller.getDeviceInfo();
	}

	@Override
	public ACDLoadkeyResult loadKey(ACDLoadkeyRequest loadkeyRequest) {
		if (controller == null) {
			return null;
		}
		
		// Only the check value is logged, as hex. A null request would throw here before the
		// driver is reached.
		if(loadkeyRequest.getCheckValue() != null) {
			Log.d(TAG, "loadKey CheckValue=" + HexUtils.bytesToHexString(loadkeyRequest.getCheckValue()));
		}

		if (controller == null) {
			return null;
		}

		return controller.loadKey(loadkeyRequest);
	}

	@Override
	public ACDBaseResult loadIcPublicKey(ACDICPublicKey icPublicKey) {
		if (controller == null) {
			return null;
		}

		return controller.loadIcPublicKey(icPublicKey);
	}

	@Override
	public ACDBaseResult loadIcAppPara(ACDICAppPara icAppPara) {
		if (controller == null) {
			return null;
		}

		return controller.loadIcAppPara(icAppPara);
	}

	@Override
	public void startSwiper(final ACDOperateRequest swipeRequest,
			final ACDDriverOperateListener swipeListener) {
		if (controller == null) {
			return;
		}
		
		// When an amount is present, an event is published with the trace number and the amount as
		// text, before rounding. The amount in the caller's own request object is then rounded to
		// two decimals, half up: 12.345 becomes 12.35, and 7 becomes 7.00.
		if(swipeRequest != null && swipeRequest.getAmt()!= null) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("traceNo", swipeRequest.getTraceNo());
			params.put("amt", String.valueOf( swipeRequest.getAmt()));
			EventPublisherManager.getInstance().publishOriginalEvent("u_tam_txnPage_startSwiper", params);
			
			swipeRequest.setAmt(swipeRequest.getAmt().setScale(2, BigDecimal.ROUND_HALF_UP));
		}
		
        // The swipe reads the driver through currentController on the background thread. If the
        // driver is unloaded between dispatch and run, the swipe is skipped and the listener is
        // not called.
        AMDispatchTools.dispatchToBackground(new AMBlock() {
			@Override
			public void invokeBlock() {
				ACDDriverController current = currentController();
				if (current != null) {
					current.startSwiper(swipeRequest, swipeListener);
				}
			}
		});
	}

	@Override
	public void stopSwiper(final ACDDriverOperateListener swipeListener) {
		if (controller == null) {
			return;
		}
		// The catch covers only a failure to dispatch; exceptions thrown inside the background
		// block are not caught here.
		try {
			AMDispatchTools.dispatchToBackground(new AMBlock() {
				
				@Override
				public void invokeBlock() {
					ACDDriverController current = currentController();
					if (current != null) {
						current.stopSwiper(swipeListener);
					}
				}
			});
		} catch (Exception e) {
			Log.d(TAG, "stop swiper error");
		}
	}

	@Override
	public ACDMacResult calculateMac(ACDCalculateMacRequest cacCalculateMacRequest) {
		if (controller == null) {
			return null;
		}

		return controller.calculateMac(cacCalculateMacRequest);
	}

	@Override
	public void clearScreen() {
		if (controller == null) {
			return;
		}

		controller.clearScreen();
	}

	@Override
	public void showLCD(String label, int line) {
		if (controller == null) {
			return;
		}

		controller.showLCD(label, line);
	}

	@Override
	public String fetchEncryptSecTrackInfo(String accountInfo) {
		if (controller == null) {
			return null;
		}
		return controller.fetchEncryptSecTrackInfo(accountInfo);
	}

	@Override
	public void secondIssuance(final ACDSecondIssuanceRequest request,
			final ACDDriverOperateListener listener) {
		if (controller == null) {
			return;
		}
		// Like startSwiper, this runs in the background and is silently skipped if the driver is
		// gone by then.
		AMDispatchTools.dispatchToBackground(new AMBlock() {
			@Override
			public void invokeBlock() {
				ACDDriverController current = currentController();
				if (current != null) {
					current.secondIssuance(request, listener);
				}
			}
		});
	}

	/**
	 * Get card swiper device power.
	 * 
	 * @return ACDDevicePower
	 */
	@Override
	public ACDDevicePower achievePower() {
		if (controller == null) {
			return null;
		}

		return controller.achievePower();
	}

	@Override
	public void addSearchResultWithPeripherals(List<String> psamList) {
		controller.addSearchResultWithPeripherals(psamList);
	}

	@Override
	public void startRecord(final String traceNo) {
		if (controller == null) {
			return;
		}
		// Recording runs on a background thread; an unload before the block runs skips it.
		AMDispatchTools.dispatchToBackground(new AMBlock() {
			
			@Override
			public void invokeBlock() {
				ACDDriverController current = currentController();
				if (current != null) {
					current.startRecord(traceNo);
				}
			}
		});	
	}

	@Override
	public void stopRecord() {
		if (controller == null) {
			return;
		}
		AMDispatchTools.dispatchToBackground(new AMBlock() {
			
			@Override
			public void invokeBlock() {
				ACDDriverController current = currentController();
				if (current != null) {
					current.stopRecord();
				}
			}
		});	
		
	}

	/**
	 * Get the card swiper type.
	 * 
	 * @return Card swiper type, 0 if no driver is loaded.
	 */
	@Override
	public int getCardReaderType() {
		if (controller == null) {
			return 0;
		}
		return controller.getCardReaderType();
	}

	/**
	 * Get card swiper communication method.
	 * 
	 * @return Communication method
	 */
	@Override
	public int getCommunicationMode() {
		if (controller != null) {
			return controller.getCommunicationMode();
		}
		return 0;
	}

	/**
	 * Get pinpad type.
	 * 
	 * @return Pinpad type.
	 */
	@Override
	public int getPinpadType() {
		if (controller != null) {
			return controller.getPinpadType();
		}
		return 0;
	}

	/**
	 * Is support IC.
	 * 
	 * @return Is support IC.
	 */
	@Override
	public boolean isSupportIC() {
		if (controller != null) {
			return controller.isSupportIC();
		}
		return false;
	}

	/**
	 * Is support achieving hardware power status from card swiper.
	 * 
	 * @return Is support achieving hardware power.
	 */
	@Override
	public boolean isSupportAchievePower() {
		if (controller != null) {
			return controller.isSupportAchievePower();
		}
		return false;
	}

	/**
	 * Is card swiper support storage IC card version.
	 * 
	 * @return Is card swiper support storage IC card version
	 */
	@Override
	public boolean isSupportStorageICVersion() {
		if (controller != null) {
			return controller.isSupportStorageICVersion();
		}
		return false;
	}

	@Override
	public String getCardReadCnName() {
		if (controller != null) {
			return controller.getCardReadCnName();
		}
		return null;
	}

	@Override
	public String getCardReadEnName() {
		if (controller != null) {
			return controller.getCardReadEnName();
		}
		return null;
	}

	/**
	 * Is device need to update MAC key.
	 * 
	 * @return Is device need update mac key
	 */
	@Override
	public boolean isNeedUpdateMacKey() {
		if (controller != null) {
			return controller.isNeedUpdateMacKey();
		}
		return false;
	}

	/**
	 * Is device need to update main key.
	 * 
	 * @return Is device need update key
	 */
	@Override
	public boolean isNeedUpdateKey() {
		if (controller != null) {
			return controller.isNeedUpdateKey();
		}
		return false;
	}

	/**
	 * Bluetooth device name prefix.
	 */
	@Override
	public String getBluetoothNamePrefix() {
		if (controller != null) {
			return controller.getBluetoothNamePrefix();
		}
		return null;
	}

	/**
	 * Whether the IC parameters have been set into the card swiper.
	 */
	@Override
	public boolean isICParamsInit() {
		if (controller != null) {
			return controller.isICParamsInit();
		}
		return false;
	}

	@Override
	public boolean hasDevicePower() {
		if (controller != null) {
			return controller.hasDevicePower();
		}
		return false;
	}

	@Override
	public boolean isCanRecord() {
		if (controller != null) {
			return controller.isCanRecord();
		}
		return false;
	}

	@Override
	public boolean isSupportDolby() {
		if (controller != null) {
			return controller.isSupportDolby();
		}
		return false;
	}

	@Override
	public void onDeviceConnect() {
		// The driver calls this as its connect listener. An event is posted only when the
		// communication mode is COMM_AUDIO, and it is posted on the main thread. isConnect is not
		// changed here.
		if(getCommunicationMode() == DeviceCommunicationTypes.COMM_AUDIO) {
			//蓝牙设备
			AMDispatchTools.dispatchToMain(new AMBlock() {
				
				@Override
				public void invokeBlock() {
					EventBus.getDefault().post(16716050);
				}
			});
		}
	}

	/**
	 * Called from asynOpenDevice's background block. The flag is set at once on that thread, while
	 * the event is posted later on the main thread, so isDeviceConnect can be true before
	 * subscribers hear of it.
	 */
	public void onDeviceConnectSuccess() {
		isConnect = true;
		AMDispatchTools.dispatchToMain(new AMBlock() {

			@Override
			public void invokeBlock() {
				EventBus.getDefault().post(16716051);
			}
		});
	}

	/**
	 * Reached both from failed opens and from the driver as its connect listener. It clears the
	 * flag and posts a different event code on the main thread, and the stored ksn is kept.
	 */
	@Override
	public void onDeviceDisConnect() {
		isConnect = false;
		AMDispatchTools.dispatchToMain(new AMBlock() {

			@Override
			public void invokeBlock() {
				EventBus.getDefault().post(16716052);
			}
		});
	}
	
	/**
	 * 判断是否是天喻蓝牙设备
	 */
	public boolean isTYQuickPassCardReader() {
	    // True only when the stored ksn is not blank, starts with TY_BL_QUICK_PREFIX and the
	    // loaded driver's type is 8. For example, a ksn of "08100123" passes with a type-8 driver,
	    // but the same ksn fails after an unload because the type drops to 0.
	    return StringUtil.isNotBlank(ksn)
	    		&& ksn.startsWith(TY_BL_QUICK_PREFIX)
	    		&& 8 == getCardReaderType();
	}

	/**
	 * The driver as it stands now, read under the lock that unloading takes; null once it is
	 * unloaded.
	 */
	private synchronized ACDDriverController currentController() {
		return controller;
	}
}
