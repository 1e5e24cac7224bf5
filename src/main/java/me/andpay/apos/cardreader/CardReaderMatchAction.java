/*
 * Drives one card-reader match attempt. doMatch stores the activity and callback, rejects an audio
 * reader with no headset plugged in, then opens the device on a background thread with a
 * DeviceMatchOpenListener built on this object. openDeviceResult turns the open result into an
 * ACDCardReaderInfo, optionally initialising keys, IC parameters and battery data. It hands the
 * info to matchResult, which moves to the main thread and picks matchSuccess or matchFailed. Those
 * notify the callback, publish an event, write an operation log built by checkLog and then clear
 * the per-attempt state.
 */
package me.andpay.apos.cardreader;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.media.AudioManager;

import com.google.inject.Inject;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.cardreader.callback.CardReaderMatchCallback;
import me.andpay.apos.cardreader.listener.DeviceMatchOpenListener;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.log.AposOperationLog;
import me.andpay.apos.common.service.WriteAposLogService;
import me.andpay.apos.common.service.model.LogModel;
import me.andpay.apos.common.util.AposDebugUtil;
import me.andpay.apos.scm.flow.model.CardReaderSetContext;
import me.andpay.ma.mposdriver.api.InitMsrKeyResult;
import me.andpay.ma.mposdriver.api.DeviceCommunicationTypes;
import me.andpay.ma.mposdriver.api.model.ACDCardReaderInfo;
import me.andpay.ma.mposdriver.api.model.ACDDevicePower;
import me.andpay.ma.mposdriver.api.model.ACDOpenDeviceResult;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.mobile.eventbus.AMBlock;
import me.andpay.mobile.eventbus.AMDispatchTools;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.support.TiActivity;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.AudioUtil;

import org.json.JSONObject;

public class CardReaderMatchAction {
    
    
    @Inject
    private InitMsrKeyServiceImpl msrKeyService;

    @Inject
    AposContext aposContext;
    
    @Inject
    CardReaderManager cardReaderManager;
    
    @Inject
    private WriteAposLogService writeAposLogService;
    
    /**
     * callback, cardReaderSetContext and activity are per-attempt state, set by doMatch and nulled
     * by releaseResource once a result has been logged.
     */
    private CardReaderMatchCallback callback;
    
    private CardReaderSetContext cardReaderSetContext;
    private TiActivity activity;
    
    public void doMatch(final TiActivity activity, CardReaderMatchCallback callback) {
        this.activity = activity;
        this.callback = callback;

        // Audio readers need the headset jack occupied. Without it the user gets a toast and the
        // callback fails at once, before any flow context is read or device opened.
        if(cardReaderManager.getCommunicationMode() == DeviceCommunicationTypes.COMM_AUDIO){//耳机方式
         	if(!AudioUtil.isHeadsetInsert(activity)){
         		ToastTools.centerToast(activity, "请插入设备至手机音频口");
         		callback.matchFailed("未插入设备");
         		return;
         	}
        }
        // Read from the current flow so that openDeviceResult and checkLog can store power, KSN
        // and log data in it.
        cardReaderSetContext = TiFlowControlImpl.instanceControl().getFlowContextData(CardReaderSetContext.class);
        
        // The saved identifier is looked up under a config key chosen per reader type.
        final String defaultIdentifier = (String) aposContext.getAppConfig()
                        .getAttribute(CardReaderResourceSelector.getBluetoothIdKey(cardReaderManager.getCardReaderType()));
        
        AMDispatchTools.dispatchToBackground(new AMBlock() {
            @Override
            public void invokeBlock() {
                // An audio reader with no saved identifier is opened with null; every other case
                // passes the saved identifier as is.
                if(StringUtil.isEmpty(defaultIdentifier) && CardReaderMatchAction.this.cardReaderManager.getCommunicationMode() == DeviceCommunicationTypes.COMM_AUDIO){
                    CardReaderMatchAction.this.cardReaderManager.asynOpenDevice(null, new DeviceMatchOpenListener(CardReaderMatchAction.this));
                }else{
                    CardReaderMatchAction.this.cardReaderManager.asynOpenDevice(defaultIdentifier, new DeviceMatchOpenListener(CardReaderMatchAction.this));
                }
            }
        });
        
        
    }

