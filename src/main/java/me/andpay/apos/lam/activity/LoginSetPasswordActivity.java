/*
 * Lets a user set a password, then either registers a party or initializes the password, and
 * finally logs in automatically. The LOCAL_USER_STATE extra picks the mode: 7 shows the
 * referral-code field and registers via "applyParty", passing a location when one is available; 9
 * sends "initialPassword"; any other value makes submitPassword do nothing. Each success path
 * reaches autoLogin, which logs in with the USER_MOBILE extra and the typed password. Back, from
 * the key or the title bar, reopens UserPhoneNumberActivity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package me.andpay.apos.lam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.andpay.ac.term.api.open.InitPasswordRequest;
import me.andpay.ac.term.api.open.PartyResiterRequest;
import me.andpay.ac.term.api.open.PartyResiterResponse;
import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.TiPasswordImageView;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.lam.callback.impl.AutoLoginCallback;
import me.andpay.apos.lam.callback.impl.LoginRegisterPartyCallbackImpl;
import me.andpay.apos.lam.event.LoginSetPasswodClickController;
import me.andpay.apos.lam.event.LoginSetPasswordTextWatcherEventController;
import me.andpay.apos.lam.flow.model.RegisterInfo;
import me.andpay.apos.lam.form.ResetPasswordForm;
import me.andpay.apos.lam.form.UserLoginForm;
import me.andpay.ma.lib.location.loc.LocationCallback;
import me.andpay.ma.lib.location.loc.LocationService;
import me.andpay.ma.lib.location.loc.TiLocation;
import me.andpay.mobile.baseui.TiCleanableEditText;
import me.andpay.ti.util.JSON;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.anno.EventDelegateArray;
import me.andpay.timobileframework.mvc.form.ValueContainer;
import me.andpay.timobileframework.mvc.form.annotation.FormBind;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.BeanUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 设置新密码
 * 
 */
