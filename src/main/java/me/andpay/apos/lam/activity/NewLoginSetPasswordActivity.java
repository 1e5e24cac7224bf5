/*
 * Lets a user set and confirm a login password, then either registers a new party or sets the
 * first password of an existing account, and finally logs in automatically. doCreate reads the
 * user state, the mobile number and the JSON registration details from the launching intent, and
 * initView then decides whether the referral-code field shows. submitPassword checks that the two
 * entries match. State 7 goes through initLocation, which sends the applyParty request with or
 * without coordinates; state 9 sends initialPassword directly. onApplyPartySuccess and
 * onInitialPasswordSuccess close the progress dialog and start autoLogin with the same password.
 */
package me.andpay.apos.lam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.andpay.ac.term.api.open.InitPasswordRequest;
import me.andpay.ac.term.api.open.PartyResiterRequest;
import me.andpay.ac.term.api.open.PartyResiterResponse;
import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.lam.callback.impl.AutoLoginCallback;
import me.andpay.apos.lam.callback.impl.LoginRegisterPartyCallbackImpl;
import me.andpay.apos.lam.event.NewLoginSetPasswodEventController;
import me.andpay.apos.lam.event.NewLoginSetPasswordTextWatcherEventController;
import me.andpay.apos.lam.flow.model.RegisterInfo;
import me.andpay.apos.lam.form.ResetPasswordForm;
import me.andpay.apos.lam.form.UserLoginForm;
import me.andpay.apos.lam.help.OfficeTranslatorHelp;
import me.andpay.ma.lib.location.loc.LocationCallback;
import me.andpay.ma.lib.location.loc.LocationService;
import me.andpay.ma.lib.location.loc.TiLocation;
import me.andpay.ti.util.JSON;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.form.ValueContainer;
import me.andpay.timobileframework.mvc.form.annotation.FormBind;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.BeanUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.lam_new_login_set_password_layout)
@FormBind(formBean = ResetPasswordForm.class)
public class NewLoginSetPasswordActivity extends AposBaseActivity implements ValueContainer, LocationCallback {
	
	@InjectView(R.id.lam_set_password_root)
	private LinearLayout rootLayout;

