/*
 * Starts the voucher-resend flow from the transaction detail screen and hands it a
 * PostVoucherContext for the transaction currently shown.
 */
package me.andpay.apos.tqm.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.tam.flow.model.PostVoucherContext;
import me.andpay.apos.tqm.activity.TxnDetailActivity;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class RePostVoucherOnclickController extends AbstractEventController {
    @Override
    public void onClick(Activity activity, FormBean formBean, View view) {
        // The context marks this as a re-post of an existing transaction's voucher and turns off
        // the new-transaction button.
        PostVoucherContext postVoucherContext = new PostVoucherContext();
        postVoucherContext.setRePostFlag(true);
        postVoucherContext.setHasNewTxnButton(false);
        TxnDetailActivity txnDetailActivity = (TxnDetailActivity) activity;
        // The txnId comes straight from the activity's txnInfo field, so that field must be set by
        // the time the button can be tapped.
        postVoucherContext.setTxnId(txnDetailActivity.txnInfo.getTxnId());
        // The flow is started under the name "com_resend_vouther", and only after that is the
        // context set on the same flow-control singleton.
        TiFlowControlImpl.instanceControl().startFlow(activity, "com_resend_vouther");
        TiFlowControlImpl.instanceControl().setFlowContextData(postVoucherContext);
    }
}