    public void openDeviceResult(ACDOpenDeviceResult openDeviceResult) {
        
        // A missing result goes straight to matchFailed(String): the callback and failure event
        // fire, but no check log is written and the per-attempt state is kept.
        if (null == openDeviceResult) {
        	matchFailed("设备打开失败");
            return;
        }
        ACDCardReaderInfo tmpDeviceInfo = null;
        // On success the manager's device info is used, and for Bluetooth it is also stamped with
        // success, the KSN and the error code from the open result. A failed open gets a fresh
        // info marked unsuccessful.
        if (openDeviceResult.isSuccess()) {
        	tmpDeviceInfo = this.cardReaderManager.getDeviceInfo();
        	if(this.cardReaderManager.getCommunicationMode() == DeviceCommunicationTypes.COMM_BLUETOOTH){
        		tmpDeviceInfo.setSuccess(true);
        		tmpDeviceInfo.setKsn(openDeviceResult.getKsn());
        		tmpDeviceInfo.setErrorCode(openDeviceResult.getErrorCode());
        	}
        } else {
        	tmpDeviceInfo = new ACDCardReaderInfo();
        	tmpDeviceInfo.setSuccess(false);
        }
        
        // Key initialisation runs only when the manager asks for it and the device opened. A
        // non-null failing result copies its error message into the error code and ends the match
        // as a failure, skipping the IC and power steps.
        if (this.cardReaderManager.isNeedUpdateKey() && tmpDeviceInfo.isSuccess()) {
            InitMsrKeyResult result = this.msrKeyService.initMsrKey(tmpDeviceInfo.getKsn());
        	if (result != null && !result.isSuccess()) {
        		tmpDeviceInfo.setErrorCode(result.getErrorMsg());
        		tmpDeviceInfo.setSuccess(false);
        		matchResult(tmpDeviceInfo);
        		return;
        	}
        	
        }
 
        // The IC parameter setup returns nothing that is checked, so the match continues either
        // way.
        if(this.cardReaderManager.isICParamsInit() && tmpDeviceInfo.isSuccess()){
        	// 初始化IC卡参数
        	this.msrKeyService.initIcCard(tmpDeviceInfo.getKsn());
        }
        
        // Power comes from achievePower when it succeeds, e.g. a reported power of 80 stores "80".
        // Otherwise, for a successfully opened device, the battery value from the device info is
        // stored instead. In both branches the charging state is taken from the device info.
        if (this.cardReaderManager.isSupportAchievePower()) {
            ACDDevicePower power = this.cardReaderManager.achievePower();
            if (null == power || !power.isSuccess()) {
            	if(tmpDeviceInfo != null && tmpDeviceInfo.isSuccess()){
                    cardReaderSetContext.setCharging(tmpDeviceInfo.isCharging());
                    cardReaderSetContext.setPower("" +tmpDeviceInfo.getBattery());
            	}
            } else {
            	if (power != null && power.isSuccess()) {
                    this.cardReaderSetContext.setCharging(tmpDeviceInfo.isCharging());
                    this.cardReaderSetContext.setPower(String.valueOf(power.getPower()));
                }
            }
        }
        matchResult(tmpDeviceInfo);
    }
    
    public void matchResult(final ACDCardReaderInfo deviceInfo){
    	// Switches to the main thread so the callback and logging run there, whichever thread
    	// delivered the open result.
    	AMDispatchTools.dispatchToMain(new AMBlock() {
            @Override
            public void invokeBlock() {
        		if(deviceInfo.isSuccess()){
        			matchSuccess(deviceInfo);
        		}else{
        			matchFailed(deviceInfo);
        		}
            }
        });
    }
    
