/*
 * Collects a phone number for either the forgotten-password flow or a registration flow, chosen by
 * the "InputFlowType" intent extra, which sets the title button and the prompt text. Click, focus
 * and text events from the injected views are routed to separate event controllers through the
 * annotations. requestVerificationCode, verifyPhone and applyUser each show a non-cancelable
 * CommonDialog kept in the dialog field and submit an async EventRequest whose callback receives
 * this activity. onGetVerificationCode, onServerError and onNetworkError close that dialog through
 * cancelSubmitDialog. Leaving the screen, by title button or back key, goes through the flow
 * controller's "finish" transition.
 */
package me.andpay.apos.lam.activity;

import android.os.Bundle;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.lam.callback.impl.ResetPasswordCallbackImpl;
import me.andpay.apos.lam.event.InputPhoneNumberCommonClickController;
import me.andpay.apos.lam.event.InputPhoneNumberTextWatcherEventController;
import me.andpay.apos.lam.event.InputPhoneTextFocusChangeController;
import me.andpay.apos.lam.form.ResetPasswordForm;
import me.andpay.apos.seb.callback.impl.SelfOpenPartyCallbackImpl;
import me.andpay.ti.util.StringUtil;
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
 * 输入手机界面
 */
@FormBind(formBean = ResetPasswordForm.class)
@ContentView(R.layout.lam_input_phone_layout)
public class InputPhoneNumberActivity extends AposBaseActivity implements ValueContainer{

