/*
 * Handles the confirm tap of a password dialog that gates changing or toggling the gesture
 * password. It sends the entered password and the logged-in user name as an asynchronous
 * check-password request. It then hides the password dialog and shows a non-cancelable progress
 * dialog stored in the activity's dialog field. The inner callback cancels that progress dialog,
 * then either runs the gesture action named in PasswordModel or shows the error and reopens the
 * password dialog. On a network error it retries the whole click.
 */
package me.andpay.apos.scm.event;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.common.bug.AfterProcessWithErrorHandler;
import me.andpay.apos.common.contextdata.LoginUserInfo;
import me.andpay.apos.lam.form.UserLoginForm;
import me.andpay.apos.scm.activity.ScmPasswordSetActivity;
import me.andpay.apos.scm.model.PasswordModel;
import me.andpay.apos.trm.TrmProvider;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class ChangeGesturePwdDialogSureClick implements View.OnClickListener {

    private Dialog pwdDialog = null;

    private EditText password = null;

    private String userid = null;

    private ScmPasswordSetActivity scmPasswordSetActivity;

    private PasswordModel passwordModel;

    /**
     * The constructor replaces the activity's shared dialog field, so this handler and its
     * callback show and cancel the same progress dialog. It must therefore be built before onClick
     * runs.
     */
    public ChangeGesturePwdDialogSureClick(Dialog pwdDialog, ScmPasswordSetActivity scmPasswordSetActivity, PasswordModel passwordModel) {
        password = (EditText) pwdDialog.findViewById(R.id.trm_refund_dialog_pwd_ev);

        LoginUserInfo loginUserInfo = (LoginUserInfo) scmPasswordSetActivity.getAppContext().getAttribute(
                "login_user");
        // The user name is read once here, so every retry sends the same user.
        userid = loginUserInfo.getUserName();

        this.scmPasswordSetActivity = scmPasswordSetActivity;

        this.scmPasswordSetActivity.dialog = new CommonDialog(scmPasswordSetActivity, scmPasswordSetActivity.getResources().getString(
                R.string.com_progress_prompt_str));
        this.scmPasswordSetActivity.dialog.setCancelable(false);

        this.pwdDialog = pwdDialog;

        this.passwordModel = passwordModel;
    }

    @Override
    public void onClick(View clickView) {
        EventPublisherManager.getInstance().publishViewOnClickEvent(scmPasswordSetActivity.getClass().getName(), "dialogSureBtn");
        // The password is read at click time, so a retry picks up whatever the field holds then.
        String pwd = this.password.getText().toString();

		FormBean formBean = new FormBean();
		UserLoginForm userLoginForm = new UserLoginForm();
		userLoginForm.setPassword(pwd);
		userLoginForm.setUserName(userid);
		formBean.setData(userLoginForm);
		formBean.setDomain(TrmProvider.TRM_DOMAIN_CHECKPASSWORD);
		formBean.setAction(TrmProvider.TRM_ACTION_CHECKPASSWORD);
		formBean.setFormName("loginUserForm");

        // The callback is registered before submit so the asynchronous reply reaches
        // RefundPwdCallBack.
        EventRequest eventRequest = scmPasswordSetActivity.generateSubmitRequest(scmPasswordSetActivity);
        eventRequest.open(formBean, EventRequest.Pattern.async);
        eventRequest.callBack(new RefundPwdCallBack(scmPasswordSetActivity));
        eventRequest.submit();

        // The password dialog is dismissed rather than discarded, which lets loginFaild show the
        // same instance again.
        pwdDialog.dismiss();
        this.scmPasswordSetActivity.dialog.show();
    }

    class RefundPwdCallBack extends AfterProcessWithErrorHandler {

        public RefundPwdCallBack(Activity activity) {
            super(activity);
        }

        @Override
        public void afterRequest(ModelAndView modelAndView) {
            // The reply carries checkResult as a Boolean and errorMsg as the text published and
            // shown on failure.
            boolean loginResult = (Boolean) modelAndView.getValue("checkResult");
            String errorMsg = (String) modelAndView.getValue("errorMsg");
            if (loginResult) {
                this.loginSuccess();
            } else {
                Map<String, String> paraMap = new HashMap<String, String>();
                paraMap.put("errorMsg", errorMsg);
                EventPublisherManager.getInstance().publishOriginalEvent("u_check_password_field", paraMap);
                this.loginFaild(errorMsg);
            }
        }

        @Override
        protected void refreshAfterNetworkError() {

            scmPasswordSetActivity.dialog.cancel();
            // The retry passes null, which onClick accepts because it never reads its view
            // argument.
            ChangeGesturePwdDialogSureClick.this.onClick(null);
        }

        public void loginSuccess() {

            scmPasswordSetActivity.dialog.cancel();

            // Any action other than changeGesture or openGesture only closes the progress dialog.
            if ("changeGesture".equals(passwordModel.getAction())) {

                scmPasswordSetActivity.onChangeGesture(passwordModel);

            } else if ("openGesture".equals(passwordModel.getAction())) {
                scmPasswordSetActivity.onTurnOnOrOffGesture(passwordModel);
            }

        }

        public void loginFaild(String detail) {

            scmPasswordSetActivity.dialog.cancel();

            final PromptDialog pdialog = new PromptDialog(activity, activity.getApplicationContext().getResources()
                    .getString(R.string.com_check_error_str), detail);

            pdialog.setSureButtonOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickView) {
                    pdialog.dismiss();

                    // After the error prompt is acknowledged, the original password dialog
                    // reappears so the user can try again.
                    pwdDialog.show();
                }
            });

            pdialog.show();
        }
    }

}
