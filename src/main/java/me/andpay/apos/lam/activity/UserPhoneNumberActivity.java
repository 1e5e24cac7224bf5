/*
 * Collects a phone number and routes the user into login, verification-code or registration. The
 * public entry point checkDUIDAndSubmitPhoneNumber first makes sure a device id is known, fetching
 * it from the server if needed. It then submits the number, either sending special users straight
 * to login or starting an async trusted-device check. That check leads to a user-state lookup or a
 * verification-code request, whose callbacks pick the next screen. Every step re-reads the number
 * from the edit field with spaces removed and shares the single processDialog field.
 */
package me.andpay.apos.lam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Map;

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
import me.andpay.apos.common.util.SegmentStringUtil;
import me.andpay.apos.lam.callback.impl.DeviceAuthCallbackImpl;
import me.andpay.apos.lam.callback.impl.LoginRegisterPartyCallbackImpl;
import me.andpay.apos.lam.event.UserPhoneNumberEventController;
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

/**
 * Screen for entering a phone number; it also receives device-id results as DUIDListener and
 * location results as LocationCallback.
 */
@ContentView(R.layout.lam_user_phone_layout)
public class UserPhoneNumberActivity extends AposBaseActivity implements DUIDListener, LocationCallback {
	
	/**
	 * Click events on the next-step button go to UserPhoneNumberEventController without a form
	 * bean.
	 */
	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = UserPhoneNumberEventController.class, isNeedFormBean = false)
	@InjectView(R.id.lam_user_phone_next_step_btn)
	public Button nextStepButton;
	
	/**
	 * Both touch events and text changes on the phone field are forwarded to the same event
	 * controller.
	 */
	@EventDelegateArray({
		@EventDelegate(delegateClass = View.OnTouchListener.class, toEventController = UserPhoneNumberEventController.class),
		@EventDelegate(delegate = "addTextChangedListener", delegateClass = TextWatcher.class, toEventController = UserPhoneNumberEventController.class)
	})
	@InjectView(R.id.lam_user_phone_input_edit)
	public TiCleanableEditText userPhoneEdit;

	
    /**
     * Intent extra key; if present at all, doCreate finishes the activity regardless of its value.
     */
    public static final String FINISH_TAG = "finishTag";

    /**
     * Boolean intent extra key; when true, back navigation and the verification flow treat this
     * screen as a change of user.
     */
    public static final String BACK_TAG = "backTag";
    
    public static final int MAX_CLICK_TIME = 6;
    
	@Inject
	public ABTestLocalService abTestLocalService;
    
    /**
     * 返回用户登陆页面标识
     */
    private boolean backToUserLoginActivity;
    
    /**
     * Last phone number verified on a trusted device, read from app config and formatted for
     * display in doCreate.
     */
    private String lastVerifyPhoneNumber;
    
    /**
     * Progress dialog shared by the whole submit flow; getUserStatus and the untrusted-device
     * branch call setMsg on it without a null check, so they rely on submitUserPhoneNumber having
     * created it.
     */
    public CommonDialog processDialog;
   
    @InjectView(R.id.com_titlebar)
    private TiTitleBar titleBar;
    
    @Inject
    private RegisterRepository registerRepository;
    
    @Inject
    private LocationService locationService;
    
	public int aposLogoLayClickedCount = 0;
	
	public long preAPOSLogoClickedTime = 0L;
	

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);	
		setStatusBar(R.color.common_background_1);
		initTitleBar();
		// Marks in app config and app context that the app has been used and has reached
		// registration.
		getAppConfig().setAttribute("once_inst_use", "YES");
		getAppContext().setAttribute("has_register", "YES");
		Intent intent = this.getIntent();
		// The flag stays false unless the extra is supplied.
		if(intent.hasExtra(BACK_TAG)){
			backToUserLoginActivity = intent.getBooleanExtra(BACK_TAG, false);
		}
		if(intent.hasExtra(FINISH_TAG)){
			// finish() does not return early, so the prefill below still runs.
			this.finish();
		}		
		
		lastVerifyPhoneNumber = (String)this.getAppConfig().getAttribute("verify_his_phone");
		// The digits are regrouped at positions 3 and 7; every read of the field later strips
		// spaces with replace(" ", "") before use.
		lastVerifyPhoneNumber = SegmentStringUtil.segmentInputString(lastVerifyPhoneNumber, 3, 7);
		userPhoneEdit.setText(lastVerifyPhoneNumber);
	}
	
    private void initTitleBar(){
        titleBar.setTitle("输入手机号");
        titleBar.setTitleBarBackground(R.color.common_background_1);
        titleBar.setTitleTextColor(getResources().getColorStateList(R.color.common_text_4));
        // The title-bar back arrow only finishes, unlike the hardware back key in onKeyDown, which
        // may reopen the login screen.
        View.OnClickListener backListener = new View.OnClickListener(){

            @Override
            public void onClick(View v) {
				UserPhoneNumberActivity.this.finish();
            }
            
        };
        titleBar.setLeftOperationImgBg(R.color.common_background_1);
        titleBar.setLeftOperationBack(R.drawable.com_back_blue_icon, backListener);
    }
	
	@Override
	protected void onResumeProcess() {
		super.onResumeProcess();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	
    /**
     * A non-blank local device id is copied into the shared DeviceInfo and the number is submitted
     * at once. Otherwise a loading dialog is shown and the remote fetch reports to
     * onGetDUIDFromServer or onGetDUIDError, which re-read the number from the field because
     * phoneNo is not kept.
     */
    public void checkDUIDAndSubmitPhoneNumber(String phoneNo){
        DUIDManager duidManager = DUIDManager.getInstance(this.getApplicationContext());
        String duid = duidManager.getLocalDUID();
        if(StringUtil.isNotBlank(duid)){
            DeviceInfo devInfo = (DeviceInfo)this.getAppContext().getAttribute("device_info");
            if(devInfo != null){
                devInfo.setDUID(duid);
            }
            submitUserPhoneNumber(phoneNo);
        }else{
            ProcessDialogUtil.showDialog(this, "加载中...");
            duidManager.getRemoteDUID(this);
        }
    }
    
    public void submitUserPhoneNumber(String phoneNo){
        // Special users skip the server check: their device info and CA file are set up locally
        // and login opens in a fresh task.
        if(SpecialUserProvider.isSpecialUser(phoneNo)){
           SpecialUserProvider.resetSpecialUserDeviceInfo(this.getAppContext(), phoneNo);
           SpecialUserProvider.copyCaFileToFileDir(getApplicationContext(), phoneNo);
           
           this.getAppContext().setAttribute("newLoginUser", phoneNo);
           Intent intent = new Intent(this, UserLoginActivity.class);
           intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
           this.startActivity(intent);
        }else{
            // Non-special users start an async checkTrustDevice request; DeviceAuthCallbackImpl
            // reports back to this activity.
            EventRequest request = this.generateSubmitRequest(this);
            request.open("/lam/device.auth.action.V2", "checkTrustDevice", EventRequest.Pattern.async);
            request.callBack(new DeviceAuthCallbackImpl(this));
            request.getSubmitData().put("paraUserName", phoneNo);
            request.getSubmitData().put("paraDeviceInfoMap", UserLoginUtil.getDeviceInfoMap(this.getAppContext()));
            request.submit();
            
            // The dialog is made non-cancelable so the user cannot act while the request is
            // pending.
            processDialog = new CommonDialog(UserPhoneNumberActivity.this, "正在验证手机号...");
            processDialog.setCancelable(false);
            processDialog.show();
        }
    }

	/**
	 * Trusted devices go straight to the user-state lookup; untrusted ones must first receive a
	 * verification code.
	 */
	public void onReceiveTrustDeviceResult(boolean isTrustDevice){
	    String phoneNo = this.userPhoneEdit.getText().toString().replace(" ", "");
	    
	    if(isTrustDevice){
	        DeviceInfo devInfo = (DeviceInfo)this.getAppContext().getAttribute("device_info");
	        // Temporary RPC cookies are built from the phone number and the current DeviceInfo
	        // before any further request is sent.
	        APOSCookiesUtil.setTempRPCClientCookies(getApplicationContext(), phoneNo, devInfo);
	        // Stored so the next visit prefills this number in doCreate.
	        this.getAppConfig().setAttribute("verify_his_phone", phoneNo);
	        getUserStatus();
	    }else{
	        EventRequest request = this.generateSubmitRequest(this);
            request.open("/lam/device.auth.action.V2", "requestVerifyCode", EventRequest.Pattern.async);
            request.callBack(new DeviceAuthCallbackImpl(this));
            
            // Reuses the dialog that submitUserPhoneNumber showed, changing only its message.
            processDialog.setMsg("正在获取验证码...");
            request.callBack(new DeviceAuthCallbackImpl(this));
            request.submit(); 
	    }
	}
	
	/**
	 * The flow type is change_user only when BACK_TAG was true and a previous login user is
	 * recorded; otherwise it is new_user.
	 */
	public void onSendVerifyCodeSuccess(){
	    if(processDialog != null){
	        processDialog.cancel();
	    }
	    
		Intent intent = new Intent(this, LoginVerificationCodeActivity.class);
		intent.putExtra("phoneNumber", userPhoneEdit.getText().toString().replace(" ", ""));
		String loginUser = (String)this.getAppConfig().getAttribute("login_his_user");   
		
		if(backToUserLoginActivity && StringUtil.isNotBlank(loginUser)){
			intent.putExtra("InputFlowType", "change_user");
		}else{
			intent.putExtra("InputFlowType", "new_user");
		}
		
		startActivity(intent);
	}
	
	/**
	 * Closes the progress dialog and shows the server message as a toast, leaving the user on this
	 * screen.
	 */
	public void onSendVerifyCodeFailed(String errMsg){
	    if(processDialog != null){
            processDialog.cancel();
        }
	    
	    ToastTools.centerToast(this, errMsg);
	}

    @Override
    public void onGetDUIDFromServer(String duid) {
        // The loading dialog here is the ProcessDialogUtil one, separate from processDialog.
        ProcessDialogUtil.closeDialog();
        
        DeviceInfo devInfo = (DeviceInfo)UserPhoneNumberActivity.this.getAppContext().getAttribute("device_info");
        if(devInfo != null){
            devInfo.setDUID(duid);
        }
        
        String phoneNo = this.userPhoneEdit.getText().toString().replace(" ", "");
        this.submitUserPhoneNumber(phoneNo);
    }

    @Override
    public void onGetDUIDError(String errMsg) {
        ProcessDialogUtil.closeDialog();
        this.onError(errMsg);
    }
    
    /**
     * Closes processDialog if present, then shows a non-cancelable prompt with the message.
     */
    public void onError(String errMsg){
        if(this.processDialog != null){
            this.processDialog.cancel();
        }
        PromptDialog promptDialog = new PromptDialog(this, "提示", errMsg);
        promptDialog.setCancelable(false);
        promptDialog.show();
    }

    /**
     * 系统back键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns to the existing login screen only when BACK_TAG was true and a previous
        // login user exists; in every case the key is consumed by returning true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
			String loginUser = (String)this.getAppConfig().getAttribute("login_his_user");   
			if(backToUserLoginActivity && StringUtil.isNotBlank(loginUser)){
				Intent intent = new Intent(this, UserLoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startActivity(intent);
				this.finish();
			}else {
				this.finish();
			}
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

	/**
	 * Precondition: processDialog is already showing from submitUserPhoneNumber. The result
	 * arrives at onGetUserState through LoginRegisterPartyCallbackImpl.
	 */
	public void getUserStatus() {//获取用户状态
		EventRequest request = this.generateSubmitRequest(this);
		request.open("/lam/loginRegisterParty.action", "getUserState", EventRequest.Pattern.async);
		request.callBack(new LoginRegisterPartyCallbackImpl(this));
		
		processDialog.setMsg("正在获取用户信息...");
		request.submit();
	}
	
	/**
	 * States 7 and 9 open the set-password screen with different extras, 8 goes to login, and 10
	 * registers after locating. Any other value only closes the dialog.
	 */
	public void onGetUserState(int localUserState) {
		if (processDialog!=null){
			processDialog.cancel();
		}
	    String phoneNo = userPhoneEdit.getText().toString().replace(" ", "");
		switch (localUserState) {
		
			case 7:
				setPasswordForRegister(phoneNo);   //去设置密码页面
				break;
				
			case 8:
				goToUserLogin();      //去用户登录页面
				break;

			case 9:   //去设置密码页面
				setPasswordForInit(phoneNo);
				break;
				
			case 10:   //定位后申请注册
				initLocation();
				break;

			default:
				break;
		}
	}
	
	/**
	 * State 9 opens set-password with just the number and state, without register info.
	 */
	private void setPasswordForInit(String phoneNo){
		Intent intent = new Intent();
		intent.setAction(IntentUtil.convertAction(this, "lam.loginSetPassword.activity"));
		intent.putExtra("userMobile", phoneNo);
		intent.putExtra("localUserState", 9);
		
		startActivity(intent);
	}
	
	/**
	 * State 7 also passes the assembled RegisterInfo serialized as a JSON string.
	 */
	private void setPasswordForRegister(String phoneNo){
		Intent intent = new Intent();
		
		RegisterInfo registerInfo = registerRepository.assembleRegisterInfo(phoneNo);
		intent.setAction(IntentUtil.convertAction(this, "lam.loginSetPassword.activity"));
		intent.putExtra("userMobile", phoneNo);
		intent.putExtra("localUserState", 7);
		intent.putExtra("registerInfo", JSON.getDefault().toJSONString(registerInfo));
		
		startActivity(intent);
	}
	
	/**
	 * If a location is cached, registration is sent with it immediately. When the cached longitude
	 * or latitude is 0, for example latitude 31.2 with longitude 0, a new location is also
	 * requested with a null callback, so no second registration follows. With no cached location,
	 * locationSuccess or locationFailed sends the registration instead.
	 */
	private void initLocation() {
		showCommonDialog("正在获取用户信息...");
		if(locationService.hasLocation()){//页面已经定位过一次
			TiLocation tiLocation = locationService.getLocation();
			directRegisterRequest(tiLocation);
			if(tiLocation.getSpecLongitude() == 0 || tiLocation.getSpecLatitude() ==0){ //第一次定位未知地址
				locate(null);
				EventPublisherManager.getInstance().publishOriginalEvent("u_lam_firstPage_locate_restart",null);
			}

		}else{
			locate(this);
			//上报埋点
			EventPublisherManager.getInstance().publishOriginalEvent("u_lam_firstPage_locate_start",null);
		}
	}
	
	private void locate(LocationCallback callback){
		locationService.requestLocation(this, callback);
	}
	
	/*
	 * 注册
	 */
	private void directRegisterRequest(TiLocation location) {
		// Builds the registration request from the repository's RegisterInfo; a null location
		// leaves the place-address fields as copied.
		String phoneNo = userPhoneEdit.getText().toString().replace(" ", "");
		RegisterInfo registerInfo = registerRepository.assembleRegisterInfo(phoneNo);
		PartyResiterRequest request = new PartyResiterRequest();
		BeanUtils.copyProperties(registerInfo,request);
		if (location != null) {
			request.setPlaceAddressCoordType("1");
			request.setPlaceAddressLatitude(location.getSpecLatitude());   
			request.setPlaceAddressLongitude(location.getSpecLongitude());   
			request.setPlaceAddress(location.getAddress());   
		}
		
		EventRequest applyRequest = this.generateSubmitRequest(this);
		applyRequest.open("/lam/loginRegisterParty.action", "applyParty", EventRequest.Pattern.async);
		// The result goes to onApplyPartySuccess or onApplyPartyFailed through
		// LoginRegisterPartyCallbackImpl.
		applyRequest.getSubmitData().put("paraApplyPartyRequest", request);
		applyRequest.callBack(new LoginRegisterPartyCallbackImpl(this));
		applyRequest.submit();
	}

	/**
	 * A null response counts as failure with the default message. A failed response uses the
	 * server's respMsg only when it is non-blank.
	 */
	public void onApplyPartySuccess(PartyResiterResponse response) {
		cancelCommonDialog();
		String errMsg = "获取数据失败";
		if (response == null){
			onApplyPartyFailed(errMsg);
			return ;
		}
		if (response.isSuccess()) {
			toastMsg();
			goToUserLogin();
			
		} else {
			if(StringUtil.isNotBlank(response.getRespMsg())){
				errMsg = response.getRespMsg();
			}
			onApplyPartyFailed(errMsg);
			
		}
	}
	
	/**
	 * Does not close the progress dialog itself; onApplyPartySuccess closes it before calling
	 * here.
	 */
	public void onApplyPartyFailed(String errMsg) {
		PromptDialog promptDialog = new PromptDialog(this, "提示", errMsg);
		promptDialog.setCancelable(false);
		promptDialog.show(); 
	}
	
	/**
	 * The number is passed to login through the app context, and CLEAR_TOP brings an existing
	 * login screen forward before this one finishes.
	 */
	private void goToUserLogin(){
		String phoneNo = userPhoneEdit.getText().toString().replace(" ", "");
		getAppContext().setAttribute("newLoginUser", phoneNo.trim());
		Intent intent = new Intent(this, UserLoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		this.finish();
	}
	
	private void toastMsg(){
		showToast("您已是我们的用户，请直接输入密码登录");
	}
	
	private void showToast(String msg){
		ToastTools.centerToast(this, msg);
	}
	
	/**
	 * The dialog is created lazily and shown only if it is not already visible, so repeated calls
	 * just update the message.
	 */
	private void showCommonDialog( String msg) {

		if(processDialog == null){
			processDialog = new CommonDialog(this,"正在加载数据");
		}
		processDialog.setMsg(msg);
		if (!processDialog.isShowing()) {
			processDialog.show();
		}
	}

	private void cancelCommonDialog() {
		if (processDialog != null && processDialog.isShowing()) {
			processDialog.cancel();
		}
	}

	/**
	 * Registration is sent first; coordinates are added to the analytics event only when a
	 * location was returned.
	 */
	@Override
	public void locationSuccess(TiLocation tiLocation) {
		directRegisterRequest(tiLocation);
		
		Map<String, String> param = new HashMap<String, String>();
		if(tiLocation != null){
			param.put("specLongitude",String.valueOf(tiLocation.getSpecLongitude()));
			param.put("specLatitude", String.valueOf(tiLocation.getSpecLatitude()));
		}
		EventPublisherManager.getInstance().publishOriginalEvent("u_lam_firstPage_locate_success",param);
	}

	@Override
	public void locationFailed(String failedMessage) {
		// Registration still proceeds without coordinates when locating fails.
		directRegisterRequest(null);
		
		Map<String, String> param = new HashMap<String, String>();
		if(StringUtil.isNotBlank(failedMessage)){
			param.put("message", failedMessage); 
		}
		EventPublisherManager.getInstance().publishOriginalEvent("u_lam_firstPage_locate_failed",param);
		
	}
	
}
