/*
 * Exposes the card reader, Bluetooth device search, and audio and permission checks to Weex
 * scripts as module methods. Almost every method that uses the reader first calls
 * initCardReaderManager, which fetches one CardReaderManager from RoboGuice and keeps it in a
 * field, and then forwards to it. Methods marked uiThread = false hand their value straight back
 * to the script. Device open and MSR key init reply through a JSCallback, wrapped in an
 * RPCResponse by successCallback or errorCallback. Search progress goes to the page as global
 * events, and the search service and swipe listener are built lazily and then reused on the same
 * module.
 */
package me.andpay.apos.weex.extend.module;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.media.AudioManager;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.apos.cardreader.CardReaderResourceSelector;
import me.andpay.apos.cardreader.InitMsrKeyServiceImpl;
import me.andpay.apos.cardreader.util.AposCardReaderUtil;
import me.andpay.apos.common.util.AposContextUtil;
import me.andpay.apos.common.util.TermParamsUtil;
import me.andpay.apos.weex.callback.WeexTxnOperateListener;
import me.andpay.apos.weex.model.RPCResponse;
import me.andpay.ma.mposdriver.api.InitIcCardResult;
import me.andpay.ma.mposdriver.api.base.ACDDriverOpenDeviceListener;
import me.andpay.ma.mposdriver.api.bluetooth.BluetoothSearchListener;
import me.andpay.ma.mposdriver.api.control.CardReaderInfo;
import me.andpay.ma.mposdriver.api.model.ACDCalculateMacRequest;
import me.andpay.ma.mposdriver.api.model.ACDMacResult;
import me.andpay.ma.mposdriver.api.model.ACDOpenDeviceResult;
import me.andpay.ma.mposdriver.api.model.ACDOperateRequest;
import me.andpay.ma.mposdriver.api.model.ACDSecondIssuanceRequest;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.ma.mposdriver.module.bluetooth.SearchBluetoothService;
import me.andpay.ma.permission.XPermission;
import me.andpay.mobile.eventbus.AMBlock;
import me.andpay.mobile.eventbus.AMDispatchTools;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.MapUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.util.AudioUtil;
import me.andpay.timobileframework.util.RoboGuiceUtil;

/**
 * 刷卡设备Module
 */
public class CardReaderModule extends WXModule{

	/**
	 * Null until initCardReaderManager runs for the first time, so any new method that touches it
	 * must call that helper first.
	 */
	private CardReaderManager mCardReaderManager;
	/**
	 * Shared by initMsrKey and initIcCard; whichever of the two runs first injects it.
	 */
	private InitMsrKeyServiceImpl mInitMsrKeyService;
	/**
	 * Built by the first startSearchDevice and reused after that; until then stopSearchDevice
	 * finds it null and does nothing.
	 */
	private SearchBluetoothService mSearchBluetoothService;
	/**
	 * One listener shared by startSwiper and stopSwiper, so both hand the manager the same
	 * instance; secondIssuance builds its own instead.
	 */
	private WeexTxnOperateListener mWeexTxnOperateListener;

