/*
 * Screen where the user enters a new password twice and submits it. Focus and text changes on both
 * fields go to their own event controllers. The clear icons and the confirm button go to
 * `SetNewPasswodCommonClickController`, and the confirm click also requests the bound
 * `ResetPasswordForm`. `doCreate` fills phone, verification code, ID card and real-name flag from
 * the intent extras, or the phone alone from `ExpandBusinessContext`. The public submit methods
 * `resetPassword`, `initPassword` and `initPasswordUseNewApi` each send an async request and show
 * a non-cancelable progress dialog held in `dialog`. `cancelSubmitDialog` closes that dialog, and
 * `onInitialPasswordSuccess`, `onServerError` and `onNetworkError` each call it first. The title
 * bar and back key either close the whole flow or go back one step, depending on the flow name and
 * whether an `ExpandBusinessContext` exists.
 */
package me.andpay.apos.lam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.open.InitPasswordRequest;
import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.util.IntentUtil;
import me.andpay.apos.lam.callback.impl.ResetPasswordCallbackImpl;
import me.andpay.apos.lam.event.SetNewPasswodCommonClickController;
import me.andpay.apos.lam.event.SetNewPasswordFocusChangeController;
import me.andpay.apos.lam.event.SetNewPasswordTextWatcherEventController;
import me.andpay.apos.lam.flow.model.RegisterContext;
import me.andpay.apos.lam.form.ResetPasswordForm;
import me.andpay.apos.seb.callback.impl.SelfOpenPartyCallbackImpl;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.anno.EventDelegateArray;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.mvc.form.ValueContainer;
import me.andpay.timobileframework.mvc.form.annotation.FormBind;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * @ClassName: SetNewPasswordActivity
 * @Description: 设置新密码界面
 */
@ContentView(R.layout.lam_set_newpassword_layout)
@FormBind(formBean=ResetPasswordForm.class)
public class SetNewPasswordActivity extends AposBaseActivity implements ValueContainer {
	//---------------------------Fields-------------------------------
	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;
	
	/**
	 * The confirm click requests the bound form bean so the controller can pass it to one of the
	 * submit methods.
	 */
	@EventDelegate(delegateClass=OnClickListener.class,isNeedFormBean=true,toEventController=SetNewPasswodCommonClickController.class)
	@InjectView(R.id.lam_set_newpassword_comfirm_btn)
	public Button lam_set_newpassword_comfirm_btn;
	
	/**
	 * Focus changes and text changes both go to controllers. The `TextWatcher` is attached with
	 * `addTextChangedListener`, because an `EditText` adds watchers rather than setting a single
	 * one.
	 */
	@EventDelegateArray(value={
			@EventDelegate(delegateClass=OnFocusChangeListener.class,toEventController=SetNewPasswordFocusChangeController.class),
			@EventDelegate(delegate="addTextChangedListener",delegateClass=TextWatcher.class,toEventController=SetNewPasswordTextWatcherEventController.class)
	})
	@InjectView(R.id.lam_set_newpassword_et)
	public EditText lam_set_newpassword_et;
	
	/**
	 * The clear icon for the first field; its clicks share the confirm button's controller.
	 */
	@EventDelegate(delegateClass=OnClickListener.class,toEventController=SetNewPasswodCommonClickController.class)
	@InjectView(R.id.lam_set_newpassword_clear_img)
	public ImageView lam_set_newpassword_clear_img;
	
	/**
	 * Second, repeat-entry field, wired to the same two controllers as the first.
	 */
	@EventDelegateArray(value={
			@EventDelegate(delegateClass=OnFocusChangeListener.class,toEventController=SetNewPasswordFocusChangeController.class),
			@EventDelegate(delegate="addTextChangedListener",delegateClass=TextWatcher.class,toEventController=SetNewPasswordTextWatcherEventController.class)
	})
	@InjectView(R.id.lam_set_newpassword_repeate_et)
	public EditText lam_set_newpassword_repeate_et;
	
	/**
	 * Clear icon for the repeat field.
	 */
	@EventDelegate(delegateClass=OnClickListener.class,toEventController=SetNewPasswodCommonClickController.class)
	@InjectView(R.id.lam_set_newpassword_repeate_clear_img)
	public ImageView lam_set_newpassword_repeate_clear_img;
	
	/**
	 * Taken from the "InputFlowType" extra; public and never read inside this class.
	 */
	public String inputType;
	//接收上一个界面的手机号和验证码
	private String phone;
	/**
	 * The verification code from the previous screen; it stays null on the `ExpandBusinessContext`
	 * path.
	 */
	private String verification;
	/**
	 * Sent only by `resetPassword`.
	 */
	private String idCard;
	/**
	 * Sent only by `resetPassword`; see `doCreate` for how the extra maps to it.
	 */
	private boolean realName;
	