	/**
	 * Clicks on the confirm button are routed to NewLoginSetPasswodEventController together with
	 * the bound ResetPasswordForm.
	 */
	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = NewLoginSetPasswodEventController.class, isNeedFormBean = true)
	@InjectView(R.id.lam_set_newpassword_comfirm_btn)
	public Button lam_set_newpassword_comfirm_btn;

	/**
	 * Both password fields get a TextWatcher from NewLoginSetPasswordTextWatcherEventController,
	 * attached through addTextChangedListener.
	 */
	@EventDelegate(delegateClass = android.text.TextWatcher.class, toEventController = NewLoginSetPasswordTextWatcherEventController.class, delegate = "addTextChangedListener")
	@InjectView(R.id.lam_set_newpassword_et)
	public EditText lam_set_password_et;

	@EventDelegate(delegateClass = android.text.TextWatcher.class, toEventController = NewLoginSetPasswordTextWatcherEventController.class, delegate = "addTextChangedListener")
	@InjectView(R.id.lam_set_repeatpassword_et)
	public EditText lam_set_repeatpassword_et;

	@InjectView(R.id.lam_set_newpassword_limit_desc_tv)
	private TextView pwdLimitDescTv;

	@InjectView(R.id.lam_set_newpassword_referral_code_ll)
	private View referralCodeView;

	@InjectView(R.id.lam_set_newpassword_referral_code_edit)
	private EditText referralCodeEdit;

	/**
	 * Comes from the LOCAL_USER_STATE extra and stays 0 when that extra is absent. With 0,
	 * submitPassword sends nothing after the match check and the referral field is hidden.
	 */
	private int localUserState;

	/**
	 * Parsed from the REGISTER_INFO JSON extra; its properties are copied into the applyParty
	 * request. It stays null when the extra is missing.
	 */
	private RegisterInfo registerInfo;

	public static final String LOCAL_USER_STATE = "localUserState";

	public static final String REGISTER_INFO = "registerInfo";

	public static final String USER_MOBILE = "userMobile";

	/**
	 * Used as the login user name in autoLogin; it comes from the USER_MOBILE extra.
	 */
	private String mobile;

	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;

	/**
	 * Holds the progress dialog opened by showSubmitDialog, or null once cancelSubmitDialog has
	 * run.
	 */
	public CommonDialog dialog;
	
	@Inject
	private LocationService locationService;

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);

		int bgRes = R.color.common_background_1;
		setStatusBar(bgRes);

		initTitleBar();

		Intent intent = getIntent();

		// Each extra is read only when it is present, so a missing one leaves its field at 0 or
		// null.
		if (intent.hasExtra(LOCAL_USER_STATE))
			localUserState = intent.getIntExtra(LOCAL_USER_STATE, 0);

		if (intent.hasExtra(USER_MOBILE))
			mobile = intent.getStringExtra(USER_MOBILE);

		if (intent.hasExtra(REGISTER_INFO)) {
			String str = intent.getStringExtra(REGISTER_INFO);
			registerInfo = JSON.getDefault().parseToObject(str,
					RegisterInfo.class);
		}

		initView();

	}

	private void initView() {

		// The limit text is looked up in the office translator under the key pwdLimitDesc, with
		// the built-in text as the fallback.
		String pwdLimitDescStr = OfficeTranslatorHelp.getOfficeValue(
				OfficeTranslatorHelp.getOfficeTranslator(this),
				"pwdLimitDesc", "密码长度6~20位，必须包含大小写字母和数字");

		pwdLimitDescTv.setText(pwdLimitDescStr);

		if (isShowReferralCodeView())
			referralCodeView.setVisibility(View.VISIBLE);
		else
			referralCodeView.setVisibility(View.GONE);

	}

	private void initTitleBar() {

		// The title-bar back arrow does the same as the Back key in onKeyDown; the real click
		// handler is wrapped with the event name goBack and this class name.
		OnPublishEventClickListener.OnRealClickListener onRealClickListener = new OnPublishEventClickListener.OnRealClickListener() {

			@Override
			public void doClick(View v) {

				Intent intent = new Intent(NewLoginSetPasswordActivity.this,
						NewUserPhoneNumberActivity.class);
				// If a NewUserPhoneNumberActivity already exists in the task, CLEAR_TOP finishes
				// the activities above it, this one included, instead of stacking a new copy.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);

			}
		};

		OnPublishEventClickListener leftBackOperation = new OnPublishEventClickListener(
				"goBack", this.getClass().getName(), onRealClickListener);

		titleBar.setTitleBarBackground(R.color.common_background_1);
		titleBar.setTitleTextColor(getResources().getColorStateList(
				R.color.common_text_1));

		titleBar.setLeftOperationBack(R.drawable.com_back_gray_icon,
				leftBackOperation);

	}

	private void showSubmitDialog(String prompt) {
		// The dialog is made non-cancelable so the user cannot dismiss it while a request is
		// pending.
		dialog = new CommonDialog(this, prompt);
		dialog.setCancelable(false);
		dialog.show();
	}

	public void cancelSubmitDialog() {
		// Clearing the field after cancelling turns any later call into a no-op until a new dialog
		// is shown.
		if (dialog != null) {
			dialog.cancel();
			dialog = null;
		}
	}

	public void onServerError(String error) {
		cancelSubmitDialog();

		// This local dialog shadows the field, so cancelSubmitDialog never touches it.
		PromptDialog dialog = new PromptDialog(this, "提示", error);
		dialog.setCancelable(false);
		dialog.show();
	}

	public void onNetworkError(String error) {
		// A network failure shows the same prompt as a server error.
		onServerError(error);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns to the phone-number screen with CLEAR_TOP. Other keys go to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, NewUserPhoneNumberActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	public void submitPassword() {

		String password = lam_set_password_et.getText().toString();
		password = StringUtil.trimAll(password);

		String matchPwd = lam_set_repeatpassword_et.getText().toString();

		matchPwd = StringUtil.trimAll(matchPwd);

		// Both entries are compared after StringUtil.trimAll. A mismatch shows a prompt and sends
		// no request.
		if (!password.equals(matchPwd)) {
			showPromptDialog("两次输入的新密码不一致，请重新输入");
			return;
		}

		// 7: new user to register, 9: existing user without a password yet
		if (localUserState == 7) {

			// Registration waits on the location handling, and initLocation shows the progress
			// dialog itself.
			initLocation();

		} else if (localUserState == 9) {

			InitPasswordRequest request = new InitPasswordRequest();

			request.setPassword(password);

			EventRequest eventRequest = generateSubmitRequest(this);
			eventRequest.open("/lam/loginRegisterParty.action",
					"initialPassword", EventRequest.Pattern.async);

			eventRequest.getSubmitData().put("paraInitPasswordRequest", request);

			eventRequest.callBack(new LoginRegisterPartyCallbackImpl(this));

			eventRequest.submit();

			showSubmitDialog("正在设置密码...");
		}

	}
	
	private void initLocation(){
		showSubmitDialog("正在设置密码...");
		
		// With a cached location the registration is sent at once. If either coordinate is exactly
		// 0, the request still goes out with those values, then a fresh location is requested with
		// a null callback and the restart event is published.
		if(locationService.hasLocation()){
			TiLocation location = locationService.getLocation();
			
			registerRequest(location);
			if(location.getSpecLongitude() == 0 || location.getSpecLatitude() == 0){
				locate(null);
				EventPublisherManager.getInstance().publishOriginalEvent("u_lam_setPasswordPage_locate_restart", null);
			}
		}else{
			// With no cached location this activity is the callback, so the registration is sent
			// from locationSuccess or locationFailed.
			locate(this);
			EventPublisherManager.getInstance().publishOriginalEvent("u_lam_setPasswordPage_locate_start", null);
		}
		
	}
	
	private void locate(LocationCallback l){
		locationService.requestLocation(this, l);
	}
	
	private void registerRequest(TiLocation location){
		// The request is built from registerInfo, the password read again from the field, and the
		// referral code, which is null unless the state is 7.
		PartyResiterRequest request = new PartyResiterRequest();

		BeanUtils.copyProperties(registerInfo, request);

		String passInput = lam_set_password_et.getText().toString();
		passInput = StringUtil.trimAll(passInput);
		
		request.setPassword(passInput);
		request.setInvitationCode(getReferralCode());
		
		// Coordinates and address are added only when a location exists; locationFailed passes
		// null, so registration goes ahead without them.
		if(location != null){	
			request.setPlaceAddressCoordType("1");
			request.setPlaceAddressLatitude(location.getSpecLatitude());
			request.setPlaceAddressLongitude(location.getSpecLongitude());
			request.setPlaceAddress(location.getAddress());
		}

		EventRequest eventRequest = generateSubmitRequest(this);

		eventRequest.open("/lam/loginRegisterParty.action", "applyParty",
				EventRequest.Pattern.async);

		eventRequest.getSubmitData().put("paraApplyPartyRequest", request);

		eventRequest.callBack(new LoginRegisterPartyCallbackImpl(this));

		eventRequest.submit();
	}

	/**
	 * A response with isSuccess false is shown through onServerError with its respMsg; on success
	 * the returned party id is used to log in.
	 */
	public void onApplyPartySuccess(PartyResiterResponse response) {

		cancelSubmitDialog();

		if (response.isSuccess()) {
			ToastTools.centerToast(this, "恭喜您,注册成功");
			autoLogin(response.getPartyId());
		} else {
			onServerError(response.getRespMsg());
		}
	}

	public void onInitialPasswordSuccess(String msg) {

		cancelSubmitDialog();

		ToastTools.centerToast(this, "恭喜您,注册成功");
		// No party id is passed here, so autoLogin removes any stored login_select_party_id.
		autoLogin(null);
	}

	private void autoLogin(String partyId) {

		// A non-blank party id, such as the one from applyParty, is kept in app config as
		// login_select_party_id; a blank or null id removes that attribute.
		if (StringUtil.isNotBlank(partyId))
			getAppConfig().setAttribute("login_select_party_id", partyId);
		else
			getAppConfig().removeAttribute("login_select_party_id");

		UserLoginForm loginForm = new UserLoginForm();
		// Logs in with the mobile from the intent and the plain password, flagged as automatic and
		// not encrypted.
		loginForm.setUserName(mobile);

		String password = lam_set_password_et.getText().toString();
		loginForm.setPassword(StringUtil.trimAll(password));
		loginForm.setAutoFlag(true);
		loginForm.setEncryptedPwd(false);

		EventRequest eventRequest = generateSubmitRequest(this);
		eventRequest.open("/lam/login.action", "login",
				EventRequest.Pattern.async);
		eventRequest.getSubmitData().put("loginUserForm", loginForm);
		eventRequest.callBack(new AutoLoginCallback(this));
		eventRequest.submit();
		// Both callers cancel the previous progress dialog before this one is shown.
		showSubmitDialog("自动登陆中...");
	}
	
	
	@Override
	public void locationSuccess(TiLocation location) {
		registerRequest(location);
		
		// Coordinates are reported as strings. A null location still publishes the success event,
		// with an empty map.
		Map<String,String> map = new HashMap<String,String>();
		if(location != null){
			map.put("specLongitude", String.valueOf(location.getSpecLongitude()));
			map.put("specLatitude", String.valueOf(location.getSpecLatitude()));
		}
		EventPublisherManager.getInstance().publishOriginalEvent("u_lam_setPasswordPage_locate_success", map);
	}

	@Override
	public void locationFailed(String message) {
		registerRequest(null);
		
		Map<String,String> map = new HashMap<String,String>();
		// A blank message is left out of the failed event's map.
		if(StringUtil.isNotBlank(message))
			map.put("message", message);
		
		EventPublisherManager.getInstance().publishOriginalEvent("u_lam_setPasswordPage_locate_failed", map);
		
	}

	private boolean isShowReferralCodeView() {
		return localUserState == 7;
	}

	private String getReferralCode() {

		// All spaces are removed first and any surrounding whitespace is trimmed next, so " AB 12
		// " becomes "AB12".
		if (isShowReferralCodeView())
			return referralCodeEdit.getText().toString().replace(" ", "")
					.trim();

		return null;
	}

	private void showPromptDialog(String error) {
		PromptDialog dialog = new PromptDialog(this, "温馨提示", error);
		dialog.setCancelable(false);
		// The sure button gets a custom ARGB hex colour, which the error prompt in onServerError
		// does not set.
		dialog.setSureButtonTextColor("#ff2e74e6");
		dialog.show();
	}

}
