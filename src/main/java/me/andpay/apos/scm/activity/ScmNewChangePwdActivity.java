/*
 * Lets a terminal user change the login password or, from here, request a verification code for
 * the forgotten-password path. changePwd reads the three trimmed inputs and rejects mismatched new
 * passwords locally. Otherwise it submits an asynchronous "changePassword" request to
 * "/scm/newChangePassword.action"; changeSuccess and changeFaild show the outcome.
 * getVerificationCode sends "sendTermChangePasswordCode" to the same action, and each
 * sendVerifyCode method opens ScmNewForgetPwdActivity with the seconds left on a 60-second resend
 * countdown kept in defaultCountDown. A RESULT_OK return from that page closes this one too.
 */
package me.andpay.apos.scm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import me.andpay.ac.term.api.auth.ChangePasswordRequest;
import me.andpay.apos.R;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.lam.help.OfficeTranslatorHelp;
import me.andpay.apos.scm.callback.impl.ChangePasswordCallbackImpl;
import me.andpay.apos.scm.callback.impl.ForgetPasswordCallbackImpl;
import me.andpay.apos.scm.event.NewChangePwdEventControl;
import me.andpay.apos.scm.event.NewPwdTextChangeEventController;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.util.DateUtil;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * <p><b>修改密码</b></p>
 *
 * <1>修改密码</br>
 * 
 */
@ContentView(R.layout.scm_new_change_pwd_layout)
public class ScmNewChangePwdActivity extends AposBaseActivity {
	
	/** 页面标题控件 */
	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;

	/** 旧密码输入框 */
	@EventDelegate(delegate = "addTextChangedListener", delegateClass = TextWatcher.class, toEventController = NewPwdTextChangeEventController.class)
	@InjectView(R.id.lam_old_password_edit)
	public EditText oldPwd;

	/** 新密码输入框 */
	@EventDelegate(delegate = "addTextChangedListener", delegateClass = TextWatcher.class, toEventController = NewPwdTextChangeEventController.class)
	@InjectView(R.id.lam_new_password_edit)
	public EditText newPwd;

	/** 重复新密码输入框 */
	@EventDelegate(delegate = "addTextChangedListener", delegateClass = TextWatcher.class, toEventController = NewPwdTextChangeEventController.class)
	@InjectView(R.id.lam_repeat_password_edit)
	public EditText repeatPwd;

	/** 新密码描述 */
	@InjectView(R.id.scm_pwd_desc_tv)
	private TextView pwdDescTv;

