/*
 * Lets a user move their account to a new phone number. The screen shows the current number
 * masked. The user types a new number, asks for an SMS or voice verification code for it, and then
 * submits that code to change the login user name. Click, touch and text-change events on the
 * annotated views are delegated to ChangePhoneEventControl. Each request is sent asynchronously
 * with this activity handed to a callback object, and the public methods further down update the
 * screen with results. The old number and the password come from intent extras in initData. The
 * request methods rely on both, so initData must have run first.
 */
package me.andpay.apos.scm.activity;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Date;

import me.andpay.ac.term.api.user.UpdateUsernameRequest;
import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.TiTimeButton;
import me.andpay.apos.cmview.TiTimeButton.OnTimeoutListener;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.contextdata.DeviceInfo;
import me.andpay.apos.common.util.BackUtil;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.lam.callback.impl.VertificationCodeByPhoneCallbackImpl;
import me.andpay.apos.scm.callback.impl.ChangePhoneCallbackimpl;
import me.andpay.apos.scm.callback.impl.VerifyCodeCallbackimpl;
import me.andpay.apos.scm.event.ChangePhoneEventControl;
import me.andpay.apos.scm.form.ChangePhoneForm;
import me.andpay.ma.util.MaskUtil;
import me.andpay.mobile.baseui.TiCleanableEditText;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.anno.EventDelegateArray;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.mvc.form.ValueContainer;
import me.andpay.timobileframework.mvc.form.annotation.FormBind;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * ChangePhoneForm is the bean bound to this screen; changPhone reads the dynamic code from it when
 * building the update request.
 */
