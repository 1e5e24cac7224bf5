/*
 * Receives transfer-fee query results for a repayment and routes them to a loan-detail activity, a
 * new-loan fragment or a repay helper, whichever the constructor received. Success passes the
 * response's content object to the receiver's swipeRepay and then logs the whole response; a
 * fragment gets nothing on success beyond that log. Failure is reported to each matching receiver,
 * with the helper case also publishing an analytics event.
 */
package me.andpay.apos.fln.callback.impl;

import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.vas.txn.CommonVasTxnResponse;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.common.webview.util.RepayHelper;
import me.andpay.apos.fln.activity.FlnLoanDetailActivity;
import me.andpay.apos.fln.fragment.NewLoanFragment;
import me.andpay.apos.trf.callback.QueryTransferFeeCallback;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.mvc.support.TiActivity;
import me.andpay.timobileframework.mvc.support.TiFragment;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.LogUtil;

@CallBackHandler
public class QueryLoanTransferFeeCallbackImpl implements QueryTransferFeeCallback {

    private TiFragment tiFragment;
    private TiActivity tiActivity;
    private RepayHelper repayHelper;

    public QueryLoanTransferFeeCallbackImpl(TiFragment tiFragment) {
        this.tiFragment = tiFragment;
    }

    public QueryLoanTransferFeeCallbackImpl(TiActivity tiActivity) {
        this.tiActivity = tiActivity;
    }

    public QueryLoanTransferFeeCallbackImpl(RepayHelper repayHelper) {
        this.repayHelper = repayHelper;
    }

    @Override
    public void queryTransferFeeSuccess(CommonVasTxnResponse vasResponse) {


        // Only the VAS content object is forwarded, not the whole response; the response is read
        // here and in the log below without a null check.
        if (tiActivity instanceof FlnLoanDetailActivity) {
            ((FlnLoanDetailActivity) tiActivity).swipeRepay(vasResponse.getVasResponseContentObj());
        }
        if (repayHelper != null) {
            repayHelper.swipeRepay(vasResponse.getVasResponseContentObj());
        }
        LogUtil.d("LOAN_TAG", "vasResponse:   " + JacksonSerializer.newPrettySerializer()
                .serializeAsString(vasResponse));
    }

    @Override
    public void queryTransferFeeFaild(String message) {
        if (tiFragment instanceof NewLoanFragment) {
            NewLoanFragment fragment = (NewLoanFragment) tiFragment;
            fragment.dismissProgressDialog();
            // The dialog shows the server message under a fixed title and is set non-cancelable
            // before it is shown.
            PromptDialog dialog = new PromptDialog(fragment.getActivity(), "操作失败", message);
            dialog.setCancelable(false);
            dialog.show();
        }
        if (tiActivity instanceof FlnLoanDetailActivity) {
            ((FlnLoanDetailActivity) tiActivity).queryTransferFeeFaild(message);
        }
        if (repayHelper != null) {
            repayHelper.queryInfoFail(message);
            // The failure event carries the type tag dhc and the raw message, and is only
            // published for the repay-helper case.
            Map<String, String> values = new HashMap<>();
            values.put("type", "dhc");
            values.put("message", message);
            EventPublisherManager.getInstance().publishOriginalEvent(
                    "u_fln_repayDetailPage_swipeRepay_fail", values);
        }
    }
}
