/*
 * Opens the electronic voucher of the transaction held by TxnDetailActivity. A transaction with a
 * voucher URL is shown in TransactionDocumentActivity, and one without a URL goes to
 * SendTransactionDocumentActivity. In both cases a voucher click event carrying the URL and
 * transaction id is published after the screen is started.
 */
package me.andpay.apos.tqm.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.dao.model.PayTxnInfo;
import me.andpay.apos.tam.activity.SendTransactionDocumentActivity;
import me.andpay.apos.tam.activity.TransactionDocumentActivity;
import me.andpay.apos.tqm.activity.TxnDetailActivity;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class TxnDetailPostVoucherClickController extends AbstractEventController {
    @Override
    public void onClick(Activity activity, FormBean formBean, View v) {
        TxnDetailActivity txnDetailActivity = (TxnDetailActivity) activity;
        PayTxnInfo txnInfo = txnDetailActivity.getTxnInfo();
        // Without transaction info nothing opens and no event is published.
        if (txnInfo == null) {
            return;
        }
        //查看电子回单
        if (StringUtil.isNotEmpty(txnInfo.getTxnVoucherUrl())) {
            Intent intent = new Intent(txnDetailActivity, TransactionDocumentActivity.class);
            intent.putExtra("txnVoucherUrl", txnInfo.getTxnVoucherUrl());
            intent.putExtra("txnId", txnInfo.getTxnId());
            txnDetailActivity.startActivity(intent);
        } else {
            Intent intent = new Intent(txnDetailActivity, SendTransactionDocumentActivity.class);
            intent.putExtra("txnId", txnInfo.getTxnId());
            txnDetailActivity.startActivity(intent);
        }
        // The map carries the URL even when it is empty, so the event records which branch was
        // taken.
        Map<String, String> clickTxnDetailPostVoucher = new HashMap<String ,String >();
        clickTxnDetailPostVoucher.put("txnVoucherUrl",txnInfo.getTxnVoucherUrl());
        clickTxnDetailPostVoucher.put("txnId",txnInfo.getTxnId());
        EventPublisherManager.getInstance().publishOriginalEvent("v_tqm_txnDetailPage_voucher_click",clickTxnDetailPostVoucher);

    }
}