	/**
	 * 获取终端刷卡环境
	 *
	 * @return 刷卡环境信息
	 */
	@JSMethod(uiThread = false)
	public Map<String, Object> getCardReaderEnvironment(){
		Context context = mWXSDKInstance.getContext();

		initCardReaderManager(context);

		// cardReaderType is read from the app config attribute, while the Bluetooth name key is
		// chosen from the manager's own reader type, so these two values come from different
		// sources.
		String cardReaderType = (String)AposContextUtil.getAppConfig(context).getAttribute("card_reader_type");
		String bluetoothName = (String)AposContextUtil.getAppConfig(context).getAttribute(CardReaderResourceSelector.getBluetoothNameKey(mCardReaderManager.getCardReaderType()));
		boolean deviceConnect = mCardReaderManager.isDeviceConnect();
		int communicationMode = mCardReaderManager.getCommunicationMode();
		boolean isNeedUpdateKey = mCardReaderManager.isNeedUpdateKey();
		boolean isICParamsInit = mCardReaderManager.isICParamsInit();



		// Headset, Bluetooth, record-audio permission and audio support are read from the system
		// and terminal params rather than the manager, so they are filled in even when no device
		// is connected.
		boolean headsetInsert = AudioUtil.isHeadsetInsert(context);
		boolean bluetoothEnabled = AposCardReaderUtil.isBluetoothEnabled();

		boolean audioRecordEnabled = XPermission.hasPermissions(mWXSDKInstance.getContext(), Manifest.permission.RECORD_AUDIO);

		boolean supportAudio = TermParamsUtil.supportAudio((TiApplication)context.getApplicationContext());

		// These key names are what the page reads; renaming one silently drops that value on the
		// script side. Note that ICParamsInit is capitalised, unlike the other keys.
		Map<String, Object> envInfoMap = new HashMap<String, Object>();
		MapUtil.put(envInfoMap, "cardReaderType", cardReaderType);
		MapUtil.put(envInfoMap, "deviceConnect", deviceConnect);
		MapUtil.put(envInfoMap, "communicationMode", communicationMode);
		MapUtil.put(envInfoMap, "headsetInsert", headsetInsert);
		MapUtil.put(envInfoMap, "bluetoothEnabled", bluetoothEnabled);
		MapUtil.put(envInfoMap, "audioRecordEnabled", audioRecordEnabled);
		MapUtil.put(envInfoMap, "bluetoothName", bluetoothName);
		MapUtil.put(envInfoMap, "supportAudio", supportAudio);
		MapUtil.put(envInfoMap, "needUpdateKey", isNeedUpdateKey);
		MapUtil.put(envInfoMap, "ICParamsInit", isICParamsInit);
		return envInfoMap;
	}


	/**
	 * 获取刷卡设备厂商类型
	 */
	@JSMethod(uiThread = false)
	public int getCardReaderType() {
		initCardReaderManager(mWXSDKInstance.getContext());
		return mCardReaderManager.getCardReaderType();
	}

	/**
	 * 是否TY快付卡机
	 *
	 * @return 是则返回true，否则返回false
	 */
	@JSMethod(uiThread = false)
	public boolean isTYQuickPassCardReader() {
		initCardReaderManager(mWXSDKInstance.getContext());
		return mCardReaderManager.isTYQuickPassCardReader();
	}

	/**
	 * 是否连接成功
	 *
	 * @return 是则返回true，否则返回false
	 */
	@JSMethod(uiThread = false)
	public boolean isDeviceConnect() {
		initCardReaderManager(mWXSDKInstance.getContext());
		return mCardReaderManager.isDeviceConnect();
	}

	/**
	 * 获取通信模式
	 *
	 * @return 通信模式
	 */
	@JSMethod(uiThread = false)
	public int getCommunicationMode() {
		initCardReaderManager(mWXSDKInstance.getContext());
		return mCardReaderManager.getCommunicationMode();
	}

	/**
	 * 是否需要更新安全传输密钥
	 * @return 是则返回true，否则返回false
	 */
	@JSMethod(uiThread = false)
	public boolean isNeedUpdateKey() {
		initCardReaderManager(mWXSDKInstance.getContext());
		return mCardReaderManager.isNeedUpdateKey();
	}

	/**
	 * 是否需要更新PBOC Mac密钥
	 * @return 是则返回true，否则返回false
	 */
	@JSMethod(uiThread = false)
	public boolean isNeedUpdateMacKey() {
		initCardReaderManager(mWXSDKInstance.getContext());
		return mCardReaderManager.isNeedUpdateMacKey();
	}

	/**
	 * IC卡参数是否下载
	 *
	 * @return true为已下载，false为未下载
	 */
	@JSMethod(uiThread = false)
	public boolean isICParamsInit() {
		initCardReaderManager(mWXSDKInstance.getContext());
		return mCardReaderManager.isICParamsInit();
	}


	/**
	 * 耳机是否插入
	 * @return 是则返回true，否则返回false
	 */
	@JSMethod(uiThread = false)
	public boolean isHeadsetInsert() {
		return AudioUtil.isHeadsetInsert(mWXSDKInstance.getContext());
	}


	/**
	 * 蓝牙是否打开
	 *
	 * @return 是则返回true,否则返回false
	 */
	@JSMethod(uiThread = false)
	public boolean isBluetoothEnabled() {
		return AposCardReaderUtil.isBluetoothEnabled();
	}

