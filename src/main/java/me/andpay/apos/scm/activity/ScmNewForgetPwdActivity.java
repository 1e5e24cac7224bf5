/*
 * Drives the forgot-password screen: it shows the phone number stored under "login_his_user",
 * starts a countdown on the SMS-code button, and collects a code plus a new password typed twice.
 * The EventDelegate annotations route button clicks to NewForgetPwdEventControl and text changes
 * to NewForgetPwdTextChangeEventController. getVerificationCode and resetPwd each submit an async
 * request to /scm/newChangePassword.action, with this activity passed to the callback object.
 * changeSuccess and changeFaild are public entry points for showing the outcome.
 */
package me.andpay.apos.scm.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

import me.andpay.ac.term.api.auth.ChangePasswordRequest;
import me.andpay.apos.R;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.TiTimeButton;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.util.ActivityUtil;
import me.andpay.apos.lam.help.OfficeTranslatorHelp;
import me.andpay.apos.scm.callback.impl.ChangePasswordCallbackImpl;
import me.andpay.apos.scm.callback.impl.ForgetPasswordCallbackImpl;
import me.andpay.apos.scm.event.NewForgetPwdEventControl;
import me.andpay.apos.scm.event.NewForgetPwdTextChangeEventController;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.util.DateUtil;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.scm_new_forget_pwd_layout)
public class ScmNewForgetPwdActivity extends AposBaseActivity {

	

	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;
	
	/** 获取短信验证码 */
	@EventDelegate(delegateClass=View.OnClickListener.class,toEventController=NewForgetPwdEventControl.class)
	@InjectView(R.id.lam_verification_code_get_btn)
	public TiTimeButton lam_verification_code_get_btn;
	
	/**
	 * 确定按钮
	 */
	@EventDelegate(delegateClass=View.OnClickListener.class,toEventController=NewForgetPwdEventControl.class)
	@InjectView(R.id.scm_pwd_sure_btn)
	public Button sureButton;
	
	@InjectView(R.id.scm_pwd_limit_desc_tv)
	private TextView pwdLimitDescTv;
	
	/** 短信验证码 */
	@EventDelegate(delegate="addTextChangedListener",delegateClass=TextWatcher.class,toEventController=NewForgetPwdTextChangeEventController.class)
	@InjectView(R.id.lam_verification_code_edit)
	public EditText verifyCodeEt; 
	
	@InjectView(R.id.lam_send_phone_tv)
	private TextView sendPhoneTipTv;
	
	/** 新密码*/
	@EventDelegate(delegate="addTextChangedListener",delegateClass=TextWatcher.class,toEventController=NewForgetPwdTextChangeEventController.class)
	@InjectView(R.id.lam_new_password_edit)
	public EditText newPwdEt;
	
	/** 重复新密码*/
	@EventDelegate(delegate="addTextChangedListener",delegateClass=TextWatcher.class,toEventController=NewForgetPwdTextChangeEventController.class)
	@InjectView(R.id.lam_repeat_password_edit)
	public EditText repeatPwdEt; 
	
	
	/** 联系我们*/
	@EventDelegate(delegateClass=View.OnClickListener.class,toEventController=NewForgetPwdEventControl.class)
	@InjectView(R.id.lam_contact_us_lay)
	private LinearLayout contactUsLay;
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		// Puts the cursor in the code field first, since a code has just been sent when this
		// screen opens.
		verifyCodeEt.requestFocus();
        initTitleBar();	
        
        // Must run before any call to getVerificationCode, because it fills phone, and that method
        // does nothing while phone is blank.
        initVerifyCode();
        
