package me.andpay.apos.lam.activity;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.TiTimeButton;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.contextdata.LoginUserInfo;
import me.andpay.apos.lam.callback.impl.ActivateCodeCallbackImpl;
import me.andpay.apos.lam.callback.impl.VertificationCodeByPhoneCallbackImpl;
import me.andpay.apos.lam.event.ActivateCodeTextWatcherEventControl;
import me.andpay.apos.lam.event.RetryActivateCodeEventControl;
import me.andpay.apos.lam.event.SubmitActivateCodeEventControl;
import me.andpay.ma.util.MaskUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * Activation of an untrusted device: the server has sent an SMS code to the user's phone, and the
 * certificate is signed once the six-digit code is entered.
 */
@ContentView(R.layout.lam_activate_code_layout)
public class ActivateCodeActivity extends AposBaseActivity {

	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;

	@InjectView(R.id.lam_activate_phone_tv)
	private TextView phoneTv;

	@EventDelegate(delegate = "addTextChangedListener", delegateClass = TextWatcher.class,
			toEventController = ActivateCodeTextWatcherEventControl.class, isNeedFormBean = false,
			type = EventDelegate.DelegateType.eventController)
	@InjectView(R.id.lam_activate_code_edit)
	public EditText activateCodeText;

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = SubmitActivateCodeEventControl.class, isPassFastClick = true)
	@InjectView(R.id.lam_activate_btn)
	public Button activateBtn;

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = RetryActivateCodeEventControl.class)
	@InjectView(R.id.lam_activate_retry_btn)
	public TiTimeButton retryCodeBtn;

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = SubmitActivateCodeEventControl.class, isPassFastClick = true)
	@InjectView(R.id.lam_activate_code_tip_tv)
	public TextView codeTipTv;

	public CommonDialog submitDialog;

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		titleBar.setTitle("设备激活");
		titleBar.setLeftOperationBack("返回", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		LoginUserInfo userInfo = (LoginUserInfo) getAppContext().getAttribute("login_user");
		if (userInfo != null && userInfo.getUserName() != null) {
			phoneTv.setText(MaskUtil.maskSegmentPhoneNo(userInfo.getUserName()));
		}
		activateBtn.setEnabled(false);

		// The code was sent when the merchant configuration found the device untrusted.
		retryCodeBtn.setOnTimeoutListener(new TiTimeButton.OnTimeoutListener() {
			@Override
			public void onTimeout() {
				if (isFinishing()) {
					return;
				}
				retryCodeBtn.setEnabled(true);
				retryCodeBtn.setText(getResources().getString(R.string.lam_activate_code_retry_str));
			}
		});
		retryCodeBtn.setEnabled(false);
		retryCodeBtn.setText("$TIME$s");
		retryCodeBtn.startTimer(60);
	}

	public void submitActivateCode() {
		submitDialog = new CommonDialog(this, "正在激活设备...");
		submitDialog.setCancelable(false);
		submitDialog.show();

		EventRequest request = generateSubmitRequest(this);
		request.open("/lam/activte.action", "activateCert", EventRequest.Pattern.async);
		request.getSubmitData().put("activateCode", activateCodeText.getText().toString().trim());
		request.callBack(new ActivateCodeCallbackImpl(this));
		request.submit();
	}

	/**
	 * The code is told by a phone call instead of an SMS.
	 */
	public void requestVoiceActivateCode() {
		EventRequest request = generateSubmitRequest(this);
		request.open("/lam/activte.action", "sendActivateVoiceCode", EventRequest.Pattern.async);
		request.callBack(new VertificationCodeByPhoneCallbackImpl(this));
		request.submit();
	}

	public void vertificationCodeByPhoneFaild(String msg) {
		new PromptDialog(this, "提示", msg).show();
	}
}
