/*
 * Drives a card-reader pairing screen inside a flow: it shows whether a reader is matched,
 * searches for Bluetooth readers into a list, and opens the stored reader to match it. doCreate
 * reads the reader name and the flow's CardReaderSetContext, builds the title bar and the default
 * or failed layout from the status extra, and registers a UI Handler with MessageUtil that
 * onDestroy removes. startSearch runs the scan in the background and posts each found reader and
 * the end of the scan back to the main thread. startMatch locks clicks and opens the stored reader
 * in the background; openDeviceResult may inject keys and read power before matchResult switches
 * to the main thread for matchSuccess or matchFailed. Success and failure each write an operation
 * log built by checkLog, plus a debug log when debugging is on.
 */
package me.andpay.apos.scm.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import me.andpay.apos.R;
import me.andpay.apos.cardreader.CardReaderResourceSelector;
import me.andpay.apos.cardreader.InitMsrKeyServiceImpl;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.log.AposOperationLog;
import me.andpay.apos.common.service.WriteAposLogService;
import me.andpay.apos.common.service.model.LogModel;
import me.andpay.apos.common.util.AposDebugUtil;
import me.andpay.apos.common.util.HardWareUtil;
import me.andpay.apos.common.util.MessageUtil;
import me.andpay.apos.common.util.TermParamsUtil;
import me.andpay.apos.scm.ScmProvider;
import me.andpay.apos.scm.adapter.CardReaderListAdapter;
import me.andpay.apos.scm.flow.model.CardReaderSetContext;
import me.andpay.apos.scm.service.BriefDeviceInfoService;
import me.andpay.apos.tam.event.DeviceMatchCommonClickController;
import me.andpay.apos.tam.event.DeviceMatchListItmClickController;
import me.andpay.ma.mposdriver.api.DeviceCommunicationTypes;
import me.andpay.ma.mposdriver.api.InitMsrKeyResult;
import me.andpay.ma.mposdriver.api.base.ACDDriverOpenDeviceListener;
import me.andpay.ma.mposdriver.api.bluetooth.BluetoothSearchListener;
import me.andpay.ma.mposdriver.api.control.CardReaderInfo;
import me.andpay.ma.mposdriver.api.model.ACDCardReaderInfo;
import me.andpay.ma.mposdriver.api.model.ACDDevicePower;
import me.andpay.ma.mposdriver.api.model.ACDOpenDeviceResult;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.ma.mposdriver.module.bluetooth.SearchBluetoothService;
import me.andpay.mobile.eventbus.AMBlock;
import me.andpay.mobile.eventbus.AMDispatchTools;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.AudioUtil;
import me.andpay.timobileframework.util.LogUtil;

import org.json.JSONObject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.scm_device_match_layout)
public class DeviceMatchActivity extends AposBaseActivity{
	@InjectView(R.id.com_titlebar)
	private TiTitleBar com_titlebar;
	
	/**
	 * The head area (this layout with its button, icon and text) shows the current state: matched,
	 * searching, matching, success or failure.
	 */
	@InjectView(R.id.scm_device_match_head_layout)
	private View scm_device_match_head_layout;
	