    /**
     * Clicks on the clear image go to InputPhoneNumberCommonClickController, the same controller
     * as the submit button.
     */
    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = InputPhoneNumberCommonClickController.class)
    @InjectView(R.id.lam_input_phone_clear_img)
    public ImageView lam_input_phone_clear_img;
    /**
     * Unlike the clear image, this delegate is flagged with isNeedFormBean, matching verifyPhone
     * and applyUser, which both take a FormBean.
     */
    @EventDelegate(delegateClass = View.OnClickListener.class, isNeedFormBean = true, toEventController = InputPhoneNumberCommonClickController.class)
    @InjectView(R.id.lam_input_phone_btn)
    public Button lam_input_phone_btn;
    /**
     * The field carries two delegates: focus changes, and text changes attached through
     * addTextChangedListener, since a TextWatcher is added rather than set.
     */
    @EventDelegateArray(
            {
                    @EventDelegate(delegateClass = View.OnFocusChangeListener.class, toEventController = InputPhoneTextFocusChangeController.class),
                    @EventDelegate(delegateClass = TextWatcher.class,
                            delegate = "addTextChangedListener",
                            toEventController = InputPhoneNumberTextWatcherEventController.class)
            }
    )
    @InjectView(R.id.lam_input_phone_et)
    public EditText lam_input_phone_et;
    @InjectView(R.id.com_titlebar)
    private TiTitleBar titleBar;
    @InjectView(R.id.lam_input_phone_tv)
    private TextView lam_input_phone_tv;

    /**
     * Each request method replaces this with a new dialog, and cancelSubmitDialog clears it. Only
     * the latest dialog is reachable from here.
     */
    public CommonDialog dialog;
    private String userStatus;
    /**
     * Only "forget_password" selects the forgot-password wording and back button. Any other value,
     * null included, gets the registration wording and the close icon.
     */
    public String inputType;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        lam_input_phone_et.requestFocus();
        // getExtras() is dereferenced directly, so the activity must be started with an extras
        // bundle.
        inputType = this.getIntent().getExtras().getString("InputFlowType");
        // Must run after inputType is read, because initTitleBar picks the left button from it.
        initTitleBar();
        if ("forget_password".equals(inputType)) {
            lam_input_phone_tv.setText(getResources().getString(R.string.lam_input_phonenumber_str));
            String phoneNumber = this.getIntent().getExtras().getString("phoneNumber");
            String userName = (String)this.getAppConfig().getAttribute("login_his_user");
            // Prefill order: the "phoneNumber" extra first, otherwise the stored "login_his_user"
            // value. If both are blank, the field stays empty.
            if (StringUtil.isNotBlank(phoneNumber)) {
                lam_input_phone_et.setText(phoneNumber);
                // Puts the cursor after the prefilled text so typing appends to it.
                Selection.setSelection(lam_input_phone_et.getEditableText(), lam_input_phone_et.length());
            } else if (StringUtil.isNotBlank(userName)) {
                lam_input_phone_et.setText(userName);
                Selection.setSelection(lam_input_phone_et.getEditableText(), lam_input_phone_et.length());
            }
        } else {
            lam_input_phone_tv.setText(getResources().getString(R.string.lam_input_phonenumber_register_str));
        }
    }

    private void initTitleBar() {
        View.OnClickListener titleBackListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TiFlowControlImpl.instanceControl().nextSetup(InputPhoneNumberActivity.this, "finish");
            }
        };
        titleBar.setTitle("填写手机号");
        // The forgot-password flow shows a text "返回" back button. Other flows show a close icon.
        // Both use the same listener.
        if ("forget_password".equals(inputType)) {
            titleBar.setLeftOperationBack("返回", titleBackListener);
        } else {
            titleBar.setLeftOperationImg(R.drawable.com_navtop_close_img, titleBackListener);
        }

    }

    /**
     * 验证获取激活码
     */
    public void requestVerificationCode() {
        // All spaces are removed, not only the ends. For example, "138 0013 8000" becomes
        // "13800138000".
        String paraUsername = lam_input_phone_et.getText().toString().replace(" ", "").trim();
        EventRequest verCodeRequest = this.generateSubmitRequest(this);
        verCodeRequest.getSubmitData().put("paraUserName", paraUsername);
        verCodeRequest.open("/seb/selfOpenParty.action", "getVerificationCode", EventRequest.Pattern.async);
        verCodeRequest.callBack(new SelfOpenPartyCallbackImpl(this));
        String verificateStr = getResources().getString(R.string.lam_verificating_str);
        // The dialog is shown before submit, so it already exists if the callback arrives and
        // closes it.
        dialog = new CommonDialog(InputPhoneNumberActivity.this, verificateStr);
        dialog.setCancelable(false);
        dialog.show();
        verCodeRequest.submit();
    }

    /**
     * 验证手机号
     */
    public void verifyPhone(FormBean formBean) {
        ResetPasswordForm resetPasswordForm = (ResetPasswordForm) formBean.getData();
        // Unlike requestVerificationCode, the raw field text is stored here, spaces included.
        resetPasswordForm.setPhoneNumber(lam_input_phone_et.getText().toString());
        EventRequest verifyPhoneRequest = this.generateSubmitRequest(this);
        verifyPhoneRequest.open(formBean, EventRequest.Pattern.async);
        verifyPhoneRequest.setAction("verifyPhone");
        String topText = getResources().getString(R.string.lam_verificating_str);
        dialog = new CommonDialog(InputPhoneNumberActivity.this, topText);
        dialog.setCancelable(false);
        dialog.show();
        // The second argument is 0 here and 10 in applyUser. It is the only difference between the
        // two callbacks.
        verifyPhoneRequest.callBack(new ResetPasswordCallbackImpl(this, 0));
        verifyPhoneRequest.submit();
    }

    /**
     * 申请常规用户
     */
    public void applyUser(FormBean formBean) {
        ResetPasswordForm resetPasswordForm = (ResetPasswordForm) formBean.getData();
        resetPasswordForm.setPhoneNumber(lam_input_phone_et.getText().toString());
        EventRequest registerRequst = this.generateSubmitRequest(this);
        registerRequst.open(formBean, EventRequest.Pattern.async);
        registerRequst.setAction("applyUser");
        String topText = getResources().getString(R.string.lam_verificating_str);
        dialog = new CommonDialog(InputPhoneNumberActivity.this, topText);
        dialog.setCancelable(false);
        dialog.show();
        registerRequst.callBack(new ResetPasswordCallbackImpl(this, 10));
        registerRequst.submit();
    }

    /**请求错误*/
    public void onServerError(String message) {
        // Closes the progress dialog before showing the prompt. The local PromptDialog shadows the
        // dialog field, so the field stays null.
        cancelSubmitDialog();
        PromptDialog dialog = new PromptDialog(this, "提示", message);
        dialog.show();
    }

    /**网络错误*/
    public void onNetworkError(String message) {
        onServerError(message);
    }

    /**
     * Does nothing when no dialog is held. Nulling the field makes a repeated call a no-op.
     */
    public void cancelSubmitDialog() {
        if(this.dialog != null) {
            this.dialog.cancel();
            this.dialog = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes the back key, so the default finish does not run and the flow
        // transition handles leaving.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            TiFlowControlImpl.instanceControl().nextSetup(this, "finish");
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * On success, the flow type, the trimmed number (inner spaces kept) and userStatus are passed
     * to the flow's "success" transition. On failure, the user stays on this screen with a toast.
     */
    public void onGetVerificationCode(boolean success) {
        cancelSubmitDialog();
        if (success) {
            Map<String, String> param = new HashMap<String, String>();
            param.put("InputFlowType", inputType);
            param.put("phoneNumber", lam_input_phone_et.getText().toString().trim());
            param.put("userStatus", userStatus);
            TiFlowControlImpl.instanceControl().nextSetup(this, "success", param);
        } else {
            ToastTools.centerToast(this, "获取激活码失败，请稍后再试。");
        }
    }

}