	/**
	 * 获取蓝牙的状态,
	 * <p/>
	 * BluetoothAdapter.STATE_OFF       蓝牙关闭
	 * BluetoothAdapter.STATE_TURNING_ON   蓝牙开启中
	 * BluetoothAdapter.STATE_ON           蓝牙已打开
	 * BluetoothAdapter.STATE_TURNING_OFF  蓝牙关闭中
	 */
	@JSMethod(uiThread = false)
	public int getBluetoothState() {
		// Returns the adapter's raw STATE_* constant unchanged, leaving the script to compare it
		// against the values listed above.
		BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		return bluetoothAdapter.getState();
	}


	/**
	 * 获取音频环境
	 *
	 * @return 音频环境
	 */
	@JSMethod(uiThread = false)
	public Map<String, Object> getAudioEnviroment() {
		Map<String, Object> audioEnviromentMap = new HashMap<String, Object>();

		// The Dolby entries need no context and are always present. The context-based entries are
		// added only when the instance and its context exist, so the script must cope with a map
		// holding just these two keys.
		audioEnviromentMap.put("dolbyStatus", AudioUtil.dolbyStatus());
		audioEnviromentMap.put("dolbymobile", AudioUtil.isDolbymobile());
		if(mWXSDKInstance != null && mWXSDKInstance.getContext() != null) {
			Context context = mWXSDKInstance.getContext();
			audioEnviromentMap.put("microphoneState", AudioUtil.microphoneState(context));
			audioEnviromentMap.put("headsetStatus", AudioUtil.headsetStatus(context));
			AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
			// Both volumes are for the music stream, so streamVolume divided by streamMaxVolume
			// gives the current level as a fraction of the maximum.
			audioEnviromentMap.put("streamVolume", audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
			audioEnviromentMap.put("streamMaxVolume", audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));

		}
		return audioEnviromentMap;
	}


	/**
	 * 判断是否有权限
	 */
	@JSMethod(uiThread = false)
	public boolean hasPermission(String permission){
		// The string goes straight to XPermission, so the script must send a full Android
		// permission name such as android.permission.RECORD_AUDIO.
		return XPermission.hasPermissions(mWXSDKInstance.getContext(), permission);
	}


	/**
	 * The application context is cast to TiApplication to read the terminal parameter, so it must
	 * be one or the cast fails.
	 */
	@JSMethod(uiThread = false)
	public boolean supportAudio(JSCallback callback) {
		TiApplication tiApplication = (TiApplication)mWXSDKInstance.getContext().getApplicationContext();
		return TermParamsUtil.supportAudio(tiApplication);
	}


	@JSMethod(uiThread = false)
	public int getPinpadType() {
		initCardReaderManager(mWXSDKInstance.getContext());
		return mCardReaderManager.getPinpadType();
	}


	/**
	 * 读卡器是否支持IC卡
	 *
	 * @return 是则返回true，否则返回false
	 */
	@JSMethod(uiThread = false)
	public boolean isSupportIC() {
		initCardReaderManager(mWXSDKInstance.getContext());
		return mCardReaderManager.isSupportIC();
	}

	/**
	 * 清除刷卡设备屏幕显示,恢复显示默认内容
	 */
	@JSMethod
	public void clearScreen() {
		// A plain @JSMethod, so Weex runs this on the UI thread, unlike the uiThread = false
		// queries above.
		initCardReaderManager(mWXSDKInstance.getContext());
		mCardReaderManager.clearScreen();
	}


	/**
	 * 获取中文刷卡设备名称
	 */
	@JSMethod
	public String getCardReadCnName() {
		initCardReaderManager(mWXSDKInstance.getContext());
		return mCardReaderManager.getCardReadCnName();
	}


	/**
	 * 计算MAC
	 *
	 * @param calculateMacRequest 计算mac请求
	 */
	@JSMethod(uiThread = false)
	public ACDMacResult calculateMac(ACDCalculateMacRequest calculateMacRequest) {
		initCardReaderManager(mWXSDKInstance.getContext());
		return mCardReaderManager.calculateMac(calculateMacRequest);
	}