        initView();
	}
	
	private void initView(){
		Map<String, String> help = OfficeTranslatorHelp.getOfficeTranslator(this);
		String limitDesc = OfficeTranslatorHelp.getOfficeValue(help, "pwdLimitDesc", "密码长度6~20位，必须包含大小写字母和数字");
		pwdLimitDescTv.setText(limitDesc);
	}
	
	/**
	 * Phone number read from app config in initVerifyCode; a blank value makes getVerificationCode
	 * return without sending anything.
	 */
	public String phone;
	/**
	 * Count passed to the button's startTimer; it stays 60 unless the launching intent carries
	 * "countDownTag".
	 */
	private int defaultCountDown = 60;
	/** 
	 * 显示接收验证码的手机号，启动倒计时，倒计时结束后可重新获取验证码
	 */
	private void initVerifyCode(){
		
		phone = (String) this.getAppConfig().getAttribute("login_his_user");
		// Appends the number to the tip text that is already in the layout rather than replacing
		// it.
		sendPhoneTipTv.setText(sendPhoneTipTv.getText()+phone);
		
		if(getIntent()!= null&& getIntent().hasExtra("countDownTag")){
			defaultCountDown = getIntent().getIntExtra("countDownTag", 60);
		}

		// The button stays disabled until the timer fires onTimeout, so a new code cannot be
		// requested during the countdown.
		this.lam_verification_code_get_btn.setEnabled(false);
		this.lam_verification_code_get_btn.setOnTimeoutListener(new TiTimeButton.OnTimeoutListener(){
			public void onTimeout() {
				Activity activity = ScmNewForgetPwdActivity.this;
				// Skips the UI update if the activity is no longer active when the timer ends.
				boolean active = ActivityUtil.isActive(activity);
			    if ( ! active ){
			        return ;
			    }
			    lam_verification_code_get_btn.setEnabled(true);
				lam_verification_code_get_btn.setText(getResources().getString(R.string.lam_verification_code_get_str));
			}
			
		});
		this.lam_verification_code_get_btn.startTimer(defaultCountDown);
		
	}

	    
	/**
	 * 初始化标题栏
	 */
	private void initTitleBar(){
		View.OnClickListener backListener = new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				ScmNewForgetPwdActivity.this.finish();
			}
		};
		this.titleBar.setTitle("忘记密码");
        this.titleBar.setLeftOperationBack("返回", backListener);
	}
	
	
	/**
	 * 获取短信验证码
	 */
	public void getVerificationCode(){
		if(StringUtil.isBlank(phone)){
			return;
		}
		
		// The request is async, so the result arrives through ForgetPasswordCallbackImpl rather
		// than as a return value.
		EventRequest request = this.generateSubmitRequest(this);
		request.open("/scm/newChangePassword.action","sendTermChangePasswordCode",EventRequest.Pattern.async);
		request.callBack(new ForgetPasswordCallbackImpl(this));
		request.submit();
	}

	/**
	 * 重置密码
	 */
	public void resetPwd(){

		String verifyCode = verifyCodeEt.getText().toString().trim();
		String resetPassword = newPwdEt.getText().toString().trim();
		String resetPasswordRep = repeatPwdEt.getText().toString().trim();
		// Both entries are trimmed before comparing, so "abc1 " and "abc1" count as equal. Only
		// this mismatch is checked here; the length and character rule in pwdLimitDesc is only
		// displayed.
		if(!resetPassword.equals(resetPasswordRep)){
			showPromptDialog("两次输入的新密码不一致，请重新输入");
			return;
		}
		ChangePasswordRequest changePasswordRequest = new ChangePasswordRequest();
		changePasswordRequest.setAuthCode(verifyCode);
		changePasswordRequest.setPassword(resetPassword);
		
		EventRequest request = this.generateSubmitRequest(this);
		request.open("/scm/newChangePassword.action","changePassword",EventRequest.Pattern.async);
		// The request object travels in the submit data under the key "changePasswordParam".
		request.getSubmitData().put("changePasswordParam", changePasswordRequest);
		request.callBack(new ChangePasswordCallbackImpl(this));
		request.submit();
	}
	
	/**
	 * 修改密码成功
	 */
	public void changeSuccess(){
		
		// 需要更新最近一次登录时间
		this.getAppConfig().setAttribute("autologin_start_time", DateUtil.getCurrentTime());
		
		final PromptDialog pDialog = new PromptDialog(this,null,getResources().getString(R.string.lam_change_password_success_str));
		pDialog.setSureButtonOnclickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				pDialog.dismiss();
				//返回上一页面
				ScmNewForgetPwdActivity.this.setResult(RESULT_OK);
				ScmNewForgetPwdActivity.this.finish();
			}
		});
		
		pDialog.show();
	}
	
	/**
	 * 修改密码失败
	 */
	public void changeFaild(String msg){
		// A null or empty message shows nothing.
		if(StringUtil.isNotEmpty(msg)){
			showPromptDialog(msg);
		}
	}
	
	/**
	 * 显示提示对话框
	 * @param msg 提示内容
	 */
	private void showPromptDialog(String msg){
		PromptDialog sureDialog = new PromptDialog(this,"温馨提示",msg);
		// The dialog cannot be dismissed with Back and must be closed with its button.
		sureDialog.setCancelable(false);
		sureDialog.setSureButtonTextColor("#ff2e74e6");
		sureDialog.show();
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode){
			// Back finishes without calling setResult, so the caller gets the default cancelled
			// result. Returning true consumes the key.
			case KeyEvent.KEYCODE_BACK:
				ScmNewForgetPwdActivity.this.finish();
				break;
			default:
				return super.onKeyDown(keyCode, event);
		};
	
		return true;
		
	}
}
