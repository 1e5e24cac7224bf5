/*
 * Identity-confirmation step of a password reset. It keeps the phone number and verification code
 * passed in the intent, while the ID-number field's focus and text changes go to their own
 * controllers. The clear icon and the submit button share InputIdCardCommonClickController, but
 * only the button asks for the bound form. verifyId fills ResetPasswordForm with the phone, code
 * and typed ID number. It then submits an asynchronous "verifyId" request behind a non-cancelable
 * progress dialog and passes the result to ResetPasswordCallbackImpl.
 */
package me.andpay.apos.lam.activity;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.lam.callback.impl.ResetPasswordCallbackImpl;
import me.andpay.apos.lam.event.InputCardNumberFocusChangeController;
import me.andpay.apos.lam.event.InputIdCardCommonClickController;
import me.andpay.apos.lam.event.InputIdcardNumberTextWatcherEventController;
import me.andpay.apos.lam.form.ResetPasswordForm;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.anno.EventDelegateArray;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.mvc.form.ValueContainer;
import me.andpay.timobileframework.mvc.form.annotation.FormBind;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 输入身份证界面
 *
 */
@FormBind(formBean = ResetPasswordForm.class)
@ContentView(R.layout.lam_input_idcard_layout)
public class InputIdCardNumberActivity extends AposBaseActivity implements ValueContainer{

	/**
	 * A new dialog replaces this one on every verifyId call; nothing in this class dismisses it.
	 */
	public CommonDialog dialog;

	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;

	/**
	 * Shares its controller with the submit button, but without isNeedFormBean, so only the
	 * button's click brings the form.
	 */
	@EventDelegate(delegateClass=View.OnClickListener.class,toEventController=InputIdCardCommonClickController.class)
	@InjectView(R.id.lam_input_idcard_clear_img)
	public ImageView lam_input_idcard_clear_img;

	/**
	 * Two listeners on one field: focus changes and text changes each reach a separate controller.
	 */
	@EventDelegateArray(
        value={
        @EventDelegate(delegateClass=View.OnFocusChangeListener.class,toEventController=InputCardNumberFocusChangeController.class),
        @EventDelegate(delegate="addTextChangedListener",delegateClass=TextWatcher.class,toEventController=InputIdcardNumberTextWatcherEventController.class)
        }
        )
	@InjectView(R.id.lam_input_idcard_et)
	public EditText lam_input_idcard_et;

	@EventDelegate(delegateClass=View.OnClickListener.class,isNeedFormBean=true,toEventController=InputIdCardCommonClickController.class)
	@InjectView(R.id.lam_input_idcard_btn)
	public Button lam_input_idcard_btn;

	private String phone;

	private String verification;

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		initTitleBar();
		// The nested checks mean a missing intent or bundle leaves phone and verification null,
		// and verifyId then submits those nulls.
		if (getIntent() != null) {
			if (getIntent().getExtras() != null) {
				phone = getIntent().getExtras().getString("phoneNumber");
				verification = getIntent().getExtras().getString("verificationCode");
			}
		}
	}

	private void initTitleBar() {
		View.OnClickListener backClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TiFlowControlImpl.instanceControl().previousSetup(InputIdCardNumberActivity.this);
			}
		};
		titleBar.setTitle("确认身份");
		titleBar.setLeftOperationBack("返回", backClickListener);
	}

	public void verifyId(FormBean formBean){
		// The cast relies on @FormBind binding ResetPasswordForm to this activity.
		ResetPasswordForm form = (ResetPasswordForm) formBean.getData();
		form.setPhoneNumber(phone);
		form.setVerificationCode(verification);
		// The ID number is taken straight from the edit text, so it overwrites whatever value the
		// form had bound for it.
		form.setIdCardNumber(lam_input_idcard_et.getText().toString());

		EventRequest request = this.generateSubmitRequest(this);
		// In async mode submit returns at once, so the dialog is shown and the callback attached
		// before the request is sent.
		request.open(formBean,EventRequest.Pattern.async);
		request.setAction("verifyId");
		dialog = new CommonDialog(InputIdCardNumberActivity.this,this.getResources().getString(R.string.lam_verificating_str));
		dialog.setCancelable(false);
		dialog.show();
		// The activity and the literal 2 go to the callback as they are; the callback handles the
		// "verifyId" result.
		request.callBack(new ResetPasswordCallbackImpl(InputIdCardNumberActivity.this, 2));
		request.submit();
	}
}
