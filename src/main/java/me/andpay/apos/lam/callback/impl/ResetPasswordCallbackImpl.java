/*
 * Drives both the forgot-password and the registration wizards, one step screen at a time. The
 * constructor receives a step constant and the activity for that step. It casts and stores the
 * activity in the one field matching the step, and keeps the step for later. resetSuccess,
 * resetFaild and networkError each switch on that same step, so every branch uses only the field
 * the constructor filled. Success branches cancel the screen's progress dialog and advance the
 * flow with TiFlowControlImpl.nextSetup, passing the values later screens need. Failure branches
 * cancel the dialog and show the message in an untitled PromptDialog.
 */
package me.andpay.apos.lam.callback.impl;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.R;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.lam.activity.InputIdCardNumberActivity;
import me.andpay.apos.lam.activity.InputPhoneNumberActivity;
import me.andpay.apos.lam.activity.SetNewPasswordActivity;
import me.andpay.apos.lam.activity.UserLoginActivity;
import me.andpay.apos.lam.activity.VerificationCodeActivity;
import me.andpay.apos.lam.callback.ResetPasswordCallback;
import me.andpay.apos.lam.form.ResetPasswordForm;
import me.andpay.apos.tam.activity.SignActivity;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.mvc.support.TiActivity;

@CallBackHandler
public class ResetPasswordCallbackImpl implements ResetPasswordCallback {

    /**
     * The phone-entry activity, shared by ResetPasswordStep.VerifyPhone and
     * RegisterStep.ApplePhone.
     */
    private InputPhoneNumberActivity applyPhoneActivity;

    /**
     * The code-entry activity, shared by the VerifyCode step of both flows.
     */
    private VerificationCodeActivity verifyCodeActivity;

    private InputIdCardNumberActivity verifyIdActivity;

    private SetNewPasswordActivity resetPasswordActivity;

    private SignActivity signActivity;

    /**
     * Holds one constant from ResetPasswordStep (0 to 3) or RegisterStep (10 to 13). Because the
     * two ranges do not overlap, one switch can hold both sets of labels.
     */
    private int step;

    private TiActivity commonActivity;

    /**
     * The activity must be the type matching curStep, or the cast throws ClassCastException. For
     * example, curStep 12 stores a VerificationCodeActivity in verifyCodeActivity. Any value
     * without a case leaves every step field null, and the later switches then take no action,
     * since they have no default that touches them.
     */
    public ResetPasswordCallbackImpl(TiActivity activity, int curStep) {
        switch (curStep) {
            case ResetPasswordStep.VerifyPhone:
                applyPhoneActivity = (InputPhoneNumberActivity) activity;
                break;
            case ResetPasswordStep.VerifyCode:
                verifyCodeActivity = (VerificationCodeActivity) activity;
                break;
            case ResetPasswordStep.VerifyId:
                verifyIdActivity = (InputIdCardNumberActivity) activity;
                break;
            case ResetPasswordStep.ResetPassword:
                resetPasswordActivity = (SetNewPasswordActivity) activity;
                break;
            case RegisterStep.ApplePhone:
                applyPhoneActivity = (InputPhoneNumberActivity) activity;
                break;
            case RegisterStep.VerifyCode:
                verifyCodeActivity = (VerificationCodeActivity) activity;
                break;
            case RegisterStep.Sign:
                signActivity = (SignActivity) activity;
                break;
            case RegisterStep.InitPassword:
                resetPasswordActivity = (SetNewPasswordActivity) activity;
        }

        this.step = curStep;
        // commonActivity is always set, so verifyCodeSendSuccess works for any step.
        this.commonActivity = activity;
    }

