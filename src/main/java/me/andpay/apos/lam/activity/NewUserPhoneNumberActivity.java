/*
 * Phone-number entry screen that starts login or registration. checkDUIDAndSubmitPhoneNumber first
 * makes sure the device has a DUID, either a local one or one fetched remotely and delivered to
 * onGetDUIDFromServer or onGetDUIDError, then calls submitUserPhoneNumber. That method sends
 * special users straight to NewUserLoginActivity and asks the server about everyone else with
 * checkTrustDevice. For a trusted device, onReceiveTrustDeviceResult queries the user state;
 * otherwise it requests an SMS code. onGetUserState then routes to a set-password screen, to
 * login, or through location lookup to an account application. processDialog, created in
 * submitUserPhoneNumber, is reused by the later steps. cdTimer and defaultCountDown carry the
 * remaining resend countdown into the verification-code screen.
 */
package me.andpay.apos.lam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.auth.SendAuthCodeMethods;
import me.andpay.ac.term.api.auth.SendTermAuthCodeResponse;
import me.andpay.ac.term.api.open.PartyResiterRequest;
import me.andpay.ac.term.api.open.PartyResiterResponse;
import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.contextdata.DeviceInfo;
import me.andpay.apos.common.provider.SpecialUserProvider;
import me.andpay.apos.common.service.ABTestLocalService;
import me.andpay.apos.common.util.APOSCookiesUtil;
import me.andpay.apos.common.util.IntentUtil;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.lam.callback.impl.DeviceAuthCallbackImpl;
import me.andpay.apos.lam.callback.impl.LoginRegisterPartyCallbackImpl;
import me.andpay.apos.lam.event.NewUserPhoneNumberEventController;
import me.andpay.apos.lam.flow.model.RegisterInfo;
import me.andpay.apos.lam.util.RegisterRepository;
import me.andpay.apos.lam.util.UserLoginUtil;
import me.andpay.component.duid.DUIDListener;
import me.andpay.component.duid.DUIDManager;
import me.andpay.ma.lib.location.loc.LocationCallback;
import me.andpay.ma.lib.location.loc.LocationService;
import me.andpay.ma.lib.location.loc.TiLocation;
import me.andpay.mobile.baseui.TiCleanableEditText;
import me.andpay.ti.util.JSON;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.anno.EventDelegateArray;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.BeanUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.lam_new_user_phone_layout)
public class NewUserPhoneNumberActivity extends AposBaseActivity implements DUIDListener, LocationCallback{
	
	//验证码倒计时，结束后重置为60秒
	private CountDownTimer cdTimer = new CountDownTimer(60000L, 1000L) {
		@Override
		public void onTick(long millisUntilFinished) {
			// Stores whole seconds left; the cast applies before the division, so 45300 ms left
			// gives 45.
			defaultCountDown = (int) millisUntilFinished / 1000;
		}

		@Override
		public void onFinish() {
			// Resets to a full 60 seconds so the next verification screen opened after expiry
			// starts a fresh countdown.
			defaultCountDown = 60;
			cdTimer.cancel();
		}
	};

	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;
	
	/**
	 * Boolean extra telling whether this screen was entered from the login screen; it decides the
	 * Back behaviour and whether the code screen runs the change_user flow.
	 */
	public static final String BACK_TAG = "backTag";
	/**
	 * Extra key under which the remaining countdown seconds go to
	 * NewLoginVerificationCodeActivity.
	 */
	public static final String COUNT_DOWN_TAG = "countDownTag";
	
	/**
	 * Only the presence of this extra matters: doCreate finishes the activity when it is set,
	 * whatever its value.
	 */
	public static final String FINISH_TAG = "finishTag";
	
	@Inject private LocationService locationService;
	
	/**
	 * Touch and text-change events of the phone field are forwarded to
	 * NewUserPhoneNumberEventController.
	 */
	@EventDelegateArray({
		@EventDelegate(delegateClass = View.OnTouchListener.class,
				toEventController = NewUserPhoneNumberEventController.class),
	    @EventDelegate(delegate = "addTextChangedListener",
		        delegateClass = TextWatcher.class,
		        toEventController = NewUserPhoneNumberEventController.class) })
	@InjectView(R.id.lam_user_phone_input_edit)
	public TiCleanableEditText userPhoneEdit;
	