	/**
	 * The progress dialog of the submit in progress, or null when none is showing.
	 */
	public CommonDialog dialog;
	
	//---------------------------Methods------------------------------
	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		
		initTitleBar();
		
		// `flowName` is compared with `equals` directly, so the current flow name must be
		// non-null.
		String flowName = TiFlowControlImpl.instanceControl().getCurrentFlowName();
		
		if (getIntent() != null && getIntent().getExtras() != null) {
			
			//注册流程带有finishFlow参数时直接结束流程
			if (flowName.equals("seb_register_flow") &&
					getIntent().hasExtra("finishFlow")){
				// Finishing the flow does not return from `doCreate`, so the extras below are
				// still read.
				TiFlowControlImpl.instanceControl().nextSetup(this, "finish");
			}
				
			inputType = getIntent().getExtras().getString("InputFlowType");
			phone = getIntent().getExtras().getString("phoneNumber");
			// Spaces are removed, for example "131 0000 0000" becomes "13100000000", so the number
			// is sent without separators.
			if(StringUtil.isNotBlank(phone)){
				phone = phone.replace(" ", "").trim();
			}
			verification = getIntent().getExtras().getString("verificationCode");
			idCard = getIntent().getExtras().getString("idCardNumber");
			
			String userType = getIntent().getExtras().getString("lamRealName");
			// Only the exact text "false" gives false; a missing extra (null) or any other text,
			// such as "FALSE", makes `realName` true.
			if("false".equals(userType)) {
				realName = false;
			}else {
				realName = true;
			}
		}else{
			//注册流程进来结束流程
			if(flowName.equals("seb_register_flow")){
				TiFlowControlImpl.instanceControl().nextSetup(this, "finish");
			}else if(flowName.equals("seb_expand_business_flow")){
				// On this path only `phone` is filled; verification, ID card and real-name stay at
				// their defaults.
				ExpandBusinessContext context = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);
				phone = context.getMobile();
			}
		}
	}
	
	private void initTitleBar() {
		String flowName = TiFlowControlImpl.instanceControl().getCurrentFlowName();
		// This context may be null; in the register flow its presence switches the left button to
		// a close icon.
		ExpandBusinessContext context = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);
		//注册流程且存在拓展业务上下文时显示关闭按钮
		if(flowName.equals("seb_register_flow") && context!=null){
			OnPublishEventClickListener onclickListener = new OnPublishEventClickListener("logout", this.getClass().getName(), new OnPublishEventClickListener.OnRealClickListener() {
				@Override
				public void doClick(View v) {
					logoutRegister();
				}
			});

			// In this branch no title is set, and the close icon opens `logoutRegister`'s
			// confirmation instead of going back.
			titleBar.setLeftOperationImg(R.drawable.com_icon_close_img,onclickListener);
		}
		else{
			OnPublishEventClickListener onclickListener = new OnPublishEventClickListener("goBack", this.getClass().getName(), new OnPublishEventClickListener.OnRealClickListener() {
				@Override
				public void doClick(View v) {
					//返回上一页
					TiFlowControlImpl.instanceControl().previousSetup(SetNewPasswordActivity.this);
				}
			});
			titleBar.setTitle("设置密码");
			titleBar.setLeftOperationBack("返回", onclickListener);
		}
	}
	
	private void logoutRegister(){
		// Not cancelable, so the dialog closes only through its two buttons.
		final OperationDialog operationDialog = new OperationDialog(this, "提示", "确认放弃申请？", "确认", "取消", true);
		operationDialog.setCancelable(false);
		operationDialog.setCancelButtonOnclickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				operationDialog.dismiss();
			}
		});
		operationDialog.setSureButtonOnclickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				operationDialog.dismiss();

				RegisterContext context = TiFlowControlImpl.instanceControl().getFlowContextData(RegisterContext.class);
				Intent intent = new Intent();
				// Precondition: a `RegisterContext` with a non-null register type must exist.
				// "new_user" goes back to the phone-entry screen; any other type goes to the login
				// screen.
				if(context.getRegisterType().equals("new_user")){
					intent.setAction(IntentUtil.convertAction(SetNewPasswordActivity.this, "lam.user.phone.activity"));
				}else{
					intent.setAction(IntentUtil.convertAction(SetNewPasswordActivity.this, "lam.user.login.activity"));
				}
				// `FLAG_ACTIVITY_CLEAR_TOP` drops the activities above the target if it is already
				// in the back stack.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				// The target screen is started first, and only then is the register flow ended.
				TiFlowControlImpl.instanceControl().nextSetup(SetNewPasswordActivity.this, "finish");
			}
		});
		operationDialog.show();
	}
	
	/**
	 * Copies the four values taken in `doCreate` into the bound form before sending the
	 * "resetPassword" action. The dialog is assigned before `submit`, so a later
	 * `cancelSubmitDialog` finds it. `ResetPasswordCallbackImpl` receives 3 here and 13 in
	 * `initPassword`.
	 */
	public void resetPassword(FormBean formBean){
		ResetPasswordForm form = (ResetPasswordForm)formBean.getData();
		form.setPhoneNumber(phone);
		form.setVerificationCode(verification);
		form.setIdCardNumber(idCard);
		form.setRealName(realName);
		
		EventRequest request = generateSubmitRequest(this);
		request.open(formBean, EventRequest.Pattern.async);
		request.setAction("resetPassword");
		dialog = new CommonDialog(this, getResources().getString(R.string.lam_resetpasswording_dialog_str));
		dialog.setCancelable(false);
		dialog.show();
		
		request.callBack(new ResetPasswordCallbackImpl(this, 3));
		request.submit();
	}
	
	/**
	 * Like `resetPassword`, but only the phone and verification code are copied into the form, and
	 * the action is "initPassword".
	 */
	public void initPassword(FormBean formBean){
		ResetPasswordForm form = (ResetPasswordForm)formBean.getData();
		form.setPhoneNumber(phone);
		form.setVerificationCode(verification);
		EventRequest request = generateSubmitRequest(this);
		request.open(formBean, EventRequest.Pattern.async);
		request.setAction("initPassword");
		dialog = new CommonDialog(this, getResources().getString(R.string.lam_resetpasswording_dialog_str));
		dialog.setCancelable(false);
		dialog.show();
		
		request.callBack(new ResetPasswordCallbackImpl(this, 13));
		request.submit();
	}
	
	//使用新接口设置登录密码
	public void initPasswordUseNewApi(FormBean formBean){
		// Only the new password is sent; the phone and verification code are not put into this
		// request.
		InitPasswordRequest initPasswordRequest = new InitPasswordRequest();
		ResetPasswordForm form = (ResetPasswordForm)formBean.getData();
		initPasswordRequest.setPassword(form.getNewPassword());
		
		EventRequest eventRequest = generateSubmitRequest(this);
		// The request object goes into the submit data under "paraInitPasswordRequest" instead of
		// being carried by the form bean.
		Map<String, Object> data = eventRequest.getSubmitData();
		data.put("paraInitPasswordRequest", initPasswordRequest);
		
		// Opened with an explicit path and the method "initialPassword", and answered by
		// `SelfOpenPartyCallbackImpl`, unlike the other two submit methods.
		eventRequest.open("/seb/selfOpenParty.action", "initialPassword", EventRequest.Pattern.async);
		eventRequest.callBack(new SelfOpenPartyCallbackImpl(this));
		eventRequest.submit();
		
		// Here the dialog is shown after `submit`, whereas the other submit methods show it
		// before.
		dialog = new CommonDialog(this, getResources().getString(R.string.lam_resetpasswording_dialog_str));
		dialog.setCancelable(false);
		dialog.show();
	}
	
	/**
	 * The null check makes repeat calls harmless, and clearing the field keeps a later call from
	 * cancelling the same dialog again.
	 */
	public void cancelSubmitDialog(){
		if(dialog != null){
			dialog.cancel();
			dialog = null;
		}
	}
	
	public void onInitialPasswordSuccess(){
		cancelSubmitDialog();
		Map<String,String> data = new HashMap<String,String>();
		data.put("phoneNumber", phone);
		// The "success" transition carries the space-free phone to the next step under
		// "phoneNumber".
		TiFlowControlImpl.instanceControl().nextSetup(this, "success",data);
	}
	
	public void onServerError(String errMsg){
		cancelSubmitDialog();
		// Closes the progress dialog first, so the user sees only the message dialog.
		PromptDialog promptDialog = new PromptDialog(this, "提示", errMsg);
		promptDialog.show();
	}
	
	public void onNetworkError(String errMsg){
		// Network errors use the same dialog as server errors.
		onServerError(errMsg);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			String flowName = TiFlowControlImpl.instanceControl().getCurrentFlowName();
			ExpandBusinessContext context = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);
			// In the register flow with an `ExpandBusinessContext`, back ends the whole flow, like
			// the close icon but without its confirmation. Otherwise it steps back; either way the
			// key is consumed.
			if(flowName.equals("seb_register_flow") && context!=null){
				TiFlowControlImpl.instanceControl().nextSetup(this, "finish");
			}else{
				TiFlowControlImpl.instanceControl().previousSetup(this);
			}
			return true;
		}
		// Keys other than back go to the default handling.
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Returns the phone with spaces removed, or null when no source provided one.
	 */
	public String getPhone() {
		return phone;
	}
	
}