    @Override
    public void resetSuccess(ResetPasswordForm form) {
        switch (step) {
            case ResetPasswordStep.VerifyPhone:
                if (applyPhoneActivity.dialog != null) {
                    applyPhoneActivity.dialog.cancel();
                }
                Map<String, String> param = new HashMap<String, String>();
                param.put("phoneNumber", form.getPhoneNumber());
                // InputFlowType carries the screen's own input type, so the next step knows which
                // flow it belongs to.
                param.put("InputFlowType", applyPhoneActivity.inputType);
                TiFlowControlImpl.instanceControl().nextSetup(applyPhoneActivity,"success",param);

                break;
            case ResetPasswordStep.VerifyCode:
                if (verifyCodeActivity.dialog != null) {
                    verifyCodeActivity.dialog.cancel();
                }

                if (verifyCodeActivity.lam_verification_code_get_btn != null) {
                    // The get-code button may be absent, hence the null guard.
                    verifyCodeActivity.lam_verification_code_get_btn.startTimer(1);
                }

                Map<String, String> param1 ;
                // A real-name user takes the "success" transition. Otherwise "success2" is taken,
                // and lamRealName is added, which in that branch is always the string "false".
                if (form.isRealName()) {
                    param1 = new HashMap<String, String>();
                    param1.put("phoneNumber",form.getPhoneNumber());
                    param1.put("verificationCode",form.getVerificationCode());
                    param1.put("InputFlowType",verifyCodeActivity.inputType);
                    TiFlowControlImpl.instanceControl().nextSetup(verifyCodeActivity, "success",param1);
                } else {
                    param1 = new HashMap<String, String>();
                    param1.put("phoneNumber",form.getPhoneNumber());
                    param1.put("verificationCode",form.getVerificationCode());
                    param1.put("lamRealName",String.valueOf(form.isRealName()));
                    param1.put("InputFlowType",verifyCodeActivity.inputType);
                    TiFlowControlImpl.instanceControl()
                                 .nextSetup(verifyCodeActivity, "success2",param1);
                }
                break;
            case ResetPasswordStep.VerifyId:
                if (verifyIdActivity.dialog != null) {
                    verifyIdActivity.dialog.cancel();
                }
                Map<String, String> param2 = new HashMap<String, String>();
                param2.put("phoneNumber", form.getPhoneNumber());
                param2.put("verificationCode", form.getVerificationCode());
                param2.put("idCardNumber", form.getIdCardNumber());
                // Unlike the other steps, this one passes a fixed flow type instead of the
                // activity's inputType.
                param2.put("InputFlowType","forget_password");
                TiFlowControlImpl.instanceControl().nextSetup(verifyIdActivity, "success",param2);
                break;

            case ResetPasswordStep.ResetPassword:
                if (resetPasswordActivity.dialog != null) {
                    resetPasswordActivity.dialog.cancel();
                }
                Map<String, String> param3 = new HashMap<String, String>();
                param3.put("InputFlowType",resetPasswordActivity.inputType);
                // The phone number comes from the activity rather than the form.
                param3.put("phoneNumber",resetPasswordActivity.getPhone());
                TiFlowControlImpl.instanceControl().nextSetup(resetPasswordActivity, "success",param3);
                break;
            case RegisterStep.ApplePhone:
                if (applyPhoneActivity.dialog != null) {
                    applyPhoneActivity.dialog.cancel();
                }
                Map<String, String> param4 = new HashMap<String, String>();
                param4.put("phoneNumber", form.getPhoneNumber());

                // Three outcomes are possible. A non-null item advances with "success". Otherwise,
                // needSetPassword advances with "success2". If neither holds, a dialog offers to
                // go to login.
                if (form.getItem() != null) {
                    param4.put("InputFlowType",applyPhoneActivity.inputType);
                    TiFlowControlImpl.instanceControl().nextSetup(applyPhoneActivity, "success",param4);
                } else {
                    if (form.isNeedSetPassword()) {
                        param4.put("InputFlowType", applyPhoneActivity.inputType);

                        TiFlowControlImpl.instanceControl().nextSetup(applyPhoneActivity, "success2",param4);
                    } else {
                        OperationDialog dialog = new OperationDialog(
                                applyPhoneActivity,
                                applyPhoneActivity.getResources().getString(
                                        R.string.com_show_str),
                                applyPhoneActivity.getResources().getString(
                                        R.string.lam_complete_setpassword_has_exist_str),
                                applyPhoneActivity.getResources().getString(
                                        R.string.lam_login_title_str), null,
                                true);

                        // The final locals let the anonymous listeners reach the activity and the
                        // dialog.
                        final Activity inActivity = applyPhoneActivity;
                        final OperationDialog dialog2 = dialog;
                        dialog.setSureButtonOnclickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog2.dismiss();
                                Intent intent = new Intent(inActivity,
                                        UserLoginActivity.class);
                                // UserLoginActivity is started before the flow receives "finish",
                                // so the login screen is the next thing shown.
                                inActivity.startActivity(intent);
                                TiFlowControlImpl.instanceControl()
                                        .nextSetup(inActivity, "finish");
                            }
                        });

                        dialog.setCancelButtonOnclickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog2.dismiss();
                            }
                        });
                        dialog.show();
                    }
                }
                break;
            case RegisterStep.VerifyCode:
                if (verifyCodeActivity.dialog != null) {
                    verifyCodeActivity.dialog.cancel();
                }

                if (verifyCodeActivity.lam_verification_code_get_btn != null) {
                    verifyCodeActivity.lam_verification_code_get_btn.startTimer(1);
                }

                Map<String, String> param5 = new HashMap<String, String>();
                // Phone and code are put in the map before branching, because both transitions
                // carry them.
                param5.put("phoneNumber",form.getPhoneNumber());
                param5.put("verificationCode",form.getVerificationCode());
                if (form.isRealName()) {
                    param5.put("InputFlowType",verifyCodeActivity.inputType);
                    TiFlowControlImpl.instanceControl().nextSetup(verifyCodeActivity, "success",param5);
                } else {
                    // Reached only when isRealName() is false, so this is always "false".
                    param5.put("lamRealName",String.valueOf(form.isRealName()));
                    param5.put("InputFlowType",verifyCodeActivity.inputType);
                    TiFlowControlImpl.instanceControl()
                                 .nextSetup(verifyCodeActivity, "success2",param5);
                }
                break;
            case RegisterStep.Sign:

                break;
            // Registration's password step sends the same parameters as the reset-password step.
            case RegisterStep.InitPassword:
                if (resetPasswordActivity.dialog != null) {
                    resetPasswordActivity.dialog.cancel();
                }
                Map<String, String> param7 = new HashMap<String, String>();
                param7.put("InputFlowType",resetPasswordActivity.inputType);
                param7.put("phoneNumber",resetPasswordActivity.getPhone());
                TiFlowControlImpl.instanceControl().nextSetup(resetPasswordActivity, "success",param7);
        }
    }

    @Override
    public void verifyCodeSendSuccess() {
        // A centered toast uses the application context, so it does not depend on which step field
        // was set.
        ToastTools.centerToast(commonActivity.getApplicationContext(),
                commonActivity.getResources().getString(
                        R.string.lam_verification_code_send_success_str));
    }

    @Override
    public void resetFaild(String message) {
        PromptDialog dialog;

        switch (step) {
            case ResetPasswordStep.VerifyPhone:
                if (applyPhoneActivity.dialog != null) {
                    applyPhoneActivity.dialog.cancel();
                }
                dialog =
                        new PromptDialog(applyPhoneActivity, null, message);
                dialog.show();
                break;
            case ResetPasswordStep.VerifyCode:
            // Both flows' code steps share this branch. It also empties the code input so the user
            // can type a new code.
            case RegisterStep.VerifyCode:
                if (verifyCodeActivity.dialog != null) {
                    verifyCodeActivity.dialog.cancel();
                }
                dialog =
                        new PromptDialog(verifyCodeActivity, null, message);
                dialog.show();
                verifyCodeActivity.lam_verification_code_et.setText("");
                break;
            case ResetPasswordStep.VerifyId:
                if (verifyIdActivity.dialog != null) {
                    verifyIdActivity.dialog.cancel();
                }
                dialog =
                        new PromptDialog(verifyIdActivity, null, message);
                dialog.show();
                break;

            case ResetPasswordStep.ResetPassword:
                if (resetPasswordActivity.dialog != null) {
                    resetPasswordActivity.dialog.cancel();
                }
                dialog =
                        new PromptDialog(resetPasswordActivity, null, message);
                dialog.show();
                break;
            case RegisterStep.ApplePhone:
                if (applyPhoneActivity.dialog != null) {
                    applyPhoneActivity.dialog.cancel();
                }
                dialog =
                        new PromptDialog(applyPhoneActivity, null, message);
                dialog.show();
                break;
            case RegisterStep.Sign:

                // The sign step has no own dialog field here, so the shared progress dialog is
                // closed through ProcessDialogUtil.
                ProcessDialogUtil.closeDialog();
                dialog = new PromptDialog(signActivity, null,message);
                dialog.show();
                break;
            case RegisterStep.InitPassword:
                if (resetPasswordActivity.dialog != null) {
                    resetPasswordActivity.dialog.cancel();
                }
                dialog =
                        new PromptDialog(resetPasswordActivity, null,
                                message);
                dialog.show();
                break;
        }
    }

    /**
     * The forgot-password steps, numbered 0 to 3.
     */
    public interface ResetPasswordStep {
        // 忘记密码
        int VerifyPhone = 0;
        int VerifyCode = 1;
        int VerifyId = 2;
        int ResetPassword = 3;
    }

    /**
     * The registration steps, numbered from 10 so they never equal a ResetPasswordStep value.
     */
    public interface RegisterStep {
        // 注册
        int ApplePhone = 10;
        int Sign = 11;
        int VerifyCode = 12;
        int InitPassword = 13;
    }

    @Override
    public void networkError(String message) {
        // On the code steps, a network error shows the message but, unlike resetFaild, keeps the
        // entered code. Every other step reuses resetFaild.
        switch (step) {
            case RegisterStep.VerifyCode:
            case ResetPasswordStep.VerifyCode:
                if (verifyCodeActivity.dialog != null) {
                    verifyCodeActivity.dialog.cancel();
                }
                PromptDialog dialog =
                        new PromptDialog(verifyCodeActivity, null, message);
                dialog.show();
                break;
            default:
                resetFaild(message);
                break;
        }
    }
}
