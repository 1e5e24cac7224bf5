/*
 * Runs the card-reader connection step of a setup flow: it opens the reader, shows progress and
 * the result in a header, and moves the flow forward on success. doCreate reads the configured
 * reader type and the shared CardReaderSetContext, builds the title bar and header, then registers
 * a Handler with MessageUtil and this activity with EventBus, both removed in onDestroy.
 * startConnect opens the device on a background thread through DeviceConnectOpenlistener.
 * openDeviceSuccess turns the open result into a DeviceInfo, running key and IC setup when the
 * manager asks for it. connectResult then switches to the main thread and takes the success or
 * failure path; each path writes an operation log built by checkLog.
 */
package me.andpay.apos.scm.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.inject.Inject;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.R;
import me.andpay.apos.cardreader.CardReaderResourceSelector;
import me.andpay.apos.cardreader.InitMsrKeyServiceImpl;
import me.andpay.apos.cardreader.listener.DeviceConnectOpenlistener;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.log.AposOperationLog;
import me.andpay.apos.common.service.AudioFileUploadService;
import me.andpay.apos.common.service.WriteAposLogService;
import me.andpay.apos.common.service.model.LogModel;
import me.andpay.apos.common.util.AposDebugUtil;
import me.andpay.apos.common.util.HardWareUtil;
import me.andpay.apos.common.util.MessageUtil;
import me.andpay.apos.scm.ScmProvider;
import me.andpay.apos.scm.event.DeviceConnectCommonEventController;
import me.andpay.apos.scm.flow.model.CardReaderSetContext;
import me.andpay.apos.scm.service.BriefDeviceInfoService;
import me.andpay.ma.mposdriver.api.DeviceCommunicationTypes;
import me.andpay.ma.mposdriver.api.DeviceInfo;
import me.andpay.ma.mposdriver.api.InitMsrKeyResult;
import me.andpay.ma.mposdriver.api.model.ACDCardReaderInfo;
import me.andpay.ma.mposdriver.api.model.ACDDevicePower;
import me.andpay.ma.mposdriver.api.model.ACDOpenDeviceResult;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.mobile.eventbus.AMBlock;
import me.andpay.mobile.eventbus.AMDispatchTools;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.AudioUtil;
import me.andpay.timobileframework.util.LogUtil;

import org.json.JSONObject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.scm_device_connect_layout)
public class DeviceConnectActivity extends AposBaseActivity {
	
	@InjectView(R.id.com_titlebar)
	private TiTitleBar com_titlebar;
	
	@InjectView(R.id.scm_device_connect_head_layout)
	private RelativeLayout scm_device_connect_head_layout;
	
	@InjectView(R.id.scm_device_connect_head_img)
	private ImageView scm_device_connect_head_img;
	
	@InjectView(R.id.scm_device_connect_head_tv)
	private TextView scm_device_connect_head_tv;
	
	@InjectView(R.id.scm_device_connect_animation)
	private View scm_device_connect_animation;
	
	/**
	 * Clicks go to DeviceConnectCommonEventController; initView hides this view and tv4 in every
	 * case, so they start out invisible.
	 */
	@InjectView(R.id.scm_device_connect_notice_after_tv3)
	@EventDelegate(delegateClass=OnClickListener.class, toEventController=DeviceConnectCommonEventController.class)
	private TextView scm_device_connect_notice_after_tv3;
	
	@InjectView(R.id.scm_device_connect_notice_after_tv4)
	@EventDelegate(delegateClass=OnClickListener.class, toEventController=DeviceConnectCommonEventController.class)
	private TextView scm_device_connect_notice_after_tv4;
	
	/**
	 * Hidden by defaultStatus, startConnect and connectSuccess, and shown only by
	 * connectFailed(String), so it appears only after a failed match; clicks go to
	 * DeviceConnectCommonEventController.
	 */
	@InjectView(R.id.scm_device_connect_btn)
	@EventDelegate(delegateClass=OnClickListener.class, toEventController=DeviceConnectCommonEventController.class)
	public Button scm_device_connect_btn;
	
