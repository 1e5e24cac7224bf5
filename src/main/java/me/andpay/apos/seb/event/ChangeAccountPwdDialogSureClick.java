/*
 * Handles the confirm button of a password dialog on the user detail screen. The constructor takes
 * the password field from the dialog and the user name from the "login_user" app-context
 * attribute, and installs a non-cancelable progress dialog on the activity. onClick submits an
 * asynchronous password check, hides the password dialog and shows the progress dialog. The inner
 * callback reads "checkResult" and "errorMsg" from the result. On success it passes the typed
 * password to the activity method chosen by clickType. On failure it shows an error prompt whose
 * button reopens the password dialog. After a network error it repeats the whole submission.
 */
package me.andpay.apos.seb.event;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.common.bug.AfterProcessWithErrorHandler;
import me.andpay.apos.common.contextdata.LoginUserInfo;
import me.andpay.apos.lam.form.UserLoginForm;
import me.andpay.apos.scm.activity.ScmUserDetailActivity;
import me.andpay.apos.trm.TrmProvider;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class ChangeAccountPwdDialogSureClick implements View.OnClickListener {
	
	private Dialog pwdDialog = null;
	private EditText password = null;
	private String userid = null;
	private ScmUserDetailActivity scmUserDetailActivity;

	public ChangeAccountPwdDialogSureClick(Dialog pwdDialog , ScmUserDetailActivity scmUserDetailActivity){
		this.password = (EditText) pwdDialog.findViewById(R.id.trm_refund_dialog_pwd_ev);
		this.userid = ((LoginUserInfo) scmUserDetailActivity.getAppContext().getAttribute("login_user")).getUserName();
		this.scmUserDetailActivity = scmUserDetailActivity;
		// The progress dialog is stored on the activity so the callback below can cancel the same
		// instance.
		this.scmUserDetailActivity.dialog = new CommonDialog(this.scmUserDetailActivity, 
    			this.scmUserDetailActivity.getResources().getString(R.string.com_progress_prompt_str));
    	this.scmUserDetailActivity.dialog.setCancelable(false);
		this.pwdDialog = pwdDialog;
	}
	
	@Override
	public void onClick(View v) {//点击确定以后的操作
		// Publishes a click event keyed by the activity class name and "dialogSureBtn" before any
		// work is done.
		EventPublisherManager.getInstance().publishViewOnClickEvent(this.scmUserDetailActivity.getClass().getName(), "dialogSureBtn");
		String pwd = password.getText().toString();
		FormBean bean = new FormBean();
		UserLoginForm form = new UserLoginForm();
		form.setPassword(pwd);
		form.setUserName(userid);
		bean.setData(form);
		bean.setDomain(TrmProvider.TRM_DOMAIN_CHECKPASSWORD);
		bean.setAction(TrmProvider.TRM_ACTION_CHECKPASSWORD);
		bean.setFormName("loginUserForm");

		// The request is opened, given its callback and only then submitted, so the callback is in
		// place before the async call starts.
		EventRequest request = this.scmUserDetailActivity.generateSubmitRequest(this.scmUserDetailActivity);
		request.open(bean, EventRequest.Pattern.async);

		request.callBack(new RefundPwdCallBack(this.scmUserDetailActivity));

		request.submit();
		// The password dialog is only dismissed, not cleared, so the password field is read again
		// later in loginSuccess.
		pwdDialog.dismiss();
		this.scmUserDetailActivity.dialog.show();
	}
	class RefundPwdCallBack extends AfterProcessWithErrorHandler {

		public RefundPwdCallBack(Activity activity) {
			super(activity);
		}

		@Override
		public void afterRequest(ModelAndView modelAndView) {
			boolean loginResult = (Boolean) modelAndView
					.getValue("checkResult");
			String errorMsg = (String) modelAndView.getValue("errorMsg");

			if (loginResult) {
				loginSuccess();
			} else {
				loginFaild(errorMsg);
			}
		}

		@Override
		protected void refreshAfterNetworkError() {
			scmUserDetailActivity.dialog.cancel();
			// Repeats the whole submission with a null view; onClick never reads its view
			// argument.
			ChangeAccountPwdDialogSureClick.this.onClick(null);
		}
		public void loginSuccess() {
			scmUserDetailActivity.dialog.cancel();
			// clickType selects which change flow receives the checked password; an unmatched
			// value only cancels the progress dialog.
			if("account".equals(scmUserDetailActivity.clickType)){//结算卡信息验证密码转换
				String pwd = password.getText().toString();
				scmUserDetailActivity.prepareBanksInfo(pwd);
			}else if("phone".equals(scmUserDetailActivity.clickType)){//手机号码验证密码转换
				String pwd = password.getText().toString();
				scmUserDetailActivity.startChangePhone(pwd);
			}else if("shopname".equals(scmUserDetailActivity.clickType)){//账单名称验证密码转换
				String pwd = password.getText().toString();
				scmUserDetailActivity.startBillChange(pwd);
			}else if("address".equals(scmUserDetailActivity.clickType)){//地址验证密码转换
				String pwd = password.getText().toString();
				scmUserDetailActivity.startAddressChange(pwd);
			}

		}

		public void loginFaild(String errorMsg) {
			scmUserDetailActivity.dialog.cancel();
			final PromptDialog pdialog = new PromptDialog(activity, activity
					.getApplicationContext().getResources()
					.getString(R.string.com_check_error_str), errorMsg);
			pdialog.setSureButtonOnclickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pdialog.dismiss();
					// Brings the password dialog back so the user can retry.
					pwdDialog.show();
				}
			});
			pdialog.show();

		}
	}
}