	@EventDelegate(delegateClass = View.OnClickListener.class,
	toEventController = NewUserPhoneNumberEventController.class)
	@InjectView(R.id.lam_user_phone_next_step_btn)
	public Button nextStepButton;
	
	@EventDelegate(delegateClass = View.OnClickListener.class,
			toEventController = NewUserPhoneNumberEventController.class)
	@InjectView(R.id.lam_user_phone_protocol_user)
	public TextView protocolUserTv;
	
	@EventDelegate(delegateClass = View.OnClickListener.class,
			toEventController = NewUserPhoneNumberEventController.class)
	@InjectView(R.id.lam_user_phone_protocol_privacy)
	public TextView protocolPrivacyTv;

	@EventDelegate(delegateClass = CompoundButton.OnCheckedChangeListener.class,
			toEventController = NewUserPhoneNumberEventController.class)
	@InjectView(R.id.lam_user_phone_protocol_cb)
	public CheckBox protocolCb;
	
	/**
	 * Shared progress dialog. submitUserPhoneNumber or showCommonDialog creates it, and later
	 * steps change its message or cancel it.
	 */
	public CommonDialog processDialog;	
	
	/**
	 * Number for which an SMS code was last requested; a different number resets the countdown.
	 */
	private String prePhoneNumber;
	
	private boolean backToUserLoginActivity;
	
	@Inject
	private RegisterRepository registerRepository;
	@Inject
	public ABTestLocalService abTestLocalService;
	
	/**
	 * Seconds left before another code may be requested; kept up to date by cdTimer and sent with
	 * COUNT_DOWN_TAG.
	 */
	private int defaultCountDown = 60;
	
	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		setStatusBar(R.color.common_background_1);
		initTitleBar();

		this.getAppConfig().setAttribute("once_inst_use", "YES");
		this.getAppContext().setAttribute("has_register", "YES");
		//判断是Back键跳入，还是跳出
		Intent intent = getIntent();
		if (intent.hasExtra(BACK_TAG)) {
			this.backToUserLoginActivity = intent.getBooleanExtra(BACK_TAG, false);
		}
		
		if(intent.hasExtra(FINISH_TAG)){
			// finish() does not return early, so the rest of doCreate still runs before the
			// activity closes.
			finish();
		}
		this.userPhoneEdit.setText("");
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		this.titleBar.setTitleBarBackground(R.color.common_background_1);
		this.titleBar.setTitleTextColor(this.getResources().getColorStateList(R.color.common_text_1));
		