	/** 点击确定按钮 */
	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = NewChangePwdEventControl.class)
	@InjectView(R.id.scm_pwd_sure_btn)
	private Button sureButton;

	/** 忘记密码按钮 */
	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = NewChangePwdEventControl.class)
	@InjectView(R.id.lam_forget_password_tv)
	private TextView forgetPwdTv;

	/** 忘记密码Activity请求码 */
	private static final int FORGET_PWD_REQUEST = 1001;

	/** 重发验证码倒计时间 */
	private int defaultCountDown = 60;

	/** 重发验证码携带的倒计时时间 */
	public static final String COUNT_DOWN_TAG = "countDownTag";

	/** 重发验证码倒计时计时器 */
	private CountDownTimer cdTimer = new CountDownTimer(60 * 1000, 1000) {

		// Ticks about once a second over 60 s. The cast applies before the division, so 35000 ms
		// left gives 35000 / 1000 = 35 seconds, which the next forgetPwd call passes on.
		public void onTick(long millisUntilFinished) {
			defaultCountDown = (int) millisUntilFinished / 1000;
		}

		public void onFinish() {
			// Resets to the full 60, so a later opening of the forgot page receives a fresh value.
			defaultCountDown = 60;
			cdTimer.cancel();
		}
	};

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		oldPwd.requestFocus();
		initTitleBar();
		initView();
	}

	/**
	 * 初始化页面上涉及到的控件</br>
	 * 
	 * <1>新密码格式描述设置</br>
	 */
	private void initView() {
		// 读取密码校验描述，为空使用默认
		String pwdRegex = OfficeTranslatorHelp.getOfficeValue(
				OfficeTranslatorHelp.getOfficeTranslator(this), "pwdLimitDesc",
				"密码长度6~20位，必须包含大小写字母和数字");
		pwdDescTv.setText(pwdRegex);
	}

	/**
	 * 初始化TitleBar
	 */
	private void initTitleBar() {
		View.OnClickListener leftOperation = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ScmNewChangePwdActivity.this.finish();
			}
		};
		titleBar.setTitle("修改密码");
		titleBar.setLeftOperationBack("返回", leftOperation);
	}
	
	/**
	 * 修改密码
	 */
	public void changePwd() {
		// Trimming means leading or trailing spaces never count toward the match. The old password
		// is not compared with anything here.
		String oldAesPwd = getOldPwd().getText().toString().trim();
		String newPwd = getNewPwd().getText().toString().trim();
		String newRepeatPwd = getRepeatPwd().getText().toString().trim();
		// For example, "Abc123" against "Abc1234" differs, so a dialog appears and no request is
		// sent.
		if (!newPwd.equals(newRepeatPwd)) {
			showPromptDialog("两次输入的新密码不一致，请重新输入");
		} else {
			ChangePasswordRequest termChangePassord = new ChangePasswordRequest();
			termChangePassord.setOldPwd(oldAesPwd);
			termChangePassord.setPassword(newPwd);

			EventRequest eventRequest = generateSubmitRequest(this);
			eventRequest.open("/scm/newChangePassword.action",
					"changePassword", EventRequest.Pattern.async);
			// The request object travels in the submit data under the key "changePasswordParam".
			eventRequest.getSubmitData().put("changePasswordParam",
					termChangePassord);
			eventRequest.callBack(new ChangePasswordCallbackImpl(this));
			eventRequest.submit();
		}
	}

	/**
	 * 修改密码成功</br>
	 * 
	 * <1>刷新自动登录开始时间</br>
	 * <2>弹出提示框，提示修改成功</br>
	 * 
	 */
	public void changeSuccess() {
		// The new auto-login start time is stored before the dialog, so it is updated even if the
		// user never taps the button.
		getAppConfig().setAttribute("autologin_start_time",
				DateUtil.getCurrentTime());
		final PromptDialog pDialog = new PromptDialog(this, null, getResources()
				.getString(R.string.lam_change_password_success_str));
		pDialog.setSureButtonOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing first closes the dialog window before its activity finishes.
				pDialog.dismiss();
				ScmNewChangePwdActivity.this.finish();
			}
		});
		pDialog.show();
	}

	/**
	 * 修改密码错误</br>
	 * 
	 * <1>弹出错误信息的提示框</br>
	 * 
	 */
	public void changeFaild(String errorMessage) {
		// A null or empty message shows no dialog and leaves the screen as it is.
		if (StringUtil.isNotEmpty(errorMessage)) {
			showPromptDialog(errorMessage);
		}
	}

	/**
	 * 忘记密码点击事件</br>
	 * 
	 * <1>进入新忘记密码页面</br>
	 * 
	 */
	public void forgetPwd() {
		Intent intent = new Intent();
		intent.setClass(this, ScmNewForgetPwdActivity.class);
		// Passes the seconds still left on the resend wait, which is 60 while the timer is idle.
		intent.putExtra(COUNT_DOWN_TAG, defaultCountDown);
		startActivityForResult(intent, FORGET_PWD_REQUEST);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 在忘记密码界面中点击修改密码返回后，需要把密码界面也关闭
		if (RESULT_OK != resultCode) {
			return;
		}	
		if (requestCode == FORGET_PWD_REQUEST) {
			this.finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown so its callbacks do not keep running after the page is gone.
		cdTimer.cancel();
		super.onDestroy();
	}

	/**
	 * 获取旧密码输入框
	 * 
	 */
	public EditText getOldPwd() {
		return oldPwd;
	}

	/**
	 * 获取新密码输入框
	 * 
	 */
	public EditText getNewPwd() {
		return newPwd;
	}

	/**
	 * 获取新密码再次输入框
	 * 
	 */
	public EditText getRepeatPwd() {
		return repeatPwd;
	}

	/**
	 * 获取确定按钮
	 * 
	 */
	public Button getSureButton() {
		return sureButton;
	}

	/**
	 * 返回键关闭当前页面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void getVerificationCode() {
		EventRequest sendTermChgPwdCodeRequest = generateSubmitRequest(this);
		sendTermChgPwdCodeRequest.open("/scm/newChangePassword.action",
				"sendTermChangePasswordCode", EventRequest.Pattern.async);
		sendTermChgPwdCodeRequest
				.callBack(new ForgetPasswordCallbackImpl(this));
		sendTermChgPwdCodeRequest.submit();
	}

	public void sendVerifyCodeSuccess() {
		// forgetPwd runs before start, so the first successful request passes 60, and the
		// countdown then runs in the background.
		forgetPwd();
		cdTimer.start();
	}

	public void sendVerifyCodeFrequent() {
		// Opens the page without restarting the timer, so a running countdown keeps its remaining
		// seconds.
		forgetPwd();
	}

	public void sendVerifyCodeFailed(String errorMsg) {
		// A failed send still opens the page and starts the countdown, the same as a success.
		forgetPwd();
		cdTimer.start();
	}

	/**
	 * Not cancelable, so the back key and taps outside do not close it.
	 */
	private void showPromptDialog(String content) {
		PromptDialog dialog = new PromptDialog(this, "温馨提示", content);
		dialog.setCancelable(false);
		dialog.setSureButtonTextColor("#ff2e74e6");
		dialog.show();
	}
}
