/*
 * Lets a user enter a six-character referral code and bind it through an async request. The
 * confirm button is enabled only while VerifyCodeView reports complete input, and its clicks go to
 * ReferralCodeEventController. bindReferralCode validates the code, builds the request and submits
 * it under a progress dialog, which the success and failure handlers close.
 */
package me.andpay.apos.scm.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import me.andpay.ac.term.api.cif.UpdateInviterRequest;
import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.cmview.VerifyCodeView;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.scm.callback.impl.ReferralCodeCallbackImpl;
import me.andpay.apos.scm.event.ReferralCodeEventController;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.scm_referral_code_layout)
public class ReferralCodeActivity extends AposBaseActivity {

    @InjectView(R.id.com_title_lay)
    private TiTitleBar titleBar;

    /**
     * Clicks are routed to ReferralCodeEventController; initView toggles whether the button is
     * enabled.
     */
    @EventDelegate(delegateClass = View.OnClickListener.class, isPassFastClick = true,
            toEventController = ReferralCodeEventController.class)
    @InjectView(R.id.sure_btn)
    private Button sureBtn;

    @InjectView(R.id.verify_code)
    private VerifyCodeView verifyCodeView;

    private CommonDialog commonDialog;

    @Override
    protected void doCreate(Bundle icicle) {
        super.doCreate(icicle);

        this.initTitleBar();
        this.initView();
    }

    private void initView() {
        // inputComplete enables the button and invalidContent disables it, so the button follows
        // the current input.
        verifyCodeView.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                sureBtn.setEnabled(true);
            }

            @Override
            public void invalidContent() {
                sureBtn.setEnabled(false);
            }
        });
    }

    private void initTitleBar() {
        View.OnClickListener backListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReferralCodeActivity.this.finish();
            }
        };
        titleBar.setTitle("请填写推荐码");
        titleBar.setLeftOperationBack("返回", backListener);
    }

    public void bindReferralCode() {
        // The dialog is shown before validation; if the code is invalid, it is dismissed again and
        // nothing is submitted.
        showProgressDialog();
        EventRequest eventRequest = generateSubmitRequest(this);
        eventRequest.open("/scm/referralCode.action", "bindReferralCode",
                EventRequest.Pattern.async);
        eventRequest.callBack(new ReferralCodeCallbackImpl(this));
        UpdateInviterRequest bindReferralCodeRequest = getBindReferralCodeRequest();
        // A null request means validation failed and a toast has already been shown.
        if (bindReferralCodeRequest == null) {
            dissProgressDialog();
            return;
        }
        eventRequest.getSubmitData().put("bind_referral_code_request", bindReferralCodeRequest);
        eventRequest.submit();
    }

    private UpdateInviterRequest getBindReferralCodeRequest() {
        UpdateInviterRequest bindReferralCodeRequest = new UpdateInviterRequest();
        String code = verifyCodeView.getEditContent();
        // The length is checked after StringUtil.trimAll, but the untrimmed code is what gets
        // sent. For example, "123456" passes and "12345" fails.
        if (StringUtil.isNotBlank(code) && 6 == StringUtil.trimAll(code).length()) {
            bindReferralCodeRequest.setInvitationCode(code);
        } else {
            showToast("请正确填写推荐码");
            return null;
        }
        return bindReferralCodeRequest;
    }

    public void bindReferralCodeSuccess() {
        dissProgressDialog();
        ReferralCodeActivity.this.finish();
    }

    public void bindReferralCodeFail(String msg) {
        dissProgressDialog();
        // A blank message is replaced by a generic retry text shown in a non-cancelable prompt.
        showErrorMsg(StringUtil.isBlank(msg) ? "加载失败，请稍后重试" : msg);
    }

    public void showErrorMsg(String msg) {
        PromptDialog dialog = new PromptDialog(this, this.getResources().getString(
                R.string.fln_main_dialog_title), msg);
        dialog.setCancelable(false);
        // The prompt is not shown while the activity is finishing.
        if (!this.isFinishing()) {
            dialog.show();
        }
    }

    public void showToast(String msg) {
        if (StringUtil.isNotBlank(msg)) {
            ToastTools.centerToast(ReferralCodeActivity.this, msg);
        }
    }

    private void showProgressDialog() {
        // A single non-cancelable dialog is reused until dissProgressDialog clears it.
        if (commonDialog == null) {
            commonDialog = new CommonDialog(this, "正在加载...");
            commonDialog.setCancelable(false);
        }
        if (!commonDialog.isShowing()) {
            commonDialog.show();
        }
    }

    private void dissProgressDialog() {
        if (commonDialog != null) {
            commonDialog.cancel();
            // Cleared so that the next showProgressDialog builds a new dialog.
            commonDialog = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the page directly and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