	/**
	 * Clicks on this button are delegated to DeviceMatchCommonClickController, as are those on
	 * scm_device_match_btn.
	 */
	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = DeviceMatchCommonClickController.class)
	@InjectView(R.id.scm_device_match_head_btn)
	public Button  scm_device_match_head_btn;
	
	@InjectView(R.id.scm_device_match_head_img)
	private ImageView   scm_device_match_head_img;
	
	@InjectView(R.id.scm_device_match_head_tv)
	private TextView    scm_device_match_head_tv;
	
	@InjectView(R.id.scm_device_match_notice_layout)
	private View        scm_device_match_notice_layout;
	
	@InjectView(R.id.scm_device_match_last_layout)
	private View  scm_device_match_last_layout;
	
	@InjectView(R.id.scm_device_match_name_tv)
	private TextView scm_device_match_name_tv;
	
	@InjectView(R.id.scm_device_match_above_list_tv)
	private TextView    scm_device_match_above_list_tv;
	
	/**
	 * Item clicks go to DeviceMatchListItmClickController; the list is filled only during
	 * startSearch.
	 */
	@InjectView(R.id.scm_device_match_list)
	@EventDelegate(delegateClass = AdapterView.OnItemClickListener.class, toEventController = DeviceMatchListItmClickController.class)
	private ListView    listView;
	
	/**
	 * Bar slid across the screen by startAnimation while matching; each end state clears its
	 * animation and hides it.
	 */
	@InjectView(R.id.scm_device_match_animation)
	private View        scm_device_match_animation;
	
	@InjectView(R.id.scm_device_match_btn)
	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = DeviceMatchCommonClickController.class)
	public Button       scm_device_match_btn;
	
	@Inject
	private CardReaderManager cardReaderManager;
	
	//页面状态，由启动参数传入
	public String status;
	
	//当前读卡器的中文名称
	public String cardreaderType;
	
	@Inject
	private BriefDeviceInfoService briefDeviceInfoService;	
	
	@Inject
	private WriteAposLogService writeAposLogService;
	
	@Inject
	private AposContext aposContext;
	
	/**
	 * Created anew on each startSearch and used by stopSearch.
	 */
	private SearchBluetoothService bluetoothService;
	
	/**
	 * True from startMatch until a result arrives (openDeviceResult or matchFailed) or the screen
	 * resumes; while set, goBack and the title-bar reader switch only show a notice.
	 */
	private boolean clickLock;
	
	private String TAG = getClass().getSimpleName();
	
	/**
	 * Flow-scoped context read in initData; it may be null, which onKeyDown checks before calling
	 * goBack. It carries the selection flag, KSN, power, trace number and log data.
	 */
	private CardReaderSetContext cardReaderSetContext;
	
	private CardReaderListAdapter cardReaderListAdapter;
	
	@Inject
	private InitMsrKeyServiceImpl msrKeyService;
	
	@Override
	protected void doCreate(Bundle savedInstanceState) {
		// Order matters: initData must run first, because initTitleBar reads cardreaderType and
		// initView reads status.
		super.doCreate(savedInstanceState);	
		initData();
		initTitleBar();
		initView();
		initHandler();
	}


	@Override
	protected void onResumeProcess() {
		super.onResumeProcess();
		// Resuming always releases the click lock, so a match that never reported back cannot keep
		// blocking navigation.
		clickLock = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Uses the same key initHandler registered with, so the Handler stops receiving messages
		// once the screen is gone.
		MessageUtil.getInstance().UnRegisterHandler(DeviceMatchActivity.class.getName());
	}

	/**
	 * Handles back from the title bar and from the hardware back key (onKeyDown).
	 */
	private void goBack() {
		// While matching, back only shows the notice and the screen stays.
		if (clickLock) {
			showClickLockNotice();
			return;
		}
		// Once a reader has been selected, leaving goes forward with "finish" instead of back.
		if (cardReaderSetContext.isHasSelectCardreader()) {
			TiFlowControlImpl.instanceControl().nextSetup(this, "finish");
		}else {
			TiFlowControlImpl.instanceControl().previousSetup(this);
		}
	}

	private void initTitleBar() {
		View.OnClickListener goback = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goBack();
			}
		};
		
		// Switching to another reader clears the selection and KSN in the flow context, then
		// advances with "success2"; with no context the tap does nothing.
		OnPublishEventClickListener.OnRealClickListener rightMenuOnClickListener = new OnPublishEventClickListener.OnRealClickListener() {
			
			@Override
			public void doClick(View v) {
				if (clickLock) {
					showClickLockNotice();
					return;
				}
				
				CardReaderSetContext ctx = TiFlowControlImpl.instanceControl().
				getFlowContextData(CardReaderSetContext.class);
				if(ctx == null) return ;
				ctx.setHasSelectCardreader(false);
				ctx.setKsn(null);
				TiFlowControlImpl.instanceControl().nextSetup(DeviceMatchActivity.this, "success2");
			}
		};
		OnPublishEventClickListener rightMenuOnClickListener1 = 
				new OnPublishEventClickListener("titleBar_selectCardReaderBtn", getClass().getName(), rightMenuOnClickListener);
		
		com_titlebar.setTitle("设备匹配");
		com_titlebar.setLeftOperationBack("返回", goback);
		
		com_titlebar.setRightOperationTvColor(getResources().getColorStateList(R.color.button_text6_selector));
		
		// The right-hand reader switch is shown only when a reader name is known, and it is
		// labelled with that name.
		if (StringUtil.isNotBlank(cardreaderType)) {
			com_titlebar.setRightOperationTvVisiable(true);
			com_titlebar.setRightOperationTv(cardReaderManager.getCardReadCnName(), rightMenuOnClickListener1);
		}else {
			com_titlebar.setRightOperationTvVisiable(false);
		}
	}
	
	private void initData() {
		cardreaderType = cardReaderManager.getCardReadCnName();
		cardReaderSetContext = TiFlowControlImpl.instanceControl().getFlowContextData(CardReaderSetContext.class);
			
		// Without extras status stays null, and initView then leaves the layout as inflated.
		if (getIntent() != null && getIntent().getExtras() != null) {
			status = getIntent().getExtras().getString(ScmProvider.SCM_DEVICE_MATCH_STATUS);
		}
	}
	
	private void initView() {
		// The adapter starts empty and is refilled only by startSearch.
		cardReaderListAdapter = new CardReaderListAdapter(this, new ArrayList<>());
		listView.setAdapter(cardReaderListAdapter);
		
		// Only these two status values change the layout; any other value leaves it as inflated.
		if (ScmProvider.SCM_DEVICE_MATCH_STATUS_DEFAULT.equals(status)) {
			
			defaultStatus();
		}else if (ScmProvider.SCM_DEVICE_MATCH_STATUS_OPEN_FAILED.equals(status)) {
			matchFailed("匹配失败");
		}
	}
	
	private void initHandler() {
		// Receives messages posted through MessageUtil under this class name; each code either
		// updates the head text or closes the screen.
		Handler uiHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 16711694:
					scm_device_match_head_tv.setText("正在灌装密钥...");
					break;
				case 16711695:
					// arg2 is shown as the current item and arg1 as the total, so arg2=3 and
					// arg1=10 reads as item 3 of 10.
					scm_device_match_head_tv.setText("设备更新中\n第（" + msg.arg2 + "）条更新中，共" + msg.arg1 + "条");
					break;
				case 16711698:
					scm_device_match_head_tv.setText("设备更新成功");
					//继续执行下一分支，关闭页面
				case 16711696:
					finish();
					break;
				case 16711697:
					// Falls back to a text without the reader name when none is known.
					if (StringUtil.isNotBlank(cardreaderType)) {
						scm_device_match_head_tv.setText(cardreaderType + "设备未匹配");
					}else {
						scm_device_match_head_tv.setText("设备未匹配");
					}
					
					break;

				default:
					break;
				}
			}
			
		};
		MessageUtil.getInstance().RegisterHandler(uiHandler, DeviceMatchActivity.class.getName());
	}
	
	public void defaultStatus() {
		scm_device_match_head_img.setVisibility(View.GONE);
		scm_device_match_head_layout.setBackgroundResource(R.color.common_background_4);
		// "Matched" is shown only when a reader name is known and the manager reports a live
		// connection.
		if (StringUtil.isNotBlank(cardreaderType) && cardReaderManager.isDeviceConnect()) {
			scm_device_match_head_tv.setText(cardreaderType + "设备已匹配");
		}else {
			scm_device_match_head_tv.setText("设备未匹配");
		}
		scm_device_match_head_btn.setText("立即匹配");
		scm_device_match_notice_layout.setVisibility(View.VISIBLE);
		
		scm_device_match_above_list_tv.setVisibility(View.GONE);
		scm_device_match_animation.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		
		// Decides whether the last-reader row shows and what the bottom button reads.
		showMatchedBluetooth();
		scm_device_match_btn.setVisibility(View.VISIBLE);
	}
	
	public void showMatchedBluetooth() {
		// The stored id and name are both looked up under keys derived from the current reader
		// type; the last-reader row shows only if both are non-blank, and the bottom button then
		// offers another device instead of matching now.
		String key = CardReaderResourceSelector.getBluetoothIdKey(cardReaderManager.getCardReaderType());
		String id = (String) getAppConfig().getAttribute(key);
		
		String nameKey = CardReaderResourceSelector.getBluetoothNameKey(cardReaderManager.getCardReaderType());
		String bluetoothName = (String) getAppConfig().getAttribute(nameKey);
		if (StringUtil.isNotBlank(id) && StringUtil.isNotBlank(bluetoothName)) {
			scm_device_match_last_layout.setVisibility(View.VISIBLE);
			scm_device_match_name_tv.setText(bluetoothName);
			scm_device_match_btn.setText("其他设备");
		}else {
			scm_device_match_last_layout.setVisibility(View.GONE);
			scm_device_match_btn.setText("立即匹配");
		}
	}
	
	public void startSearch(){
		scm_device_match_head_img.setVisibility(View.GONE);
		scm_device_match_head_tv.setText("设备搜索中...");
		scm_device_match_head_layout.setBackgroundResource(R.color.common_background_4);//搜索状态和匹配状态，都用灰色背景色
		
		// Clearing first makes each search start from an empty list, so readers from an earlier
		// scan are not kept.
		cardReaderListAdapter.clear();
		
		// The Bluetooth MSR prefix from terminal params is set on the manager before the search
		// service is built with that manager.
		cardReaderManager.setBluetoothMSRPrefix(TermParamsUtil.getBluetoothMsrPrefix(getTiApplication()));
		bluetoothService = new SearchBluetoothService(getApplicationContext(), cardReaderManager);
		bluetoothService.setBluetoothSearchListener(new BluetoothSearchListener() {

			@Override
			public void onSeachDevice() {
			}

			@Override
			public void searchDevice(final CardReaderInfo cardReaderInfo) {
				// List changes are posted to the main thread, so the adapter is only touched
				// there.
				AMDispatchTools.dispatchToMain(new AMBlock() {

					@Override
					public void invokeBlock() {
						// A reader reported again in the same search is listed once.
						for (int i = 0; i < cardReaderListAdapter.getCount(); i++) {
							if (cardReaderInfo.equals(cardReaderListAdapter.getItem(i))) {
								return;
							}
						}
						cardReaderListAdapter.updateData(cardReaderInfo);
						cardReaderListAdapter.notifyDataSetChanged();
					}
				});
			}

			@Override
			public void searchDeviceComplete() {
				AMDispatchTools.dispatchToMain(new AMBlock() {

					@Override
					public void invokeBlock() {
						stopSearch();
						// An empty list after the scan ends shows the no-device state; otherwise
						// the user is asked to pick from the list.
						if (cardReaderListAdapter.getCount() == 0) {
							noDevice();
						} else {
							selectDevice();
						}
					}
				});
			}
		});
		// The scan runs on a background thread; onSeachDevice is called first and does nothing
		// here.
		AMDispatchTools.dispatchToBackground(new AMBlock() {
			
			@Override
			public void invokeBlock() {
				bluetoothService.getBluetoothSearchListener().onSeachDevice();
				bluetoothService.searchBluetooth();
			}
		});
		
		// Any matching animation is stopped, and the list replaces the notice area while
		// searching.
		scm_device_match_animation.setVisibility(View.GONE);
		scm_device_match_animation.clearAnimation();
		
		scm_device_match_notice_layout.setVisibility(View.GONE);
		scm_device_match_above_list_tv.setVisibility(View.VISIBLE);
		listView.setVisibility(View.VISIBLE);
	}
	
	public void noDevice() {
		scm_device_match_head_img.setVisibility(View.GONE);
		scm_device_match_head_tv.setText("没有搜索到设备");
		scm_device_match_head_layout.setBackgroundResource(R.color.common_background_4);
		scm_device_match_above_list_tv.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		
		scm_device_match_animation.clearAnimation();
		scm_device_match_animation.setVisibility(View.GONE);
		
		scm_device_match_btn.setVisibility(View.VISIBLE);
		scm_device_match_btn.setText("重新搜索");
	}

	public void selectDevice() {
		scm_device_match_head_img.setVisibility(View.GONE);
		scm_device_match_head_tv.setText("请选择设备");
		scm_device_match_head_layout.setBackgroundResource(R.color.common_background_4);
		
		scm_device_match_animation.clearAnimation();
		scm_device_match_animation.setVisibility(View.GONE);
		
		scm_device_match_btn.setVisibility(View.VISIBLE);
		scm_device_match_btn.setText("重新搜索");
		
	}
	
	
	public void stopSearch() {
		// Relies on startSearch having run, since bluetoothService is assigned only there.
		bluetoothService.stopSearch();
	}

	/**
	 * Called from startMatch's background block or its open listener, so the key and IC steps run
	 * on that caller's thread; UI changes wait until matchResult posts to the main thread.
	 */
	public void openDeviceResult(ACDOpenDeviceResult openDeviceResult) {
		// The lock is released before any check, so a null result still frees clicks but shows no
		// outcome.
		unlockClick();
		
		if (null == openDeviceResult) {
			return;
		}
		
		ACDCardReaderInfo device = null;
		
		// On success the manager's device info is reused and filled with KSN and error code; on
		// failure a fresh info marked unsuccessful is used.
		if (openDeviceResult.isSuccess()) {
			device = cardReaderManager.getDeviceInfo();
			device.setSuccess(true);
			device.setKsn(openDeviceResult.getKsn());
			device.setErrorCode(openDeviceResult.getErrorCode());
		}else {
			device = new ACDCardReaderInfo();
			device.setSuccess(false);
		}
		
		// When the reader needs new keys, injection runs with the KSN; if it fails, the match
		// becomes a failure carrying the injection error message, and the IC and power steps are
		// skipped.
		if(cardReaderManager.isNeedUpdateKey()&&device.isSuccess()){
			InitMsrKeyResult initMsrKeyResult = msrKeyService.initMsrKey(device.getKsn());
			if (!initMsrKeyResult.isSuccess()) {
				device.setErrorCode(initMsrKeyResult.getErrorMsg());
				device.setSuccess(false);
				
				matchResult(device);
				return ;
			}
		}
		
		// IC parameter setup runs only after a successful open; its result is only logged and
		// never changes the outcome.
		if (cardReaderManager.isICParamsInit() && device.isSuccess()) {
			InitMsrKeyResult initIcCardResult = msrKeyService.initIcCard(device.getKsn());
			if(initIcCardResult.isSuccess()){
				LogUtil.i(TAG, "ICParamsInit Error");
			}else{
				LogUtil.i(TAG, "ICParamsInit Error");
			}
		}
		
		// If the power query returns null or fails, charging and battery come from the device
		// info, and only for a successful device; otherwise the queried power is stored as text,
		// e.g. 85 becomes "85". Charging always comes from the device info.
		if (cardReaderManager.isSupportAchievePower()) {
			ACDDevicePower acdDevicePower = cardReaderManager.achievePower();
			
			if (acdDevicePower == null || !acdDevicePower.isSuccess()) {
				if (null != device && device.isSuccess()) {
					cardReaderSetContext.setCharging(device.isCharging());
					cardReaderSetContext.setPower(device.getBattery() + "");
				}
			}else if(acdDevicePower != null && acdDevicePower.isSuccess()){
				cardReaderSetContext.setCharging(device.isCharging());
				cardReaderSetContext.setPower(acdDevicePower.getPower() + "");
			}
		}
		
		matchResult(device);
	}
	
	public void startMatch() {
		lockClick();
		
		scm_device_match_head_tv.setText("匹配中...");
		scm_device_match_head_layout.setBackgroundResource(R.color.common_background_4);
		
		scm_device_match_head_img.setVisibility(View.GONE);
		scm_device_match_animation.setVisibility(View.VISIBLE);
		
		startAnimation(scm_device_match_animation);
		
		// Captured so the background block and listener callbacks can reach this activity.
		final DeviceMatchActivity tempActivity = this;
		AMDispatchTools.dispatchToBackground(new AMBlock() {
			
			@Override
			public void invokeBlock() {
				String key = CardReaderResourceSelector.getBluetoothIdKey(cardReaderManager.getCardReaderType());
				String id = (String) tempActivity.getAppConfig().getAttribute(key);
				
				// Without a stored reader nothing can be opened, and the match fails.
				if(StringUtil.isEmpty(id)) {
					tempActivity.openDeviceResult(new ACDOpenDeviceResult());
					return;
				}
				cardReaderManager.asynOpenDevice(id, new ACDDriverOpenDeviceListener() {

					@Override
					public void openDeviceSuccess(ACDOpenDeviceResult result) {
						tempActivity.openDeviceResult(result);
					}

					@Override
					public void openDeviceError(String errorCode) {
						tempActivity.openDeviceResult(new ACDOpenDeviceResult());
					}
				});
			}
		});
		
	}
	
	private void lockClick(){
		clickLock = true;
	}
	
	private void unlockClick(){
		clickLock = false;
	}
	
	public boolean isClickLocked(){
		return clickLock;
	}
	
	public void showClickLockNotice(){
		if (clickLock) {
			ToastTools.centerToast(this, "设备匹配中，请稍后...");
		}
	}
	
	public void startAnimation(View view) {
		float screenWidth = HardWareUtil.getScreenWidth(this);
		TranslateAnimation animation = new TranslateAnimation(0, screenWidth, 0, 0);
		animation.setDuration(1000);
		animation.setRepeatCount(Animation.INFINITE);
		view.startAnimation(animation);
	}

	public void matchResult(final ACDCardReaderInfo device) {
		// Switches to the main thread and picks the success or failure view by device.isSuccess().
		AMDispatchTools.dispatchToMain(new AMBlock() {
			
			@Override
			public void invokeBlock() {
				if (device.isSuccess()) {
					matchSuccess(device);					
				}else {
					matchFailed(device);
				}
			}
		});
	}
	
	public void matchSuccess(ACDCardReaderInfo device) {
		EventPublisherManager.getInstance().publishUserDefinedEvent("scm_cardReaderMatchPage_matchSuccess", null);
		
		scm_device_match_last_layout.setVisibility(View.GONE);
		
		scm_device_match_head_layout.setBackgroundResource(R.color.common_background_9);
		scm_device_match_head_img.setVisibility(View.VISIBLE);
		scm_device_match_head_img.setImageResource(R.drawable.com_salesslip_succeed_small_img);
		scm_device_match_head_tv.setText("匹配成功");
		scm_device_match_animation.clearAnimation();
		scm_device_match_animation.setVisibility(View.GONE);
		
		scm_device_match_btn.setVisibility(View.VISIBLE);
		scm_device_match_btn.setText("开始使用");
		
		// The KSN goes into the flow context before checkSuccessLog, whose checkLog reads PC_ksn
		// from there.
		cardReaderSetContext.setKsn(device.getKsn());
		
		// The flow advances with "success" while the rest of this method still runs on this
		// screen.
		TiFlowControlImpl.instanceControl().nextSetup(this, "success");
		
		//保存读卡器KSN
		if (device.isSuccess() && StringUtil.isNotEmpty(device.getKsn())) {
			getAppConfig().setAttribute("card_reader_ksn", device.getKsn());
		}
		
		//写入用户操作日志
		checkSuccessLog();
		
		// Debug-only log of reader type, KSN, default Bluetooth name and adapter state; any
		// exception while filling the JSON is ignored, and whatever was added is still written.
		if (AposDebugUtil.debugIsOpen(aposContext)) {
			LogModel model = new LogModel();
			model.setTime(StringUtil.format("yyyyMMddHHmmss", new Date()));
			model.setDataType("读卡器设置流程");
			JSONObject data = new JSONObject();
			try {
				data.put("刷卡器类型", this.cardReaderManager.getCardReaderType());
				data.put("设备编号", device.getKsn());
				data.put("蓝牙设备名称", CardReaderResourceSelector.getDefaultCardreaderName(this.getAppConfig(), this.cardReaderManager.getCardReaderType()));
				
				BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
				// The adapter's int state is logged in its string form.
				data.put("蓝牙设备开启状态", String.valueOf(btAdapter.getState()));
			} catch (Exception e) {
				//ignore
			}
			
			model.setData(data.toString());
			model.setDataMemo("蓝牙设备连接成功");
			writeAposLogService.writeLog(model.toString());
		}
	}
	
	public void matchFailed(ACDCardReaderInfo device) {
		// A finishing screen gets neither the failure view nor the logs.
		if(isFinishing())
			return;
		// An empty error code here makes the string overload show the generic failure text with
		// the tip icon.
		matchFailed(device.getErrorCode());

		// The failure log's PC_ksn is the context's current KSN, which a failed match does not
		// change.
		checkFaildLog(device);
		
		// Same debug log as in matchSuccess, with a failure memo.
		if (AposDebugUtil.debugIsOpen(aposContext)) {
			LogModel model = new LogModel();
			model.setTime(StringUtil.format("yyyyMMddHHmmss", new Date()));
			model.setDataType("读卡器设置流程");
			JSONObject data = new JSONObject();
			try {
				data.put("刷卡器类型", this.cardReaderManager.getCardReaderType());
				data.put("设备编号", device.getKsn());
				data.put("蓝牙设备名称", CardReaderResourceSelector.getDefaultCardreaderName(this.getAppConfig(), this.cardReaderManager.getCardReaderType()));
				
				BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
				data.put("蓝牙设备开启状态", String.valueOf(btAdapter.getState()));
			} catch (Exception e) {
				//ignore
			}
			
			model.setData(data.toString());
			model.setDataMemo("蓝牙设备连接失败");
			writeAposLogService.writeLog(model.toString());
		}
	}
	
	public void matchFailed(String errorMessage) {
		// Also reached directly from initView for the open-failed status, so it releases the lock
		// itself.
		unlockClick();
		Map<String, String> params = new HashMap<String, String>();
		// The reader type gets a suffix before publishing, e.g. a type value of 3 becomes "3型".
		params.put("cardReaderType", this.cardReaderManager.getCardReaderType() + "型");
		EventPublisherManager.getInstance().publishUserDefinedEvent("scm_cardReaderMatchPage_matchFailed", params);
		
		scm_device_match_head_layout.setBackgroundResource(R.color.common_background_5);
		scm_device_match_head_img.setImageResource(R.drawable.com_salesslip_tip_small_img);
		// A non-empty message replaces the text and hides the icon; only an empty one shows the
		// tip icon with the generic failure text.
		if (StringUtil.isNotEmpty(errorMessage)) {
			scm_device_match_head_img.setVisibility(View.GONE);//exception 提示
			scm_device_match_head_tv.setText(errorMessage);
		}else {
			scm_device_match_head_img.setVisibility(View.VISIBLE);
			scm_device_match_head_tv.setText("匹配失败");
		}
		scm_device_match_head_btn.setText("重新匹配");
		
		scm_device_match_notice_layout.setVisibility(View.VISIBLE);
		scm_device_match_above_list_tv.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		
		scm_device_match_animation.clearAnimation();
		scm_device_match_animation.setVisibility(View.GONE);
		
		// Restores the last-reader row and the bottom button text after the failure view is set.
		showMatchedBluetooth();
		scm_device_match_btn.setVisibility(View.VISIBLE);
	}
	
	private void checkSuccessLog() {
		Map<String, String> map = checkLog();
		// Success is marked "1" and logged asynchronously under A1_A001 with the flow's trace
		// number; failure uses "0" and A1_A002 and adds the error code.
		map.put("PC_checkStatus", "1");
		
		AposOperationLog.asynLog("A1_A001", cardReaderSetContext.getOpTraceNo(), map);
	}

	private void checkFaildLog(ACDCardReaderInfo device) {
		Map<String, String> map = checkLog();
		map.put("PC_checkStatus", "0");
		
		map.put("PC_errorCode", device.getErrorCode());
		
		AposOperationLog.asynLog("A1_A002", cardReaderSetContext.getOpTraceNo(), map);
	}

	public Map<String, String> checkLog() {
		// Copies the flow's log data into a new map, so the keys added here do not change the
		// context's map.
		Map<String, String> opLogData = cardReaderSetContext.getOpLogData();
		
		Map<String, String> remarkMap = new HashMap<String, String>();
		Set<String> keys = opLogData.keySet();
		for (String string : keys) {
			remarkMap.put(string, opLogData.get(string));
		}
		
		// These keys are added for every mode; only Bluetooth and audio modes add more, and other
		// modes return with these alone.
		remarkMap.put("PC_cardReaderType", String.valueOf(cardReaderManager.getCardReaderType()));
		remarkMap.put("PC_ksn", cardReaderSetContext.getKsn());
		remarkMap.put("PC_commType", String.valueOf(cardReaderManager.getCommunicationMode()));
		
		//1：蓝牙通讯，2：音频通讯
		if (cardReaderManager.getCommunicationMode() == DeviceCommunicationTypes.COMM_BLUETOOTH) {
			remarkMap.put("PC_bluetoothName", CardReaderResourceSelector.getDefaultCardreaderName(getAppConfig(), cardReaderManager.getCardReaderType()));
			remarkMap.put("PA_bluetoothStatus", String.valueOf(BluetoothAdapter.getDefaultAdapter().getState()));
		}else if (cardReaderManager.getCommunicationMode() == DeviceCommunicationTypes.COMM_AUDIO) {
			remarkMap.put("PA_dolbyStatus", AudioUtil.dolbyStatus());
			remarkMap.put("PA_isDolbyMobile", String.valueOf(AudioUtil.isDolbymobile()));
			remarkMap.put("PA_microphoneStatus", String.valueOf(AudioUtil.microphoneState(this)));
			remarkMap.put("PA_headsetStatus", String.valueOf(AudioUtil.headsetStatus(this)));
			
			// Records the music stream's current and maximum volume, e.g. "7" and "15".
			AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE); 
			remarkMap.put("PA_volume", String.valueOf(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)));
			remarkMap.put("PA_maxVolume", String.valueOf(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)));
		}
		
		return remarkMap;
	}
	

	public CardReaderListAdapter getCardReaderListAdapter() {
		return cardReaderListAdapter;
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Without a flow context every key gets default handling, since goBack reads the context.
		if (cardReaderSetContext == null) {
			return super.onKeyDown(keyCode, event);
		}
		
		switch (keyCode) {
		// Back is consumed here, and goBack decides between staying while locked, moving forward
		// with "finish" or returning to the previous step.
		case KeyEvent.KEYCODE_BACK: {
			goBack();
			return true;
		}
			
		default:
			return super.onKeyDown(keyCode, event);
		}
		
	}
	

}