	@Inject
	private InitMsrKeyServiceImpl msrKeyService;
	
	@Inject
	private WriteAposLogService writeAposLogService;
	
	@Inject
	private AposContext aposContext;
	
	@Inject
	private CardReaderManager cardReaderManager;
	
	/**
	 * Not injected: initData fetches it from the flow, and openDeviceSuccess, connectSuccess and
	 * the log methods use it without a null check, so the flow must already hold a
	 * CardReaderSetContext when this screen opens.
	 */
	private CardReaderSetContext cardReaderSetContext;
	
	@Inject
	private BriefDeviceInfoService briefDeviceInfoService;
	
	@Inject
	private AudioFileUploadService audioFileUploadService;
	
	private String TAG = this.getClass().getSimpleName();
	
	/**
	 * Replaced in initData by the intent extra whenever extras exist; if the extra is absent,
	 * getString yields null and initView then takes neither branch.
	 */
	public String status = ScmProvider.SCM_DEVICE_MATCH_STATUS_DEFAULT;
	
	/**
	 * Read from app config "card_reader_type"; when non-blank it enables the title bar's right
	 * action and the reader-specific header texts.
	 */
	public String cardreaderType;
	
	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		
		// initData must run first because initTitleBar reads cardreaderType and initView reads
		// status.
		initData();
		initTitleBar();
		initView();
		initHandler();
		