@ContentView(R.layout.scm_change_phone_layout)
@FormBind(formBean = ChangePhoneForm.class)
public class ChangePhoneActivity extends AposBaseActivity implements ValueContainer {
	@InjectView(R.id.scm_change_phone_titlebar)
	private TiTitleBar tiTitleBar	;	
	@InjectView(R.id.scm_change_phone_text)
	private TextView phoneNumText;
	@InjectView(R.id.scm_change_code_input_edit)
	private EditText codeEdit;
	private CommonDialog commonDialog;
	/**
	 * Holds the prompt currently on screen, or null. closeDialog dismisses and clears it, so each
	 * new prompt replaces the previous one rather than stacking.
	 */
	private PromptDialog promptDialog;
	/**
	 * Countdown button for requesting an SMS code. onGetVerificationCode disables it for 60
	 * seconds, and the timeout listener set in initData re-enables it.
	 */
	@InjectView(R.id.scm_change_phone_code_time_btn)
	@EventDelegate(toEventController = ChangePhoneEventControl.class, delegateClass = OnClickListener.class)
	public TiTimeButton phoneCodeBtn;
	/**
	 * This tip row is made visible when the resend countdown ends.
	 */
	@InjectView(R.id.scm_change_phone_code_tip_linearlayout)
	public LinearLayout phoneCodeTipLinearLayout;
	@InjectView(R.id.scm_change_phone_code_btn)
	@EventDelegate(isNeedFormBean = true, toEventController = ChangePhoneEventControl.class, delegateClass = OnClickListener.class)
	public Button sureBtn;
	/**
	 * The phone field sends both touch events and text-change events to the same event controller.
	 */
	@EventDelegateArray({
	@EventDelegate(delegateClass=OnTouchListener.class, toEventController=ChangePhoneEventControl.class),
	@EventDelegate(delegate="addTextChangedListener", delegateClass=TextWatcher.class, toEventController=ChangePhoneEventControl.class)
	})
	@InjectView(R.id.scm_change_phone_input_edit)
	public TiCleanableEditText phoneEdit;
	@InjectView(R.id.scm_change_phone_code_tip_tv)
	@EventDelegate(isNeedFormBean = true, toEventController = ChangePhoneEventControl.class, delegateClass = OnClickListener.class)
	public TextView phoneCodeTipTV;
	/**
	 * Current number from the intent extra "phone". Each code request compares the new input
	 * against it.
	 */
	private String phoneNum;
	/**
	 * Password from the intent extra "password", copied unchanged into the update request.
	 */
	private String password;

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		initData();
		initTitleBar();
	};

	@Override
	protected void onResumeProcess() {
		super.onResumeProcess();
	};

	private void initData() {
		phoneNum = getIntent().getStringExtra("phone");
		password = getIntent().getStringExtra("password");
		final ChangePhoneActivity activity = this;
		String text = getResources().getString(R.string.scm_change_phone_text);
		// The label text is followed by the current number passed through MaskUtil, so the full
		// old number is not displayed.
		phoneNumText.setText(text + MaskUtil.maskSegmentPhoneNo(phoneNum));
		// The submit button starts disabled; nothing in this class enables it.
		sureBtn.setEnabled(false);
		this.phoneCodeBtn.setOnTimeoutListener(new OnTimeoutListener() {
			public void onTimeout() {
				// The timer can fire after the user has left the screen, so the views are not
				// touched once the activity is finishing.
				if (activity.isFinishing()) {
					return;
				}
				phoneCodeBtn.setEnabled(true);
				phoneCodeBtn.setText("发送验证码");
				phoneCodeTipLinearLayout.setVisibility(View.VISIBLE);
			}
		});
	}

	private void initTitleBar() {
		OnClickListener backListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				ChangePhoneActivity.this.finish();
			}
		};
		tiTitleBar.setTitle("变更手机号");
		tiTitleBar.setLeftOperationBack("返回", backListener);
	}

	/**
	 * 请求语音验证码
	 */
	public void requestVerifyVoice() {
		String newPhoneNum = phoneEdit.getText().toString();
		newPhoneNum = StringUtil.trimAll(newPhoneNum);
		// A number equal to the current one is rejected with a toast before any length check or
		// request.
		if (phoneNum.equals(newPhoneNum)) {
			ToastTools.centerToast(this, "请填写新的手机号码。");
			return;
		}
		// Only a minimum length of 11 is checked. For example, 10 characters gives the error
		// toast, while 11 or more go to the server.
		if (newPhoneNum != null && newPhoneNum.length() >= 11) {
			EventRequest eventRequest = this.generateSubmitRequest(this);
			// Voice-code request: same path as the SMS request, but a different method name and a
			// callback that reports through vertificationCodeByPhoneFaild.
			eventRequest.open("/scm/changePhone.action", "requestVerifyVoiceCode", EventRequest.Pattern.async);
			eventRequest.getSubmitData().put("newPhoneNum", newPhoneNum);
			eventRequest.callBack(new VertificationCodeByPhoneCallbackImpl(this));
			eventRequest.submit();
		} else {
			ToastTools.centerToast(this, "请正确填写新手机号。");
		}
	}

	/**
	 * 语音验证码请求失败的处理
	 */
	public void vertificationCodeByPhoneFaild(String msg) {
		new PromptDialog(this, "提示", msg).show();
	}
	
	/**
	 * 请求短信验证码
	 */
	public void requestVerifyCode() {
		String newPhoneNum = phoneEdit.getText().toString();
		newPhoneNum = StringUtil.trimAll(newPhoneNum);
		if (phoneNum.equals(newPhoneNum)) {
			ToastTools.centerToast(this, "请填写新的手机号码。");
			return;
		}
		if (newPhoneNum != null && newPhoneNum.length() >= 11) {
			EventRequest eventRequest = this.generateSubmitRequest(this);
			// The brand code sent with the SMS request comes from the app code of the DeviceInfo
			// stored in the app context under "device_info".
			DeviceInfo deviceInfo = (DeviceInfo) this.getAppContext().getAttribute("device_info");
			String brandCode = deviceInfo.getAppCode();
			eventRequest.getSubmitData().put("newPhoneNum", newPhoneNum);
			eventRequest.getSubmitData().put("brandCode", brandCode);
			eventRequest.open("/scm/changePhone.action", "requestVerifyCode", EventRequest.Pattern.async);
			eventRequest.callBack(new VerifyCodeCallbackimpl(this));
			eventRequest.submit();
		} else {
			ToastTools.centerToast(this, "请正确填写新手机号。");
		}
	}

	/**
	 * 变更
	 */
	public void changPhone(FormBean formBean) {
		// The length check reads the code field directly, but the request takes its code from the
		// bound form's getDynaCode. A 5-character code stops here with a toast; 6 or more shows
		// the loading dialog and submits.
		String dynaCode = codeEdit.getText().toString();
		dynaCode = dynaCode.trim();
		if (dynaCode != null && dynaCode.length() >= 6) {
			ProcessDialogUtil.showDialog(this, "正在加载...");
			UpdateUsernameRequest updateUsernameRequest = generateUpdateUsernameRequest(formBean);
			EventRequest eventRequest = this.generateSubmitRequest(this);
			eventRequest.getSubmitData().put("paraChangePhoneRequest", updateUsernameRequest);
			// Unlike the code requests, the target action here comes from the form bean rather
			// than from an explicit path.
			eventRequest.open(formBean, EventRequest.Pattern.async);
			eventRequest.callBack(new ChangePhoneCallbackimpl(this));
			eventRequest.submit();
		} else {
			ToastTools.centerToast(this, "请正确填写6位验证码。");
		}
	}

	/**
	 * Builds the update request. The user name is the phone field with spaces removed, e.g. "138
	 * 0013 8000" becomes "13800138000". The trace number is the current time in epoch milliseconds
	 * as a string.
	 */
	private UpdateUsernameRequest generateUpdateUsernameRequest(FormBean formBean) {

		String username = "";
		username = phoneEdit.getText().toString().replace(" ", "").trim();
		ChangePhoneForm form = (ChangePhoneForm) formBean.getData();
		UpdateUsernameRequest request = new UpdateUsernameRequest();
		request.setUserName(username);
		request.setPassword(password);
		Date date = new Date();
		request.setTraceNo(String.valueOf(date.getTime()));
		request.setDynaCode(form.getDynaCode());
		return request;
	}

	/**
	 * Closes the loading dialog and any open prompt, then shows a prompt that cannot be cancelled,
	 * so the user must press its button. That press publishes the success event, stores the new
	 * number under "login_his_user" in the app config, and logs out through BackUtil.
	 */
	public void changePhoneSuccess(String msg) {
		ProcessDialogUtil.closeDialog();
		this.closeDialog();
		promptDialog = new PromptDialog(this, "提示", msg);
		promptDialog.setCancelable(false);
		promptDialog.show();
		promptDialog.setSureButtonOnclickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				EventPublisherManager.getInstance().publishOriginalEvent(
						"u_scm_change_phone_success", null);
				closeDialog();
				getAppConfig().setAttribute("login_his_user", phoneEdit.getText().toString().replace(" ", "").trim());
				BackUtil.loginOut(ChangePhoneActivity.this);
			}
		});
	}

	/**
	 * 处理失败信息
	 */
	public void changePhoneFaild(String msg) {
		// The failure path also closes both the loading dialog and any earlier prompt before
		// showing the message. Its prompt stays cancellable, and a failure event is published.
		ProcessDialogUtil.closeDialog();
		this.closeDialog();
		promptDialog = new PromptDialog(this, "提示", msg);
		promptDialog.show();
		EventPublisherManager.getInstance().publishOriginalEvent("u_scm_change_phone_faild", null);
	}

	/**
	 * 获取验证码后的处理
	 */
	public void onGetVerificationCode(boolean succ, String msg) {
		// On success, the button is disabled and a 60-second timer starts; the timeout listener
		// from initData later restores it. On failure, only the toast is shown and the button
		// stays usable.
		if (succ) {
			ToastTools.centerToast(ChangePhoneActivity.this, msg);
			phoneCodeBtn.setText("重新获取($TIME$)");
			phoneCodeBtn.setEnabled(false);
			phoneCodeBtn.startTimer(60);
		} else {
			ToastTools.centerToast(ChangePhoneActivity.this, msg);
		}
	}

	public void onError(String errorMsg) {
		// Replaces any current prompt with the error message.
		this.closeDialog();
		promptDialog = new PromptDialog(this, "提示", errorMsg);
		promptDialog.show();
	}

	private void closeDialog() {
		// Clearing the field after dismissing makes further calls do nothing until a new prompt is
		// assigned.
		if (this.promptDialog != null) {
			this.promptDialog.dismiss();
			this.promptDialog = null;
		}
	}
}