	/**
	 * 加载刷卡器设备驱动
	 *
	 * @param type 刷卡设备类型
	 */
	@JSMethod
	public void loadCardreaderDriver(int type) {
		Context context = mWXSDKInstance.getContext();
		initCardReaderManager(context);
		// Loads the driver into the same manager instance that every other method in this module
		// uses.
		mCardReaderManager.loadCardreaderDriver(context, type);
	}


	/**
	 * 卸载刷卡器设备驱动
	 */
	@JSMethod
	public void unLoadCardReaderDriver() {
		initCardReaderManager(mWXSDKInstance.getContext());
		mCardReaderManager.unLoadCardReaderDriver();
	}


	/**
	 * 启动设备搜索
	 */
	@JSMethod
	public void startSearchDevice() {
		final Context context = mWXSDKInstance.getContext();
		initCardReaderManager(context);
		// The Bluetooth MSR prefix is refreshed from terminal params on every call, before the
		// search service is built or reused.
		mCardReaderManager.setBluetoothMSRPrefix(TermParamsUtil.getBluetoothMsrPrefix((TiApplication) context.getApplicationContext()));
		if (mSearchBluetoothService == null) {
			mSearchBluetoothService = new SearchBluetoothService(context, mCardReaderManager);
		}
		// Each call installs a new listener with an empty list, so devices found in an earlier
		// search are not carried over into this one.
		mSearchBluetoothService.setBluetoothSearchListener(new BluetoothSearchListener() {
			List<CardReaderInfo> cardReaderInfos = new ArrayList<CardReaderInfo>();
			@Override
			public void searchDeviceComplete() {
				if (mSearchBluetoothService != null) {
					mSearchBluetoothService.stopSearch();
				}
				Map<String, Object> map = new HashMap<String, Object>();
				// The full list is sent each time, not just the newest device, as a JSON string
				// under deviceList, so the page can redraw from any single event.
				String deviceList = JacksonSerializer.newPrettySerializer().serializeAsString(cardReaderInfos);
				map.put("deviceList", deviceList);
				mWXSDKInstance.fireGlobalEventCallback("search_device_list", map);
			}

			@Override
			public void searchDevice(CardReaderInfo cardReaderInfo) {
				// contains relies on CardReaderInfo equality; a device reported twice fires no
				// second event.
				if(cardReaderInfos.contains(cardReaderInfo)){
					return;
				}else {
					cardReaderInfos.add(cardReaderInfo);

					Map<String, Object> map = new HashMap<String, Object>();
					String deviceList = JacksonSerializer.newPrettySerializer().serializeAsString(cardReaderInfos);
					map.put("deviceList", deviceList);
					mWXSDKInstance.fireGlobalEventCallback("search_device_list", map);
				}


			}

			@Override
			public void onSeachDevice() {


			}
		});

		// The search runs through AMDispatchTools.dispatchToBackground, so this method returns
		// before any device is found and results arrive only as search_device_list events.
		AMDispatchTools.dispatchToBackground(new AMBlock() {
			@Override
			public void invokeBlock() {
				mSearchBluetoothService.getBluetoothSearchListener().onSeachDevice();
				mSearchBluetoothService.searchBluetooth();
			}
		});

	}

	/**
	 * 停止设备搜索
	 */
	@JSMethod(uiThread = false)
	public void stopSearchDevice() {
		if (mSearchBluetoothService != null) {
			mSearchBluetoothService.stopSearch();
		}
	}

	/**
	 * 异步打开刷卡器
	 *
	 * @param deviceName 蓝牙设备名称
	 */
	@JSMethod
	public void asynOpenDevice(String deviceName, final JSCallback jsCallback) {
		initCardReaderManager(mWXSDKInstance.getContext());
		// An empty device name becomes null before it reaches the manager. Failure reaches the
		// script as an RPCResponse with success false and the error text as message; success
		// arrives with success true and the open result as body.
		mCardReaderManager.asynOpenDevice(StringUtil.emptyAsNull(deviceName), new ACDDriverOpenDeviceListener() {
			@Override
			public void openDeviceError(String errorMessage) {
				errorCallback(errorMessage, jsCallback);
			}

			@Override
			public void openDeviceSuccess(ACDOpenDeviceResult acdOpenDeviceResult) {
				successCallback(acdOpenDeviceResult, jsCallback);
			}
		});
	}


