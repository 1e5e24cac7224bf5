/*
 * Handles the reply to a personal-information verification request. It reads the
 * VerificationResult stored under "resVerifyPersonInfo" in the returned model and closes the
 * progress dialog. It then either moves the registration screen on to liveness authentication or
 * shows the result's error message in a prompt dialog.
 */
package me.andpay.apos.seb.callback.impl;

import android.app.Activity;

import me.andpay.ac.term.api.base.VerificationResult;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.common.bug.AfterProcessWithErrorHandler;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.seb.activity.RegisterPersonalActivity;
import me.andpay.timobileframework.mvc.ModelAndView;

public class VerifyPersonInfoCallbackImpl extends AfterProcessWithErrorHandler {

    public VerifyPersonInfoCallbackImpl(Activity activity) {
        super(activity);
    }

    @Override
    public void afterRequest(ModelAndView mav) {
        VerificationResult verificationResult = (VerificationResult)mav.getValue("resVerifyPersonInfo");//返回的验证结果对象
        // The dialog is closed before branching, so it is gone on both outcomes.
        ProcessDialogUtil.closeDialog();

        if (verificationResult.isValid()) {
            //通过验证
            verifyPersonInfoSuccess();
        } else {
            new PromptDialog(activity, "温馨提示", verificationResult.getErrorMessage()).show();
        }

    }

    private void verifyPersonInfoSuccess() {
        // The success path needs the activity given to the constructor to be a
        // RegisterPersonalActivity.
        RegisterPersonalActivity registerPersonalActivity = (RegisterPersonalActivity)activity;
        registerPersonalActivity.authLiveness();
    }
}