    public void matchSuccess(ACDCardReaderInfo deviceInfo){
        EventPublisherManager.getInstance().publishUserDefinedEvent("scm_cardReaderMatchPage_matchSuccess", null);
    	// The KSN goes into the flow context before checkSuccessLog, because checkLog reads PC_ksn
    	// from there.
    	cardReaderSetContext.setKsn(deviceInfo.getKsn());
        // The callback is notified before checkSuccessLog, because that call clears callback
        // through releaseResource.
        callback.matchSuccess();
        // Only a non-empty KSN is saved to app config as card_reader_ksn.
        if (deviceInfo.isSuccess() && StringUtil.isNotEmpty(deviceInfo.getKsn())) {
            aposContext.getAppConfig().setAttribute("card_reader_ksn", deviceInfo.getKsn());
        }
        checkSuccessLog();
        
        // When debug mode is on, a JSON record of reader type, KSN, Bluetooth device name and
        // adapter state is written with a 14-digit yyyyMMddHHmmss timestamp. A JSON error leaves
        // the record with the fields added so far.
        if(AposDebugUtil.debugIsOpen(aposContext)){
        	LogModel logModel = new LogModel();
        	String date = StringUtil.format("yyyyMMddHHmmss", new Date());
        	logModel.setTime(date);
        	logModel.setDataType("读卡器设置流程");
        	JSONObject object = new JSONObject();
        	try {
        		object.put("刷卡器类型", this.cardReaderManager.getCardReaderType());
        		object.put("设备编号", deviceInfo.getKsn());
        		object.put("蓝牙设备名称", CardReaderResourceSelector.getDefaultCardreaderName(this.aposContext.getAppConfig(), this.cardReaderManager.getCardReaderType()));
        		object.put("蓝牙设备开启状态", String.valueOf(BluetoothAdapter.getDefaultAdapter().getState()));
        	} catch (Exception e) {}
        	logModel.setData(object.toString());
        	logModel.setDataMemo("蓝牙设备连接成功");
        	writeAposLogService.writeLog(logModel.toString());
        	
        }
    }
    
    public void matchFailed(ACDCardReaderInfo deviceInfo){
    	// A finishing activity ends here silently, with no callback, event, log or resource
    	// release.
    	if(activity.isFinishing()){
    		return;
    	}
    	// The callback is notified first, since checkFaildLog clears it afterwards.
    	matchFailed(deviceInfo.getErrorCode());
        checkFaildLog(deviceInfo);
        
        if(AposDebugUtil.debugIsOpen(aposContext)){
        	LogModel logModel = new LogModel();
        	String date = StringUtil.format("yyyyMMddHHmmss", new Date());
        	logModel.setTime(date);
        	logModel.setDataType("读卡器设置流程");
        	JSONObject object = new JSONObject();
        	try {
        		object.put("刷卡器类型", this.cardReaderManager.getCardReaderType());
        		object.put("设备编号", deviceInfo.getKsn());
        		object.put("蓝牙设备名称", CardReaderResourceSelector.getDefaultCardreaderName(this.aposContext.getAppConfig(), this.cardReaderManager.getCardReaderType()));
        		object.put("蓝牙设备开启状态", String.valueOf(BluetoothAdapter.getDefaultAdapter().getState()));
        	} catch (Exception e) {}
        	logModel.setData(object.toString());
        	logModel.setDataMemo("蓝牙设备连接失败");
        	writeAposLogService.writeLog(logModel.toString());
        	
        }
    }
    
    /**
     * Publishes a failure event tagged with the reader type followed by 型, then passes the message
     * to the callback; it writes no check log.
     */
    public void matchFailed(String errorMsg){
    	
    	Map<String, String> eventParm = new HashMap<String, String>();
    	eventParm.put("cardReaderType", this.cardReaderManager.getCardReaderType()+"型");
    	EventPublisherManager.getInstance().publishUserDefinedEvent("scm_cardReaderMatchPage_matchFailed", eventParm);
    	callback.matchFailed(errorMsg);
    }

