/*
 * Handles a click that starts a balance-query transaction. It gets a fresh transaction context
 * from the shared TxnControl and marks it as needing a PIN. It installs a callback built from the
 * injected card reader manager and listener, then opens the transaction screen carrying the form's
 * data.
 */
package me.andpay.apos.tam.event;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.inject.Inject;

import me.andpay.apos.cardreader.listener.SecondTxnOperaListener;
import me.andpay.apos.common.util.IntentUtil;
import me.andpay.apos.tam.callback.impl.QueryBalanceCallBackImpl;
import me.andpay.apos.tam.context.TxnControl;
import me.andpay.apos.tam.flow.model.TxnContext;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.provider.BundleProvider;

public class QueryBalanceEventControl extends AbstractEventController {

    @Inject
    private TxnControl txnControl;
    
    @Inject
    private CardReaderManager cardReaderManager;

    @Inject
    public SecondTxnOperaListener operateListener;

    public void onClick(Activity activity, FormBean formBean, View targetView) {
        TxnContext context = txnControl.init();
        context.setNeedPin(true);
        // The transaction type code is set on the context returned by init(), so the transaction
        // screen reads it from there.
        context.setTxnType("0100");
        context.setBackTagName("txn");
        // 设置回调函数
        txnControl.setTxnCallback(new QueryBalanceCallBackImpl(cardReaderManager,operateListener));
        //传输交易过程中表单的信息
        Intent intent = new Intent();
        // The form's fields are copied into a Bundle and attached as extras, so the started
        // activity receives what the user entered.
        Bundle formData = BundleProvider.provid(formBean);
        intent.putExtras(formData);
        // The action string is resolved through IntentUtil against the current activity before the
        // implicit intent is sent.
        intent.setAction(IntentUtil.convertAction(activity, "tam.txn.activity"));
        activity.startActivity(intent);
    }

}