@FormBind(formBean = ResetPasswordForm.class)
@ContentView(R.layout.lam_login_set_password_layout)
public class LoginSetPasswordActivity extends AposBaseActivity
		implements
			ValueContainer,
			LocationCallback {
	//注册流程信息
	public static final String REGISTER_INFO = "registerInfo";
	//本地用户状态
	public static final String LOCAL_USER_STATE = "localUserState";
	//用户手机号
	public static final String USER_MOBILE = "userMobile";

	/**
	 * Both touch and text-change events on the password field go to
	 * LoginSetPasswordTextWatcherEventController.
	 */
	@EventDelegateArray({
		@EventDelegate(delegateClass = View.OnTouchListener.class, toEventController = LoginSetPasswordTextWatcherEventController.class),
		@EventDelegate(delegateClass = TextWatcher.class, delegate = "addTextChangedListener", toEventController = LoginSetPasswordTextWatcherEventController.class)})
	@InjectView(value = R.id.lam_set_newpassword_et)
	/** 输入密码框 */
	public TiCleanableEditText lam_set_password_et;

	/**
	 * The confirm button's click goes to LoginSetPasswodClickController with the bound form bean.
	 */
	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = LoginSetPasswodClickController.class, isNeedFormBean = true)
	@InjectView(value = R.id.lam_set_newpassword_comfirm_btn)
	/** 确认按钮 */
	public Button lam_set_newpassword_comfirm_btn;

	@Inject
	private LocationService locationService;

	/** 提交时的dialog */
	public CommonDialog dialog;

	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;

	@InjectView(R.id.lam_show_password_img)
	private TiPasswordImageView passwordImageView;

	@InjectView(R.id.lam_set_password_root)
	private LinearLayout rootLayout;

	@InjectView(R.id.lam_set_newpassword_referral_code_edit)
	private TiCleanableEditText referralCodeEdit;

	@InjectView(R.id.lam_set_newpassword_referral_code_ll)
	private View referralCodeView;

	/**
	 * 0 when the extra is absent. Only 7 and 9 change behavior in this class.
	 */
	private int localUserState;

	/**
	 * Parsed from the REGISTER_INFO JSON extra. It stays null if that extra is missing and is
	 * copied into the registration request.
	 */
	private RegisterInfo registerInfo;

	/**
	 * Used as the user name for the automatic login.
	 */
	private String mobile;

	@Override
	protected void doCreate(final Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		setStatusBar(R.color.common_background_1);
		initTitleBar();

		if (getIntent().hasExtra(LOCAL_USER_STATE)) {
			localUserState = getIntent().getIntExtra(LOCAL_USER_STATE, 0);
		}

		if (getIntent().hasExtra(USER_MOBILE)) {
			mobile = getIntent().getStringExtra(USER_MOBILE);
		}

		if (getIntent().hasExtra(REGISTER_INFO)) {
			String registerInfoStr = getIntent().getStringExtra(REGISTER_INFO);
			registerInfo = JSON.getDefault().parseToObject(registerInfoStr,
					RegisterInfo.class);
		}

		// Must run after localUserState is read, because the referral field's visibility depends
		// on it.
		initView();
	}

	private void initView() {
		if (isShowReferralCodeView()) {
			referralCodeView.setVisibility(View.VISIBLE);
		} else {
			referralCodeView.setVisibility(View.GONE);
		}
	}

	private void initTitleBar() {
		// The real click reopens UserPhoneNumberActivity with CLEAR_TOP. If that activity is
		// already in the task, the activities above it, this one included, are closed.
		OnPublishEventClickListener titleBackListener = new OnPublishEventClickListener(
				"goBack", getClass().getName(),
				new OnPublishEventClickListener.OnRealClickListener() {
					@Override
					public void doClick(View v) {
						Intent smsIntent = new Intent(LoginSetPasswordActivity.this, UserPhoneNumberActivity.class);
						smsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(smsIntent);
					}
				});

		titleBar.setTitle("设置密码");
		titleBar.setTitleBarBackground(R.color.common_background_1);
		titleBar.setTitleTextColor(getResources().getColorStateList(R.color.common_text_4));
		titleBar.setLeftOperationImgBg(R.color.common_background_1);
		titleBar.setLeftOperationBack(R.drawable.com_back_blue_icon,
				titleBackListener);

		// Links the show-password icon to the password field.
		passwordImageView.setEditText(lam_set_password_et);
	}

	public void cancelSubmitDialog() {
		if (this.dialog != null) {
			this.dialog.cancel();
			this.dialog = null;
		}
	}

	private void showSubmitDialog(String msg) {
		this.dialog = new CommonDialog(this, msg);
		this.dialog.setCancelable(false);
		this.dialog.show();
	}

	/** 请求错误 */
	public void onServerError(String message) {
		PromptDialog dialog = new PromptDialog(this, "提示", message);
		dialog.setCancelable(false);
		dialog.show();
	}

	/** 网络错误 */
	public void onNetworkError(String message) {
		onServerError(message);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent smsIntent = new Intent(LoginSetPasswordActivity.this, UserPhoneNumberActivity.class);
			smsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(smsIntent);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** 注册 */
	public void submitPassword() {

		// State 7 goes through location and registration. State 9 only sets the initial password.
		if(localUserState == 7) {
			initLocation();
		} else if(localUserState == 9) {

			InitPasswordRequest initPasswordRequest = new InitPasswordRequest();
			// Inner and outer spaces are removed. For example, "ab 12" becomes "ab12". The same
			// normalization is used for registration and autoLogin, so the login password matches
			// what was sent.
			initPasswordRequest.setPassword(lam_set_password_et.getText()
					.toString().replace(" ", "").trim());

			EventRequest eventRequest = this.generateSubmitRequest(this);
			eventRequest.open("/lam/loginRegisterParty.action", "initialPassword",
					EventRequest.Pattern.async);
			eventRequest.getSubmitData().put("paraInitPasswordRequest", initPasswordRequest);
			eventRequest.callBack(new LoginRegisterPartyCallbackImpl(this));
			eventRequest.submit();

			// Here the dialog is shown after submit, while initLocation shows it before any
			// request.
			String topText = "正在设置密码...";
			showSubmitDialog(topText);
		}


	}

	private void initLocation() {

		String topText = "正在设置密码...";
		showSubmitDialog(topText);

		// With a cached location, registration is submitted immediately.
		if (locationService.hasLocation()) {
			TiLocation location = locationService.getLocation();
			registerRequest(location);

			// A zero in either coordinate triggers a new location request, for example longitude
			// 121.4 with latitude 0. That request passes a null callback, whereas the no-location
			// branch passes this activity, whose locationSuccess and locationFailed submit the
			// registration.
			if (location.getSpecLongitude() == 0 || location.getSpecLatitude() == 0) {
				locate(null);

				//注册-设置密码页 定位重新启动
				EventPublisherManager.getInstance().publishOriginalEvent("u_lam_setPasswordPage_locate_restart",
						null);
			}

		} else {
			locate(this);

			//注册-设置密码页 定位开始
			EventPublisherManager.getInstance().publishOriginalEvent("u_lam_setPasswordPage_locate_start", null);
		}
	}

	private void locate(LocationCallback callback) {
		locationService.requestLocation(this, callback);
	}

	private void registerRequest(TiLocation location) {
		PartyResiterRequest request = new PartyResiterRequest();
		// Properties are copied from registerInfo first, then the password and invitation code are
		// set on top of them.
		BeanUtils.copyProperties(registerInfo, request);
		request.setPassword(lam_set_password_et.getText()
				.toString().replace(" ", "").trim());
		// Null unless the state is 7.
		request.setInvitationCode(getReferralCode());

		// With a null location, as from locationFailed, no coordinate type or place fields are
		// set.
		if (location != null) {
			request.setPlaceAddressCoordType("1");
			request.setPlaceAddressLatitude(location.getSpecLatitude());
			request.setPlaceAddressLongitude(location.getSpecLongitude());
			request.setPlaceAddress(location.getAddress());
		}

		EventRequest eventRequest = this.generateSubmitRequest(this);
		eventRequest.open("/lam/loginRegisterParty.action", "applyParty",
				EventRequest.Pattern.async);
		eventRequest.getSubmitData().put("paraApplyPartyRequest", request);
		eventRequest.callBack(new LoginRegisterPartyCallbackImpl(this));
		eventRequest.submit();
	}

	public void onApplyPartySuccess(PartyResiterResponse response) {

		cancelSubmitDialog();
		// A response that is not successful shows its respMsg in a prompt, after the progress
		// dialog is closed.
		if (response.isSuccess()) {
			ToastTools.centerToast(this, "恭喜您,注册成功");

			autoLogin(response.getPartyId());

		} else {
			onServerError(response.getRespMsg());
		}
	}

	public void onInitialPasswordSuccess(String partyId) {
		cancelSubmitDialog();
		ToastTools.centerToast(this, "恭喜您,注册成功");
		// The initial-password path has no party id, so autoLogin removes any stored selection.
		autoLogin(null);
	}

	private void autoLogin(String partyId) {
		// A blank or null partyId removes "login_select_party_id" instead of leaving an earlier
		// value in place.
		if(StringUtil.isNotBlank(partyId)) {
			this.getAppConfig().setAttribute("login_select_party_id", partyId);
		} else{
			this.getAppConfig().removeAttribute("login_select_party_id");
		}

		UserLoginForm loginForm = new UserLoginForm();
		loginForm.setUserName(mobile);
		loginForm.setPassword(lam_set_password_et.getText().toString().replace(" ", "").trim());
		loginForm.setAutoFlag(true);
		// Marks the password as plain text, since it comes straight from the field.
		loginForm.setEncryptedPwd(false);

		EventRequest request = generateSubmitRequest(this);
		request.open("/lam/login.action", "login", EventRequest.Pattern.async);
		request.getSubmitData().put("loginUserForm", loginForm);
		request.callBack(new AutoLoginCallback(this));
		request.submit();

		String topText = "自动登陆中...";
		// Shown after submit. The registration dialog was already closed by the success handler.
		showSubmitDialog(topText);
	}

	@Override
	public void locationSuccess(TiLocation location) {
		// Registers with the new location, then publishes the coordinates as strings. With a null
		// location, the event is published with empty params.
		registerRequest(location);

		Map<String, String> params = new HashMap<>();
		if (location != null) {
			params.put("specLongitude", String.valueOf(location.getSpecLongitude()));
			params.put("specLatitude", String.valueOf(location.getSpecLatitude()));
		}

		//注册-设置密码页 定位成功
		EventPublisherManager.getInstance().publishOriginalEvent("u_lam_setPasswordPage_locate_success",
				params);
	}

	@Override
	public void locationFailed(String msg) {
		// A failed lookup still registers, only without place data. The message is added to the
		// event only when it is not blank.
		registerRequest(null);

		Map<String, String> params = new HashMap<>();
		if (StringUtil.isNotBlank(msg)) {
			params.put("message", msg);
		}

		//注册-设置密码页 定位失败
		EventPublisherManager.getInstance().publishOriginalEvent("u_lam_setPasswordPage_locate_failed",
				params);
	}

	private boolean isShowReferralCodeView() {
		return localUserState == 7;
	}

	/**
	 * Returns null outside state 7, so the hidden field's text is never sent.
	 */
	private String getReferralCode() {
		if (isShowReferralCodeView()) {
			return referralCodeEdit.getText().toString().replace(" ", "").trim();
		}
		return null;
	}
}