		// Registration lets EventBus call onEventMainThread with Integer events.
		EventBus.getDefault().register(this);
	}
	
	@Override
	protected void onResumeProcess() {
		super.onResumeProcess();
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both subscriptions are removed so no event or handler message reaches views of a
		// destroyed activity.
		EventBus.getDefault().unregister(this);
		MessageUtil.getInstance().UnRegisterHandler(DeviceConnectActivity.class.getName());
	}
	
	private void initTitleBar(){
		OnClickListener leftOperationListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				TiFlowControlImpl.instanceControl().previousSetup(DeviceConnectActivity.this);
			}
		};
		
		OnClickListener rightOperationListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears the chosen reader and its KSN, then moves the flow on with "success2";
				// nothing happens if the flow holds no context.
				CardReaderSetContext cardReaderSetContext = TiFlowControlImpl.instanceControl().getFlowContextData(CardReaderSetContext.class);
				if(null == cardReaderSetContext) {
					return;
				}
				cardReaderSetContext.setHasSelectCardreader(false);
				cardReaderSetContext.setKsn(null);
				TiFlowControlImpl.instanceControl().nextSetup(DeviceConnectActivity.this, "success2");
			}
		};
		
		com_titlebar.setTitle("连接读卡器");
		com_titlebar.setLeftOperationBack("返回", leftOperationListener);
		com_titlebar.setRightOperationTvColor(getResources().getColorStateList(R.color.button_text6_selector));
		if (StringUtil.isNotBlank(cardreaderType)) {
			com_titlebar.setRightOperationTvVisiable(true);
			com_titlebar.setRightOperationTv(cardReaderManager.getCardReadCnName(), rightOperationListener);
		}else{
			com_titlebar.setRightOperationTvVisiable(false);
		}
	}

	private void initData() {
		cardreaderType = (String)getAppConfig().getAttribute("card_reader_type");
		cardReaderSetContext = TiFlowControlImpl.instanceControl().getFlowContextData(CardReaderSetContext.class);
		if(null != getIntent() && null != getIntent().getExtras()) {
			status = getIntent().getExtras().getString(ScmProvider.SCM_DEVICE_MATCH_STATUS);
		}
	}
	
	private void initView() {
		String manufacturer = Build.MANUFACTURER.toLowerCase();
		String brand = Build.BRAND.toLowerCase();
		if ("samsung".equals(manufacturer)
				|| "samsung".equals(brand)) {
			scm_device_connect_notice_after_tv3.setVisibility(View.GONE);
		}else{
			scm_device_connect_notice_after_tv3.setVisibility(View.GONE);
		}
		scm_device_connect_notice_after_tv4.setVisibility(View.GONE);
		// Default status shows the current state and tries to connect; open-failed status shows
		// the failure header without trying; any other status leaves the layout unchanged.
		if (ScmProvider.SCM_DEVICE_MATCH_STATUS_DEFAULT.equals(status)) {
			defaultStatus();
			startConnect();
		}else if (ScmProvider.SCM_DEVICE_MATCH_STATUS_OPEN_FAILED.equals(status)) {
			connectFailed("匹配失败");
		}
	}
	
	private void initHandler() {
		// The Handler is created in doCreate on the main thread, so handleMessage can update views
		// directly.
		Handler handler = new Handler() {
			  
            @Override
            public void handleMessage(Message msg) {
        
               switch (msg.what) {
                
               case 16711695:
            	   // arg1 is the total count and arg2 the current item, e.g. arg1=5, arg2=2 shows
            	   // item 2 of 5.
            	   scm_device_connect_head_tv.setText("设备更新中\n第（"+msg.arg2+"）条更新中，共"+msg.arg1+"条");
	               break;
               case 16711698:
            	   scm_device_connect_head_tv.setText("设备更新成功");
	               break;
               case 16711696:
            	   // This code closes the screen without going through the flow.
            	   finish();
            	   break;
               case 16711697:
            	   if (StringUtil.isNotBlank(cardreaderType)) {
            		   scm_device_connect_head_tv.setText(cardreaderType+"设备未匹配") ;
            	   }else{
            		   scm_device_connect_head_tv.setText("设备未匹配");
            	   }
            	   break;
               case 16711694:
            	   scm_device_connect_head_tv.setText("正在灌装密钥...");
            	   break;
               }
             }
            
       };
       
       // Registered under the class name, the same key that onDestroy uses to unregister.
       MessageUtil.getInstance().RegisterHandler(handler, DeviceConnectActivity.class.getName());
	}
	
	public void onEventMainThread(Integer what) {
		// One code shows the failure header, another restarts the connection; any other value is
		// ignored.
		if (what == 16716052) {
			connectFailed("匹配失败");
		}else if (what == 16716050) {
			startConnect();
		}
	}
	
	private void defaultStatus() {
		if (StringUtil.isNotBlank(cardreaderType)) {
			// Success text appears only when the manager reports a connection and no headset is
			// plugged in; otherwise the header says the device is not matched.
			if (cardReaderManager.isDeviceConnect() && !AudioUtil.isHeadsetInsert(this)) {
				scm_device_connect_head_tv.setText(cardReaderManager.getCardReadCnName() +"设备匹配成功") ;
			}else{
				scm_device_connect_head_tv.setText("设备未匹配");
			}
		}else{
			scm_device_connect_head_tv.setText("设备未匹配");
		}
		// Neutral state: no icon, no animation and no retry button.
		scm_device_connect_head_img.setVisibility(View.GONE);
		scm_device_connect_head_layout.setBackgroundResource(R.color.common_background_4);
		scm_device_connect_animation.setVisibility(View.GONE);
		scm_device_connect_btn.setVisibility(View.GONE);
	}
	
	public void startAnimation(View view){
		// Slides the view from x=0 to the screen width every second and repeats until
		// clearAnimation in connectSuccess or connectFailed; e.g. on a 1080-px-wide screen it
		// moves 0→1080 each cycle.
		float width = HardWareUtil.getScreenWidth(this);
		TranslateAnimation trans = new  TranslateAnimation(0, width, 0, 0);
	    trans.setDuration(1000);
	    trans.setRepeatCount(Animation.INFINITE);
	    view.startAnimation(trans);
	}
	
	public void openDeviceSuccess(ACDOpenDeviceResult openResult){
		DeviceInfo deviceInfo = new DeviceInfo();
		// On a failed open the DeviceInfo stays unsuccessful with no KSN, so the key, IC and
		// DeviceInfo-battery steps below are skipped.
		if(openResult.isSuccess()){
			ACDCardReaderInfo cardReaderInfo = cardReaderManager.getDeviceInfo();
			deviceInfo.setErrorMsg(cardReaderInfo.getErrorCode());
			deviceInfo.setKsn(cardReaderInfo.getKsn());
			deviceInfo.setSuccess(cardReaderInfo.isSuccess());
		}else {
			deviceInfo.setSuccess(false);
		}
		// Key setup runs only when the manager requires it and the device read succeeded; a
		// failing result reports its error and returns early, skipping IC setup and power, while a
		// null result counts as no failure.
		if(cardReaderManager.isNeedUpdateKey()){
			if(deviceInfo.isSuccess()){
				InitMsrKeyResult r = msrKeyService.initMsrKey(deviceInfo.getKsn());
				if(r != null){
					if(!r.isSuccess()){
						LogUtil.i(TAG,  "initMsrKey success");
						deviceInfo.setErrorMsg(r.getErrorMsg());
						deviceInfo.setSuccess(false);
						connectResult(deviceInfo);
						return;
					}
				}
			}
		}
		// The IC setup result is only logged; a failure here does not change deviceInfo's success
		// flag.
		if(cardReaderManager.isICParamsInit()){
			if(deviceInfo.isSuccess()){
				if(msrKeyService.initIcCard(deviceInfo.getKsn()).isSuccess()){
					LogUtil.i(TAG,  "initIcCard success");
				}
			}
		}
		
		
		// Power read from the device wins. The DeviceInfo battery value is used only when that
		// read fails and the open succeeded; charging always comes from DeviceInfo.
		// cardReaderSetContext must be non-null here.
		if(cardReaderManager.isSupportAchievePower()) {
			ACDDevicePower devicePower = cardReaderManager.achievePower();
			if(null != devicePower && devicePower.isSuccess()) {
				if (null != devicePower && devicePower.isSuccess()) {
					cardReaderSetContext.setCharging(deviceInfo.isCharging());
					cardReaderSetContext.setPower(String.valueOf(devicePower.getPower()));
				}
			}else if(deviceInfo.isSuccess()) {
				cardReaderSetContext.setCharging(deviceInfo.isCharging());
				cardReaderSetContext.setPower(deviceInfo.getBattery() + "");
			}
		}
		
		// Every path that did not return early reaches this single result hand-off.
		connectResult(deviceInfo);
		
	}
	
	public void startConnect(){
		// Without an inserted headset this returns silently, so no open is attempted and the
		// header stays as it was.
		boolean result = AudioUtil.isHeadsetInsert(this);
		if (!result) {
			return;
		}
		scm_device_connect_head_tv.setText("匹配中...");
		scm_device_connect_head_layout.setBackgroundResource(R.color.common_background_4);
		scm_device_connect_head_img.setVisibility(View.GONE);
		scm_device_connect_animation.setVisibility(View.VISIBLE);
		scm_device_connect_btn.setVisibility(View.GONE);
		startAnimation(scm_device_connect_animation);
		// Opening runs off the main thread; the listener receives this activity so it can report
		// the outcome.
		AMDispatchTools.dispatchToBackground(new AMBlock(){

			@Override
			public void invokeBlock() {
				cardReaderManager.asynOpenDevice(null, new DeviceConnectOpenlistener(
						DeviceConnectActivity.this));
			}
			
		});
	}
	
	public void connectResult(final DeviceInfo deviceInfo) {
		// Callers may be on a background thread, so the UI work is posted to the main thread.
		AMDispatchTools.dispatchToMain(new AMBlock() {
			
			@Override
			public void invokeBlock() {
				if (deviceInfo.isSuccess()) {
					connectSuccess(deviceInfo);
				}else{
					connectFailed(deviceInfo);
				}
			}
		});
	}
	
	public void connectSuccess(DeviceInfo deviceInfo){
		// Publishes a named user event before changing the UI.
		EventPublisherManager.getInstance().publishUserDefinedEvent("scm_cardReaderConnectPage_matchSuccess", null);
		scm_device_connect_head_layout.setBackgroundResource(R.color.common_background_9);
		scm_device_connect_head_img.setVisibility(View.VISIBLE);
		scm_device_connect_head_img.setImageResource(R.drawable.com_salesslip_succeed_small_img);
		scm_device_connect_head_tv.setText("匹配成功");
		scm_device_connect_animation.clearAnimation();
		scm_device_connect_animation.setVisibility(View.GONE);
		scm_device_connect_btn.setVisibility(View.GONE);
		// The KSN is stored in the flow context before nextSetup and checkSuccessLog, which reads
		// PC_ksn from that context.
		cardReaderSetContext.setKsn(deviceInfo.getKsn());
		TiFlowControlImpl.instanceControl().nextSetup(this, "success");
		
		// App config keeps the KSN only when it is non-empty, so a blank value never overwrites an
		// earlier one.
		if (deviceInfo.isSuccess() && StringUtil.isNotEmpty(deviceInfo.getKsn())) {
			getAppConfig().setAttribute("card_reader_ksn", deviceInfo.getKsn());
		}
		checkSuccessLog();
		
		// Diagnostics are written only in debug mode; exceptions while filling the JSON are
		// swallowed, so whatever keys were added before the failure are still logged.
		if(AposDebugUtil.debugIsOpen(aposContext)) {
			LogModel lm = new LogModel();
			lm.setTime(StringUtil.format("yyyyMMddHHmmss", new Date()));
			lm.setDataType("读卡器设置流程");
			JSONObject json = new JSONObject();
			try {
				json.put("刷卡器类型", cardReaderManager.getCardReaderType());
				json.put("设备编号", deviceInfo.getKsn());
				json.put("是否是杜比手机", String.valueOf(AudioUtil.isDolbymobile()));
				json.put("杜比状态是否开启", AudioUtil.dolbyStatus());
				json.put("麦克风状态", String.valueOf(String.valueOf(AudioUtil.microphoneState(this))));
				json.put("音频设备是否插入", String.valueOf(AudioUtil.headsetStatus(this)));
				AudioManager audioManager =(AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
				// 获取当前音量
				int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				json.put("手机音量", String.valueOf(current));
				// 获取最大音量
				int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				json.put("手机最大音量", String.valueOf(max));
			} catch (Exception e) {
				
			}
			lm.setData(json.toString());
			lm.setDataMemo("音频设备连接成功");
			writeAposLogService.writeLog(lm.toString());
		}
	}
	
	public void connectFailed(DeviceInfo deviceInfo){
		// The failure UI is shown first, then the operation log with the device response code.
		connectFailed("匹配失败");
		checkFaildLog(deviceInfo);
		if(AposDebugUtil.debugIsOpen(aposContext)) {
			LogModel lm = new LogModel();
			lm.setTime(StringUtil.format("yyyyMMddHHmmss", new Date()));
			lm.setDataType("读卡器设置流程");
			JSONObject json = new JSONObject();
			try {
				json.put("刷卡器类型", cardReaderManager.getCardReaderType());
				json.put("设备编号", deviceInfo.getKsn());
				json.put("是否是杜比手机", String.valueOf(AudioUtil.isDolbymobile()));
				json.put("杜比状态是否开启", AudioUtil.dolbyStatus());
				json.put("麦克风状态", String.valueOf(String.valueOf(AudioUtil.microphoneState(this))));
				json.put("音频设备是否插入", String.valueOf(AudioUtil.headsetStatus(this)));
				AudioManager audioManager =(AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
				// 获取当前音量
				int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				json.put("手机音量", String.valueOf(current));
				// 获取最大音量
				int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				json.put("手机最大音量", String.valueOf(max));
			} catch (Exception e) {
				
			}
			lm.setData(json.toString());
			lm.setDataMemo("音频设备连接失败");
			writeAposLogService.writeLog(lm.toString());
		}
	}
	
	public void connectFailed(String errmsg) {
		// Once the activity is finishing, neither the event nor any view change is made.
		if (isFinishing()) {
			return;
		}
		Map<String, String> eventProperties = new HashMap<String, String>();
		// The reader type is sent with a fixed suffix appended.
		eventProperties.put("cardReaderType", cardReaderManager.getCardReaderType() + "型");
		EventPublisherManager.getInstance().publishUserDefinedEvent("scm_cardReaderConnectPage_matchFailed", eventProperties);
		scm_device_connect_head_layout.setBackgroundResource(R.color.common_background_5);
		scm_device_connect_head_img.setImageResource(R.drawable.com_salesslip_tip_small_img);
		// A non-empty message is shown with the icon hidden; an empty one shows the icon with
		// default text. Every caller here passes a non-empty message.
		if (StringUtil.isNotEmpty(errmsg)) {
			scm_device_connect_head_img.setVisibility(View.GONE);
			scm_device_connect_head_tv.setText(errmsg);
		}else {
			scm_device_connect_head_img.setVisibility(View.VISIBLE);
			scm_device_connect_head_tv.setText("匹配失败");
		}
		// Stops the repeating slide started by startAnimation and shows the button so the user can
		// retry.
		scm_device_connect_animation.clearAnimation();
		scm_device_connect_animation.setVisibility(View.GONE);
		scm_device_connect_btn.setVisibility(View.VISIBLE);
	}
	
	private void checkSuccessLog(){
		Map<String, String> opLogData = checkLog();
		// Success logs status 1 under A1_A001; checkFaildLog logs status 0 under A1_A002 with the
		// error code.
		opLogData.put("PC_checkStatus", 1+"");
		AposOperationLog.asynLog("A1_A001",cardReaderSetContext.getOpTraceNo(), opLogData);
	}
	
	private void checkFaildLog(DeviceInfo deviceInfo){
		Map<String, String> opLogData = checkLog();
		opLogData.put("PC_checkStatus", 0+"");
		opLogData.put("PC_errorCode", deviceInfo.getResponseCode());
		AposOperationLog.asynLog("A1_A002",cardReaderSetContext.getOpTraceNo(), opLogData);
	}
	
	public Map<String, String> checkLog(){
		// Copies the flow's log data so the keys added below do not change the shared map in the
		// context.
		Map<String, String> opLogData = cardReaderSetContext.getOpLogData();
		Map<String, String> first = new HashMap<String,String>();
		for (String key : opLogData.keySet()) {
			first.put(key, opLogData.get(key));
		}
		first.put("PC_cardReaderType",String.valueOf(cardReaderManager.getCardReaderType()));
		first.put("PC_ksn",cardReaderSetContext.getKsn());
		// Communication-mode fields are added only for Bluetooth or audio; any other mode gets
		// just the common keys.
		first.put("PC_commType",String.valueOf(cardReaderManager.getCommunicationMode()));
		// 1: bluetooth, 2: audio
		if (DeviceCommunicationTypes.COMM_BLUETOOTH == cardReaderManager.getCommunicationMode()) {
			first.put("PC_bluetoothName", CardReaderResourceSelector.getDefaultCardreaderName(getAppConfig(),cardReaderManager.getCardReaderType()));
			// Records the adapter's state constant as a number, along with the default reader name
			// for this reader type.
			BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();//获取本地蓝牙适配器
			int state = bluetoothAdapter.getState();
			first.put("PA_bluetoothStatus", String.valueOf(state));
		} else if(DeviceCommunicationTypes.COMM_AUDIO == cardReaderManager.getCommunicationMode()) {
			first.put("PA_dolbyStatus", AudioUtil.dolbyStatus());
			first.put("PA_isDolbyMobile", String.valueOf(AudioUtil.isDolbymobile()));
			first.put("PA_microphoneStatus", String.valueOf(AudioUtil.microphoneState(this)));
			first.put("PA_headsetStatus", String.valueOf(AudioUtil.headsetStatus(this)));
			// Volume fields use the music stream: current level and its maximum, e.g. 7 and 15.
			AudioManager audioManager =(AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
			// 获取当前音量
			int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			first.put("PA_volume", String.valueOf(current));
			// 获取最大音量
			int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			first.put("PA_maxVolume", String.valueOf(max));
		}
		return first;
	}
	
}
