/*
 * Runs the screen where the user enters a verification code sent to a phone number, binds the
 * device to that number, then routes the user by the state the server reports. doCreate reads the
 * phone number and flow type from the intent extras and starts the resend countdown. Each server
 * call is an asynchronous EventRequest given a callback object built on this activity. When
 * onVerifyVerificationCode gets a valid result it calls getUserStatus, and onGetUserState then
 * opens login, a set-password screen or direct registration after a location lookup. The dialog
 * field is shared across these steps: verifyBindVerificationCode creates it, getUserStatus and
 * showCommonDialog reuse it, and cancelSubmitDialog drops it.
 */
package me.andpay.apos.lam.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.base.VerifiBindDeviceResult;
import me.andpay.ac.term.api.open.PartyResiterRequest;
import me.andpay.ac.term.api.open.PartyResiterResponse;
import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.TiTimeButton;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.contextdata.DeviceInfo;
import me.andpay.apos.common.util.APOSCookiesUtil;
import me.andpay.apos.common.util.IntentUtil;
import me.andpay.apos.lam.callback.impl.DeviceAuthCallbackImpl;
import me.andpay.apos.lam.callback.impl.LoginRegisterPartyCallbackImpl;
import me.andpay.apos.lam.event.LoginVerificationCodeClickController;
import me.andpay.apos.lam.event.LoginVerificationCodeTextWatcherController;
import me.andpay.apos.lam.flow.model.RegisterInfo;
import me.andpay.apos.lam.form.ResetPasswordForm;
import me.andpay.apos.lam.util.RegisterRepository;
import me.andpay.ma.lib.location.loc.LocationCallback;
import me.andpay.ma.lib.location.loc.LocationService;
import me.andpay.ma.lib.location.loc.TiLocation;
import me.andpay.ti.util.JSON;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.form.ValueContainer;
import me.andpay.timobileframework.mvc.form.annotation.FormBind;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.BeanUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.lam_login_verification_code_layout)
@FormBind(formBean = ResetPasswordForm.class)
public class LoginVerificationCodeActivity extends AposBaseActivity implements
		ValueContainer,LocationCallback {

	@InjectView(R.id.lam_verification_code_tip_tv)
	@EventDelegate(delegateClass = android.view.View.OnClickListener.class,isNeedFormBean=true, toEventController = LoginVerificationCodeClickController.class)
	public TextView lam_verification_code_tip_tv;

	/**
	 * Hidden until the countdown times out; then it is made visible so the user can reach the tip.
	 */
	@InjectView(R.id.lam_verification_code_tip_linearlayout)
	public LinearLayout lam_verification_code_tip_linearlayout;

	@InjectView(R.id.lam_verification_code_et)
	@EventDelegate(delegate = "addTextChangedListener", delegateClass = TextWatcher.class, toEventController = LoginVerificationCodeTextWatcherController.class)
	public EditText lam_verification_code_et;

	@InjectView(R.id.lam_verification_code_confirm_btn)
	@EventDelegate(delegateClass = android.view.View.OnClickListener.class, isNeedFormBean = true, toEventController = LoginVerificationCodeClickController.class)
	public Button lam_verification_code_confirm_btn;

	/**
	 * Disabled while the countdown runs and re-enabled by the timeout listener set in doCreate.
	 */
	@InjectView(R.id.lam_verification_code_get_btn)
	@EventDelegate(delegateClass = android.view.View.OnClickListener.class, isNeedFormBean = true, toEventController = LoginVerificationCodeClickController.class)
	public TiTimeButton lam_verification_code_get_btn;

	@InjectView(value = R.id.com_titlebar)
	private TiTitleBar titleBar;

	/**
	 * Taken from the "phoneNumber" extra. getVerificationCodeAgain and goToUserLogin call trim on
	 * it, so it must be set before they run.
	 */
	public String phone;

	/**
	 * Taken from the "InputFlowType" extra. goToUserLogin calls equals on it, so it must not be
	 * null there.
	 */
	public String inputType;


	@Inject
	private LocationService locationService;
	@Inject
	private RegisterRepository registerRepository;

	/**
	 * Progress dialog shared by the verify, user-state and registration steps; it is null after
	 * cancelSubmitDialog.
	 */
	public CommonDialog dialog;


	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		setStatusBar(R.color.common_background_1);
		initTitleBar();
		
		// Final reference so the anonymous timeout listener can check whether the activity is
		// finishing.
		final Activity activityFinal = this;
		// With no extras, phone and inputType stay null and no countdown starts.
		if (getIntent() != null && getIntent().getExtras() != null) {
			lam_verification_code_et.requestFocus();
			inputType = getIntent().getExtras().getString("InputFlowType");
			phone = getIntent().getExtras().getString("phoneNumber");
			// Kept disabled so no resend can happen before the first countdown ends.
			lam_verification_code_get_btn.setEnabled(false);
			lam_verification_code_get_btn.setOnTimeoutListener(new TiTimeButton.OnTimeoutListener() {
				@Override
				public void onTimeout() {
					// Skips the view updates once the activity is finishing.
					if (activityFinal.isFinishing()) {
						return;
					}
					lam_verification_code_get_btn.setEnabled(true);
					lam_verification_code_get_btn.setBackgroundResource(R.drawable.time_button_background_selector);
					lam_verification_code_get_btn.setText(getResources().getString(R.string.lam_verification_code_get_str1));
					lam_verification_code_tip_linearlayout.setVisibility(View.VISIBLE);
				}
			});
			// Uses the same argument, 60, that onGetVerificationCode passes after a successful
			// resend.
			lam_verification_code_get_btn.startTimer(60);
		}
	}


	private void initTitleBar() {
		titleBar.setTitleBarBackground(R.color.common_background_1);
		titleBar.setTitleTextColor(getResources().getColorStateList(
				R.color.common_text_4));

		View.OnClickListener backClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoginVerificationCodeActivity.this.finish();
			}
		};

		titleBar.setTitle("输入验证码");
		titleBar.setLeftOperationImgBg(R.color.common_background_1);
		titleBar.setLeftOperationBack(R.drawable.com_back_blue_icon,
				backClickListener);
	}

	
	/**
	 * 重新发送验证码
	 */
	public void getVerificationCodeAgain() {
		// Sends the trimmed phone number as "paraUserName" to the "requestVerifyCode" method of
		// the device auth action.
		EventRequest request = generateSubmitRequest(this);
		request.getSubmitData().put("paraUserName", phone.trim());
		request.open("/lam/device.auth.action.V2", "requestVerifyCode",
				EventRequest.Pattern.async);
		request.callBack(new DeviceAuthCallbackImpl(this));
		request.submit();
	}

	/**
	 * Both branches show the server text, but only success restarts the countdown.
	 */
	public void onGetVerificationCode(boolean result, String info) {
		if (result) {
			ToastTools.centerToast(this, info);
			lam_verification_code_get_btn.startTimer(60);
		} else {
			ToastTools.centerToast(this, info);
		}
	}

	/**
	 * 验证验证码是否正确
	 */
	public void verifyBindVerificationCode() {
		EventRequest request = generateSubmitRequest(this);
		String code = lam_verification_code_et.getText().toString().trim();
		request.getSubmitData().put("paraVerifyCode", code);
		request.open("/lam/device.auth.action.V2", "bindDevice", EventRequest.Pattern.async);
		// getUserStatus calls setMsg on this dialog without a null check, so the valid-code path
		// relies on it still existing here.
		dialog = new CommonDialog(this,getResources()
				.getString(R.string.lam_verificating_str));
		dialog.setCancelable(false);
		dialog.show();
		request.callBack(new DeviceAuthCallbackImpl(this));
		request.submit();
	}

	public void onVerifyVerificationCode(VerifiBindDeviceResult result) {
		if (result.isValid()) {
			// Temporary RPC cookies are built from the phone number and the device info held in
			// the app context, before any further request is made.
			DeviceInfo deviceInfo = (DeviceInfo) this.getAppContext()
					.getAttribute("device_info");
			APOSCookiesUtil.setTempRPCClientCookies(this.getApplicationContext(),
					phone, deviceInfo);

			this.getAppConfig().setAttribute(
					"verify_his_phone", phone);
			
			// The dialog stays open here; getUserStatus changes its message instead of closing it.
			this.getUserStatus();
		} else {
			cancelSubmitDialog();
			String message = result.getErrorMessage();
			// A null or blank server message is replaced by a fixed default text.
			if(!StringUtil.isNotBlank(message)){
				message = "验证码不正确，请输入正确的验证码。";
			}
			PromptDialog promptDialog = new PromptDialog(this, "", message);
			promptDialog.show();
		}
	}
	
	public void getUserStatus(){
		EventRequest request = generateSubmitRequest(this);
		request.open("/lam/loginRegisterParty.action", "getUserState", EventRequest.Pattern.async);
		request.callBack(new LoginRegisterPartyCallbackImpl(this));
		// Runs after the request is built and before submit, so the message is updated before any
		// callback can fire.
		dialog.setMsg("正在获取用户信息...");
		request.submit();
	}

	public void onGetUserState(int userState) {
		// The dialog is closed first, so any value without a case leaves the screen unchanged,
		// with no dialog.
		cancelSubmitDialog();
		switch (userState) {
		case 7:		
			setPasswordForRegister(phone);
			break;
		case 8:
			goToUserLogin();
			break;
		case 9:
			setPasswordForInit(phone);
			break;
		case 10:
			// cancelSubmitDialog has just nulled the dialog, so initLocation's showCommonDialog
			// builds a new one.
			this.initLocation();
			break;
		default:
			break;
		}
	}
	
	private void initLocation(){
		showCommonDialog("正在获取用户信息...");
		// With a stored location, registration is sent at once using it. Without one, registration
		// waits until locationSuccess or locationFailed is called on this activity.
		if (locationService.hasLocation()) {
			TiLocation loc = locationService.getLocation();
			directRegisterRequest(loc, phone);
			// If either coordinate is 0, for example longitude 0 with latitude 31.2, registration
			// has already gone out, and a fresh location is requested with a null callback so it
			// cannot send a second registration.
			if(loc.getSpecLongitude() == 0 || loc.getSpecLatitude() == 0){
				locate(null);
				EventPublisherManager.getInstance().publishOriginalEvent("u_lam_verifyPhonePage_locate_restart", null);
			}
		} else {
			locate(this);
			EventPublisherManager.getInstance().publishOriginalEvent("u_lam_verifyPhonePage_locate_start", null);
		}
	}
	
	private void locate(LocationCallback callback) {
		locationService.requestLocation(this, callback);
	}
	
	private void directRegisterRequest(TiLocation locatin, String phoneNo){
		
		// Registration fields come from the repository for this phone number and are copied into
		// the request by matching property names.
		RegisterInfo rgistInfo = registerRepository.assembleRegisterInfo(phoneNo);
		PartyResiterRequest applyPartyRequest = new PartyResiterRequest();
		BeanUtils.copyProperties(rgistInfo, applyPartyRequest);
		
		// With a null location the request is sent without coordinates or address. Otherwise it
		// carries them with coordinate type "1".
		if (locatin != null) {
			
			applyPartyRequest.setPlaceAddressCoordType("1");

			applyPartyRequest.setPlaceAddressLatitude(locatin.getSpecLatitude());
			applyPartyRequest.setPlaceAddressLongitude(locatin.getSpecLongitude());
			applyPartyRequest.setPlaceAddress(locatin.getAddress());
		}
	
		EventRequest request_apply = generateSubmitRequest(this);
		request_apply.open("/lam/loginRegisterParty.action", "applyParty", EventRequest.Pattern.async);
		request_apply.getSubmitData().put("paraApplyPartyRequest", applyPartyRequest);
		
 		request_apply.callBack(new LoginRegisterPartyCallbackImpl(this));
		request_apply.submit();
	}
	
	public void onApplyPartySuccess(PartyResiterResponse applyPartyResponse){
		cancelSubmitDialog();
		String msg = "获取数据失败";
		// A null response is treated as a failure with the generic message.
		if (applyPartyResponse == null) {
			onApplyPartyFailed(msg);
			return;
		}
		if (applyPartyResponse.isSuccess()) {
			this.showToast("您已是我们的用户，请直接输入密码登录");
			this.goToUserLogin();
			
		} else {
			msg = applyPartyResponse.getRespMsg();
			// Uses the server's response message when it is not blank, and the generic failure
			// text otherwise.
			if(StringUtil.isNotBlank(msg)){
				this.onApplyPartyFailed(msg);
			}else{
				this.onApplyPartyFailed("获取数据失败");
			}
		}
	}
	
	public void onApplyPartyFailed(String msg){
		PromptDialog pd = new PromptDialog(this, "提示", msg);
		// Not cancelable, so the user must dismiss it through the dialog itself.
		pd.setCancelable(false);
		pd.show();
	}
	
	private void goToUserLogin(){
		// Stores the trimmed number under "newLoginUser" in the app context for UserLoginActivity
		// to use.
		this.getAppContext().setAttribute("newLoginUser", phone.trim());
		Intent intent = new Intent(this, UserLoginActivity.class);
		// Only the "change_user" flow adds FLAG_ACTIVITY_CLEAR_TOP. If a UserLoginActivity is
		// already in the task, Android then closes the activities above it instead of stacking a
		// new one.
		if(inputType.equals("change_user")){
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		this.startActivity(intent);
	}


	public void cancelSubmitDialog() {
		if (dialog != null) {
			dialog.cancel();
			// Set to null so that showCommonDialog creates a new dialog next time.
			dialog = null;
		}
	}

	private void showCommonDialog(String msg) {
		if (dialog == null) {
			// The default text is replaced by msg straight away on the next line.
			dialog = new CommonDialog(this, "正在加载数据");
		}
		dialog.setMsg(msg);
		// Prevents a second show call when the dialog is already visible.
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	public void onServerError(String error) {
		cancelSubmitDialog();
		PromptDialog pd = new PromptDialog(this, "提示", error);
		pd.show();
	}

	/**
	 * Network errors are handled exactly like server errors.
	 */
	public void onNetworkError(String error) {
		onServerError(error);
	}
	
	private void setPasswordForInit(String userMobile) {
		Intent intent = new Intent();
		intent.setAction(IntentUtil.convertAction(this, "lam.loginSetPassword.activity"));
		intent.putExtra("userMobile", userMobile);
		// The value 9 tells the set-password screen which state it was opened for.
		intent.putExtra("localUserState",9);
		this.startActivity(intent);
	}
	
	private void setPasswordForRegister(String userMobile) {
		Intent intent = new Intent();
		// The registration info is built from the parameter, while the "userMobile" extra uses the
		// phone field. From onGetUserState both hold the same value.
		RegisterInfo regisInfo = registerRepository.assembleRegisterInfo(userMobile);
		intent.setAction(IntentUtil.convertAction(this, "lam.loginSetPassword.activity"));
		intent.putExtra("userMobile", phone);
		intent.putExtra("localUserState",7);
		// The registration info is passed as a JSON string, not as a serializable object.
		intent.putExtra("registerInfo", JSON.getDefault().toJSONString(regisInfo));
		this.startActivity(intent);
	}
	
	private void showToast(String msg){
		ToastTools.centerToast(this, msg);
	}

	@Override
	public void locationSuccess(TiLocation location) {
		// Registration is submitted before the analytics event, and the event carries coordinates
		// only when the location is not null.
		directRegisterRequest(location, phone);
		Map<String,String> dataMap = new HashMap<String, String>();
		if (location != null) {
			dataMap.put("specLongitude", String.valueOf(location.getSpecLongitude()));
			dataMap.put("specLatitude", String.valueOf(location.getSpecLatitude()));
		}
		EventPublisherManager.getInstance().publishOriginalEvent("u_lam_verifyPhonePage_locate_success", dataMap);
	}

	@Override
	public void locationFailed(String failedReason) {
		// Registration still goes ahead, without coordinates, when locating fails. The failure
		// reason is added to the event only if it is not blank.
		directRegisterRequest(null, phone);
		Map<String,String> dataMap = new HashMap<String, String>();
		if (StringUtil.isNotBlank(failedReason)) {
			dataMap.put("message", failedReason);
		}
		EventPublisherManager.getInstance().publishOriginalEvent("u_lam_verifyPhonePage_locate_failed", dataMap);
	}
}
