/*
 * Shows a screen for sending a cardholder's transaction voucher by SMS or email. It reads an
 * optional transaction id and phone number from the launching intent and prefills the phone field
 * in masked form. Send-button clicks go, with the bound PostVoucherForm, to
 * DucumentClickEventController. Edits in the phone and email fields go to
 * DocumentEditWatcherController. The title-bar back finishes and publishes a page event, while the
 * hardware back key only finishes.
 */
package me.andpay.apos.tam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.tam.event.DocumentEditWatcherController;
import me.andpay.apos.tam.event.DucumentClickEventController;
import me.andpay.apos.tam.form.PostVoucherForm;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.form.ValueContainer;
import me.andpay.timobileframework.mvc.form.annotation.FormBind;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * FUNC:发送持卡人交易凭证
 */
@FormBind(formBean = PostVoucherForm.class)
@ContentView(R.layout.tam_send_transaction_document_layout)
public class SendTransactionDocumentActivity extends AposBaseActivity implements ValueContainer {

    @InjectView(R.id.com_titlebar)
    public TiTitleBar titleBar;

    /**
     * 发送短信btn
     */
    @EventDelegate(delegateClass = View.OnClickListener.class, isNeedFormBean = true,
            toEventController = DucumentClickEventController.class, type = EventDelegate.DelegateType.eventController)
    @InjectView(R.id.tam_credentials_send_btn)
    public Button postSmsbtn;

    /**
     * 发送email btn
     */
    @EventDelegate(delegateClass = View.OnClickListener.class, isNeedFormBean = true,
            toEventController = DucumentClickEventController.class, type = EventDelegate.DelegateType.eventController)
    @InjectView(R.id.tam_credentials_email_send_btn)
    public Button postEmailbtn;


    /**
     * 手机号输入框
     */
    @EventDelegate(delegateClass = TextWatcher.class, delegate = "addTextChangedListener", isNeedFormBean = false,
            toEventController = DocumentEditWatcherController.class, type = EventDelegate.DelegateType.eventController)
    @InjectView(R.id.tam_credentials_phone_edit)
    public EditText phoneEditText;

    /**
     * 邮箱输入框
     */
    @EventDelegate(delegateClass = TextWatcher.class, delegate = "addTextChangedListener", isNeedFormBean = false,
            toEventController = DocumentEditWatcherController.class, type = EventDelegate.DelegateType.eventController)
    @InjectView(R.id.tam_credentials_email_edit)
    public EditText emailEditText;


    /**
     * 交易 号
     */
    public String txnId;

    /**
     * 手机号
     */
    public String phone;

    public CommonDialog postDialog;

    @Override
    public void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        initTitleBar();
        Intent intent = getIntent();

        // Both extras are optional, and a missing extra leaves its field null.
        if (intent.hasExtra("txnId")) {
            this.txnId = intent.getStringExtra("txnId");
        }

        if (intent.hasExtra("phone")) {
            this.phone = intent.getStringExtra("phone");
        }
        if (StringUtil.isNotEmpty(this.phone)) {
            // Replaces the first seven characters with seven asterisks and keeps the rest, so
            // "13812345678" shows as "*******5678". A non-empty phone needs at least seven
            // characters for substring(7). The selection then puts the cursor at the end.
            String phoneNege = "*******" + this.phone.substring(7);
            phoneEditText.setText(phoneNege);
            phoneEditText.setSelection(phoneNege.length());
        }

    }

    public void initTitleBar() {
        titleBar.setTitle("发送持卡人交易凭证");
        View.OnClickListener backListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SendTransactionDocumentActivity.this.finish();
                // The back event is published after finish() with no payload.
                EventPublisherManager.getInstance().publishOriginalEvent("v_tqm_tqmPostVoucherPage_backBtn", null);
            }
        };

        titleBar.setLeftOperationBack("返回", backListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key finishes without publishing the title-bar back event, and returns
        // true so the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

}