    private void checkSuccessLog(){
    	// PC_checkStatus is 1 here and 0 on failure, and the two paths log under different codes,
    	// A1_A001 and A1_A002.
    	Map<String, String> checkLogData = checkLog();
        checkLogData.put("PC_checkStatus", "1");
        AposOperationLog.asynLog("A1_A001", cardReaderSetContext.getOpTraceNo(),checkLogData);
        releaseResource();
    }
    
    private void checkFaildLog(ACDCardReaderInfo deviceInfo){
    	Map<String, String> checkLogData = checkLog();
    	checkLogData.put("PC_checkStatus", "0");
        checkLogData.put("PC_errorCode", deviceInfo.getErrorCode());
       
        AposOperationLog.asynLog("A1_A002", cardReaderSetContext.getOpTraceNo(),checkLogData);
        releaseResource();
    }
    
    /**
     * Copies the flow context's operation log data into a new map, so additions here leave the
     * context's map unchanged. It then adds reader type, KSN and communication mode, plus either
     * the Bluetooth name and adapter state or the audio Dolby, microphone, headset and volume
     * figures. The flow context is re-read if releaseResource has already cleared it.
     */
    public Map<String, String> checkLog() {
    	if(cardReaderSetContext == null){
    		cardReaderSetContext = TiFlowControlImpl.instanceControl()
    		.getFlowContextData(CardReaderSetContext.class);
    	}
    	Map<String, String> logMap = cardReaderSetContext.getOpLogData();
    	Map<String, String> returnMap = new HashMap<String, String>();
    	for(String key: logMap.keySet()){
    		returnMap.put(key, logMap.get(key));
    	}
    	returnMap.put("PC_cardReaderType", cardReaderManager.getCardReaderType() +"");
    	returnMap.put("PC_ksn", cardReaderSetContext.getKsn());
    	returnMap.put("PC_commType", cardReaderManager.getCommunicationMode() +"");
        // 1: 蓝牙方式, 2: 耳机方式
        if(DeviceCommunicationTypes.COMM_BLUETOOTH == cardReaderManager.getCommunicationMode()){
        	returnMap.put("PC_bluetoothName", CardReaderResourceSelector.getDefaultCardreaderName(this.aposContext.getAppConfig(), this.cardReaderManager.getCardReaderType()));
        	returnMap.put("PA_bluetoothStatus", String.valueOf(BluetoothAdapter.getDefaultAdapter().getState()));
        }else if(DeviceCommunicationTypes.COMM_AUDIO == cardReaderManager.getCommunicationMode()){
        	returnMap.put("PA_dolbyStatus", AudioUtil.dolbyStatus());
        	returnMap.put("PA_isDolbyMobile", String.valueOf(AudioUtil.isDolbymobile()));
        	returnMap.put("PA_microphoneStatus", String.valueOf(AudioUtil.microphoneState(activity)));
        	returnMap.put("PA_headsetStatus", String.valueOf(AudioUtil.headsetStatus(activity)));
        	// Volume is the current and maximum level of STREAM_MUSIC, e.g. levels 7 and 15 give
        	// PA_volume 7 and PA_maxVolume 15.
        	AudioManager audManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
			returnMap.put("PA_volume", String.valueOf(audManager.getStreamVolume(AudioManager.STREAM_MUSIC)));
			returnMap.put("PA_maxVolume", String.valueOf(audManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)));
        }
        return returnMap;
    }
    
    /**
     * Drops the references to the activity, callback and flow context after each logged result;
     * the next doMatch sets them again.
     */
    private void releaseResource(){
    	activity = null;
    	callback = null;
    	cardReaderSetContext = null;
    }
    
}