	/**
	 * 初始化MSR密钥
	 */
	@JSMethod(uiThread = false)
	public void initMsrKey(String data, JSCallback jsCallback) {
		Context context = mWXSDKInstance.getContext();
		if(mInitMsrKeyService == null){
			// Injected on first use and then shared with initIcCard.
			mInitMsrKeyService = RoboGuiceUtil.getInjectObject(InitMsrKeyServiceImpl.class, context);
		}

		// Whatever initMsrKey returns is sent as a success response; this method has no failure
		// branch of its own, so the outcome must be read from the body.
		successCallback(mInitMsrKeyService.initMsrKey(data), jsCallback) ;
	}

	/**
	 * 激活IC卡
	 *
	 * @return InitIcCardResult
	 */
	@JSMethod(uiThread = false)
	public InitIcCardResult initIcCard(String data) {
		Context context = mWXSDKInstance.getContext();
		if(mInitMsrKeyService == null){
			mInitMsrKeyService = RoboGuiceUtil.getInjectObject(InitMsrKeyServiceImpl.class, context);
		}

		// Unlike initMsrKey, the result goes back as the return value rather than through a
		// callback.
		return mInitMsrKeyService.initIcCard(data);
	}




	/**
	 * 关闭刷卡器
	 */
	@JSMethod
	public void closeDevice() {
		initCardReaderManager(mWXSDKInstance.getContext());
		mCardReaderManager.closeDevice();
	}

	/**
	 * 开始刷卡
	 *
	 * @param acdOperateRequest 刷卡操作请求
	 */
	@JSMethod
	public void startSwiper(ACDOperateRequest acdOperateRequest) {
		initCardReaderManager(mWXSDKInstance.getContext());
		// Created only once, so stopSwiper, which reads this same field, passes the same listener
		// that started the swipe.
		if(mWeexTxnOperateListener == null){
			mWeexTxnOperateListener = new WeexTxnOperateListener(mWXSDKInstance);
		}
		mCardReaderManager.startSwiper(acdOperateRequest, mWeexTxnOperateListener);
	}


	/**
	 * 停止刷卡
	 */
	@JSMethod(uiThread = false)
	public void stopSwiper() {
		initCardReaderManager(mWXSDKInstance.getContext());
		if(mWeexTxnOperateListener == null){
			mWeexTxnOperateListener = new WeexTxnOperateListener(mWXSDKInstance);
		}
		mCardReaderManager.stopSwiper(mWeexTxnOperateListener);
	}

	/**
	 * 二次发卡
	 */
	@JSMethod
	public void secondIssuance(ACDSecondIssuanceRequest acdSecondIssuanceRequest) {
		initCardReaderManager(mWXSDKInstance.getContext());
		// A fresh listener for each call; it is not stored in mWeexTxnOperateListener.
		mCardReaderManager.secondIssuance(acdSecondIssuanceRequest, new WeexTxnOperateListener(mWXSDKInstance));
	}


	/**
	 * Builds an RPCResponse with success true and result as body, and invokes the callback once
	 * with it.
	 */
	private void successCallback(Object result, JSCallback jsCallback){
		RPCResponse rpcResponse = new RPCResponse();
		rpcResponse.setSuccess(true);
		rpcResponse.setBody(result);
		jsCallback.invoke(rpcResponse);
	}

	/**
	 * Failure counterpart of successCallback: success false, the text goes in message, and no body
	 * is set.
	 */
	private void errorCallback(String errorResult, JSCallback jsCallback){
		RPCResponse rpcResponse = new RPCResponse();
		rpcResponse.setSuccess(false);
		rpcResponse.setMessage(errorResult);
		jsCallback.invoke(rpcResponse);
	}

	/**
	 * Lazy fetch from RoboGuice; later calls ignore context and reuse the stored manager.
	 */
	private void initCardReaderManager(Context context){
		if(mCardReaderManager == null){
			mCardReaderManager = RoboGuiceUtil.getInjectObject(CardReaderManager.class, context);
		}
	}
}