		// The title-bar arrow always just finishes, unlike the hardware Back key in onKeyDown,
		// which may reopen the login screen.
		View.OnClickListener backListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		};
		
		this.titleBar.setLeftOperationImgBg(R.color.common_background_1);
		this.titleBar.setLeftOperationBack(R.drawable.com_back_gray_icon, backListener);
	}
	
	@Override
	protected void onResumeProcess() {
		super.onResumeProcess();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	//在校验duid与提交手机号码的时候，会调用此方法
	public void checkDUIDAndSubmitPhoneNumber(String nowPhoneNumber){		
		DUIDManager duidMananger = DUIDManager.getInstance(getApplicationContext());
		String localDUID = duidMananger.getLocalDUID();
		// A local DUID lets the number be submitted at once. Otherwise a loading dialog is shown
		// and submission waits for the remote callback, which rereads the number from the input
		// field.
		if(StringUtil.isNotBlank(localDUID)){
			DeviceInfo deviceInfo = (DeviceInfo)this.getAppContext().getAttribute("device_info");
			if(deviceInfo != null){
				deviceInfo.setDUID(localDUID);
			}
			this.submitUserPhoneNumber(nowPhoneNumber);			
		}else{
			ProcessDialogUtil.showDialog(this, "加载中...");
			//去远程获取DUID
			duidMananger.getRemoteDUID(this);
		}
	}
	
//	在提交手机号码的时候，会调用此方法	
	public void submitUserPhoneNumber(String nowPhoneNumber){
		/*
		 * 若为特殊用户，则直接跳入登录页
		 */
		if(SpecialUserProvider.isSpecialUser(nowPhoneNumber)) {
			// A special user gets preset device info and CA file, and is recorded as newLoginUser
			// before the login screen opens.
			SpecialUserProvider.resetSpecialUserDeviceInfo(this.getAppContext(), nowPhoneNumber);
			//将预置的二级认证证书ca文件copy到手机
			SpecialUserProvider.copyCaFileToFileDir(this.getApplicationContext(), nowPhoneNumber);
			
			this.getAppContext().setAttribute("newLoginUser", nowPhoneNumber);
			Intent intent = new Intent(this, NewUserLoginActivity.class);
			// NEW_TASK with CLEAR_TASK empties the task, so Back from the login screen cannot
			// return here.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			
		}else { 
			
			// Asynchronous trust check carrying the user name and device info; the reply is
			// handled by DeviceAuthCallbackImpl, which is given this activity.
			EventRequest request = this.generateSubmitRequest(this);
			request.open("/lam/device.auth.action.V2", "checkTrustDevice", EventRequest.Pattern.async);
			
			DeviceAuthCallbackImpl deviceAuthCallbackImpl = new DeviceAuthCallbackImpl(this);
			request.callBack(deviceAuthCallbackImpl);
			request.getSubmitData().put("paraUserName", nowPhoneNumber);	
			Map deviceInfoMap = UserLoginUtil.getDeviceInfoMap(this.getAppContext());
			request.getSubmitData().put("paraDeviceInfoMap", deviceInfoMap);
			request.submit();
			
			// A non-cancelable dialog is shown while the check runs; getUserStatus and the code
			// request later reuse this instance.
			processDialog = new CommonDialog(this, "正在验证手机号...");
			processDialog.setCancelable(false);
			processDialog.show();
		}
	}

	// 得到校验设备是不是信任设备的异步结果
	// 在此需要判断是否是信任设备，，如果信任，，转入登录页，，不需要发验证码；不是信任设备，再去发验证码，跳入发、验证短信验证码页面
	public void onReceiveTrustDeviceResult(boolean result){	
		// Spaces are stripped, so "138 0000 0000" becomes "13800000000".
		String nowPhoneNumber = userPhoneEdit.getText().toString().replace(" ", "");
		if(result){//是信任设备，进入登录页
			DeviceInfo deviceInfo = (DeviceInfo)this.getAppContext().getAttribute("device_info");
			// Temporary RPC cookies are set for this number and device before the user state is
			// requested.
			APOSCookiesUtil.setTempRPCClientCookies(this.getApplicationContext(), nowPhoneNumber, deviceInfo);
			this.getAppConfig().setAttribute("verify_his_phone", nowPhoneNumber);
			//判断用户当前的状况
			this.getUserStatus();
		}else { //非信任设备，发送验证码
			// cancel() does not run onFinish, so the count is reset by hand. A new number starts
			// at 60, while the same number keeps the seconds still left.
			if(!nowPhoneNumber.equals(this.prePhoneNumber)) {
				cdTimer.cancel();
				defaultCountDown = 60;
			}
			this.prePhoneNumber = nowPhoneNumber;
			//进入以下代码，说明不是信任设备，下一步处理就是去发验证码，跳入验证码页面
			EventRequest request = this.generateSubmitRequest(this);		
			request.open("/lam/device.auth.action", "sendAuthCode", EventRequest.Pattern.async);
			request.getSubmitData().put("paraSendAuthCode", SendAuthCodeMethods.SMS);
			request.callBack(new DeviceAuthCallbackImpl(this));
			request.submit();			
			// Updates the dialog created in submitUserPhoneNumber instead of opening a new one.
			this.processDialog.setMsg("正在获取验证码...");
		}
	}
	
	public void onSendVerifyCodeSuccess(SendTermAuthCodeResponse response){
		// The intent reads defaultCountDown before start() restarts the timer, so it carries 60
		// after a reset or the seconds left from an earlier run.
		this.goToNewLoginVerificationCode();
		cdTimer.start();
	}
	
	private void goToNewLoginVerificationCode(){
		if (processDialog != null)
			processDialog.cancel();
		Intent intent = new Intent(this, NewLoginVerificationCodeActivity.class);
		//传入手机号码
		intent.putExtra("phoneNumber", this.userPhoneEdit.getText().toString()
				.replace(" ", ""));
		String hisLoginName = (String)this.getAppConfig().getAttribute("login_his_user");
		// change_user is chosen only when the screen came from login (BACK_TAG true) and a
		// previous login name is stored; every other case is new_user.
		if(backToUserLoginActivity && StringUtil.isNotBlank(hisLoginName)){
			intent.putExtra("InputFlowType", "change_user");
		}else{
			intent.putExtra("InputFlowType", "new_user");		
		}
		intent.putExtra(COUNT_DOWN_TAG, this.defaultCountDown);
		startActivity(intent);
	}
	
	public void onSendVerifyCodeFailed(String message){
		if (processDialog != null)
			processDialog.cancel();
		// The user stays on this screen with the toast, so the number can be resubmitted.
		ToastTools.centerToast(this, message);
	}
	
	public void onSendVerifyCodeFrequent(){
		// Too many requests still opens the code screen, but the timer is not restarted, so it
		// receives the current remaining seconds.
		this.goToNewLoginVerificationCode();
	}
		
	
	
	@Override
	public void onGetDUIDFromServer(String duid) {
		// Closes the loading dialog opened in checkDUIDAndSubmitPhoneNumber, stores the DUID in
		// device_info when present and resubmits.
		ProcessDialogUtil.closeDialog();
		DeviceInfo deviceInfo = (DeviceInfo)this.getAppContext().getAttribute("device_info");
		if(deviceInfo != null){
			deviceInfo.setDUID(duid);
		}
		String nowPhoneNumber = this.userPhoneEdit.getText().toString().replace(" ", "");
		this.submitUserPhoneNumber(nowPhoneNumber);			
	}

	@Override
	public void onGetDUIDError(String errorMessage) {
		ProcessDialogUtil.closeDialog();
		this.onError(errorMessage);
	}
	
	public void onError(String errorMessage){
		if (processDialog != null){
			processDialog.cancel();	
		}
		// The prompt is non-cancelable, so it must be dismissed through its own control.
		PromptDialog prompt = new PromptDialog(this, "提示", errorMessage);
		prompt.setCancelable(false);
		prompt.show();
	}
	
	 /**
	 * 此处为设置的返回键监听的地方，当监听的时候点击退出键执行。
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back returns true; other keys go to the default handling.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// Back returns to NewUserLoginActivity only under the same condition as the
				// change_user flow; CLEAR_TOP removes screens above an existing login instance.
				String hisLoginName = (String)this.getAppConfig().getAttribute("login_his_user");
				if(backToUserLoginActivity && StringUtil.isNotBlank(hisLoginName)){
					Intent intent = new Intent(this, NewUserLoginActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);				
					this.finish();
				}else{
					this.finish();
				}										
			} 
		   return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	
	/**获取用户当前的状态*/
	public void getUserStatus(){
		// Needs processDialog to exist already, as created by submitUserPhoneNumber, because it
		// only changes the dialog's message; onGetUserState cancels it.
		EventRequest submitRequest = this.generateSubmitRequest(this);		
		submitRequest.open("/lam/loginRegisterParty.action", "getUserState", EventRequest.Pattern.async);
		LoginRegisterPartyCallbackImpl callBack = new LoginRegisterPartyCallbackImpl(this);
		submitRequest.callBack(callBack);	
		processDialog.setMsg("正在获取用户信息...");
		submitRequest.submit();  	
	}
	
	public void onGetUserState(int state){
		if (processDialog != null)
			processDialog.cancel();	
		String nowPhoneNumber = this.userPhoneEdit.getText().toString().replace(" ", "");
		switch (state) {
			case 7 : {
				// 先设置口令，再注册
				this.setPasswordForRegister(nowPhoneNumber);
				break;	
			}
			case 8 :{
				// 去登录
				goToUserLogin();
				break;
			}
			case 9 :{
				//App未设置密码
				setPasswordForInit(nowPhoneNumber);
				break;
			}
			case 10 :{
				// 定位后申请开户
				this.initLocation();
				break;
			}
			// Any other state only closes the dialog and leaves the user on this screen.
			default:
				break;
		}
	}
	
	   /**
		 * 设置APP口令
		 */
	    private void setPasswordForInit(String phoneNumber){
	    	Intent intent = new Intent();
	    	// The set-password screen is opened by action name; localUserState 9 marks the case of
	    	// an existing user without an app password.
	    	intent.setAction(IntentUtil.convertAction(this, "lam.newLoginSetPassword.activity"));		
	    	intent.putExtra("userMobile", phoneNumber);
	    	intent.putExtra("localUserState", 9);
	    	
	    	this.startActivity(intent);
	    }
	    
	    
	    /**
	     * 注册前需要先设置口令
	     */
	    private void setPasswordForRegister(String phoneNumber){
	    	Intent intent = new Intent();
	    	
	    	// The assembled RegisterInfo is passed as a JSON string together with state 7.
	    	RegisterInfo info = this.registerRepository.assembleRegisterInfo(phoneNumber);
	    	intent.setAction(IntentUtil.convertAction(this, "lam.newLoginSetPassword.activity"));		
	    	intent.putExtra("userMobile", phoneNumber);
	    	intent.putExtra("localUserState", 7);
	    	intent.putExtra("registerInfo", JSON.getDefault().toJSONString(info));
	    	
	    	this.startActivity(intent);    	    	
	    }
	    
	    /**
	     * 初始化地理
	     */
	    private void initLocation(){
	    	// Reuses or creates the shared dialog; onApplyPartySuccess cancels it.
	    	showCommonDialog("正在获取用户信息...");
	    	// When a location is already known, the application is sent at once. If either
	    	// coordinate is exactly 0, a new location request is also made, with a null callback
	    	// so its result does not start a second application.
	    	if (locationService.hasLocation()) {
	    		TiLocation loca = this.locationService.getLocation();
	    		
	    		//直接注册
	    		this.directRegisterRequest(loca);
	    		
	    		//坐标无效时重新定位
	    		if(loca.getSpecLongitude() == 0 || loca.getSpecLatitude() == 0){
	    			locate(null);
	    			EventPublisherManager.getInstance().publishOriginalEvent("u_lam_firstPage_locate_restart", null);
	    		}
	    		
			}else{
				//请求定位
				locate(this);
				EventPublisherManager.getInstance().publishOriginalEvent("u_lam_firstPage_locate_start", null);
			}
	    	
	    }
	    
	    private void locate(LocationCallback callBack){
	    	this.locationService.requestLocation(this, callBack);
	    }
	    
	    /**用户申请App开户，附带地理位置*/
	    private void directRegisterRequest(TiLocation previousLoca){
	    	String nowPhoneNumber = this.userPhoneEdit.getText().toString().replace(" ", "");
	    	
	    	//组装注册信息
	    	RegisterInfo info = this.registerRepository.assembleRegisterInfo(nowPhoneNumber);
	    	
	    	PartyResiterRequest request = new PartyResiterRequest();
			
	    	// Copies matching properties of RegisterInfo onto the request; location fields are
	    	// added only when a location is given, and locationFailed passes null.
	    	BeanUtils.copyProperties(info, request);
	    	
	    	if(previousLoca != null){
	    		
	    		// 坐标类型
				request.setPlaceAddressCoordType("1");
				// 纬度
				request.setPlaceAddressLatitude(previousLoca.getSpecLatitude());
				// 经度
				request.setPlaceAddressLongitude(previousLoca.getSpecLongitude());
				// 位置摘要
				request.setPlaceAddress(previousLoca.getAddress());
				
	    	}
	    	
	    	EventRequest submitRequest = this.generateSubmitRequest(this);
	    	
	    	// Sent asynchronously; LoginRegisterPartyCallbackImpl gets the reply.
	    	submitRequest.open("/lam/loginRegisterParty.action", "applyParty", EventRequest.Pattern.async);
	    	submitRequest.getSubmitData().put("paraApplyPartyRequest", request);
	    	
	    	LoginRegisterPartyCallbackImpl callBack = new LoginRegisterPartyCallbackImpl(this);
	    	submitRequest.callBack(callBack);
	    	
	    	submitRequest.submit();    	    	
	    	
	    }
	    
	    /**
	     * A null response or isSuccess false shows a prompt. It uses the server's respMsg when
	     * that is not blank, else the default text. On success a toast is shown and login opens.
	     */
	    public void onApplyPartySuccess(PartyResiterResponse resp){
	    	this.cancelCommonDialog();
	    	String message = "获取数据失败";
	    	if(resp == null) {
	    		this.onApplyPartyFailed(message);
	    	}else {
	    		if(resp.isSuccess()){
		    		//注册成功之后提示用户
		    		this.toastMsg();
		    		//跳转登陆
		    		this.goToUserLogin();
		    	}else{
		    		if(StringUtil.isNotBlank(resp.getRespMsg())){
	    				message = resp.getRespMsg();
		    		}
		    		this.onApplyPartyFailed(message);
		    	}
	    	}
	    }
	    
	    public void onApplyPartyFailed(String msg){
	    	// Shows a non-cancelable prompt and leaves processDialog untouched.
	    	PromptDialog dialog = new PromptDialog(this, "提示", msg);
			dialog.setCancelable(false);
			dialog.show();
	    }
	    
	    
	    /**跳转登陆*/
	    private void goToUserLogin(){
	    	String nowPhoneNumber = this.userPhoneEdit.getText().toString().replace(" ", "");
			// trim() also removes leading or trailing whitespace other than spaces.
			this.getAppContext().setAttribute("newLoginUser", nowPhoneNumber.trim());
			
			Intent intent = new Intent(this, NewUserLoginActivity.class);
			// CLEAR_TOP reuses an existing login activity in the task and drops screens above it;
			// this screen then finishes.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);				
			
			this.finish();
	    }
	    
	    private void toastMsg(){
	    	String msg = "您已是我们的用户，请直接输入密码登录";
	    	this.showToast(msg);
	    }
	    
	    private void showToast(String msg){
	    	ToastTools.centerToast(this, msg);
	    }
	    
	    
	    ////////////////////////////////////////////////////////
	    //progress dialog
	    private void showCommonDialog(String msg){
	    	// Created lazily with placeholder text, which is replaced at once. Showing only when
	    	// hidden lets repeated calls just change the message.
	    	if(this.processDialog == null){
	    		this.processDialog = new CommonDialog(this, "正在加载数据");
	    	}
	    	
	    	this.processDialog.setMsg(msg);
	    	
	    	if(!this.processDialog.isShowing()){
	    		this.processDialog.show();
	    	}	    	
	    }

	    private void cancelCommonDialog(){
	    	if(this.processDialog != null && this.processDialog.isShowing()){
	    		this.processDialog.cancel();
	    	}
	    }


		//初始化地理位置成功
		@Override
		public void locationSuccess(TiLocation tiLocation) {
			// Applies with the obtained location, then publishes the coordinates as strings when a
			// location object is present.
			directRegisterRequest(tiLocation);
			Map params = new HashMap();
			if(tiLocation != null){
				params.put("specLongitude", String.valueOf(tiLocation.getSpecLongitude()));
				params.put("specLatitude", String.valueOf(tiLocation.getSpecLatitude()));
			}
			EventPublisherManager.getInstance().publishOriginalEvent("u_lam_firstPage_locate_success", params);
		}

		//初始化地理位置失败
		@Override
		public void locationFailed(String s) {
			// A failed lookup still sends the application, without location; the failure message
			// is published only if it is not blank.
			directRegisterRequest(null);
			Map map = new HashMap();
			if(StringUtil.isNotBlank(s)){
				map.put("message", s);
			}
			EventPublisherManager.getInstance().publishOriginalEvent("u_lam_firstPage_locate_failed", map);
		}
}
