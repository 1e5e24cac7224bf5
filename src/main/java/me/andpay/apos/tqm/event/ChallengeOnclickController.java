/*
 * Handles the challenge button on the transaction detail screen by requesting the data still to be
 * collected for a transaction. When the personal challenge flow is running, it takes the
 * transaction from that flow's context; otherwise it takes it from the detail activity. It then
 * shows a progress dialog and submits an asynchronous call to /tcm/challenge.action.
 * ChallengePatchCallbackImpl handles the reply. After submission it publishes a click event
 * carrying the transaction id.
 */
package me.andpay.apos.tqm.event;

import android.app.Activity;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.rcs.GetTxnCollectDataDetailRequest;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.dao.model.PayTxnInfo;
import me.andpay.apos.tcm.callback.impl.ChallengePatchCallbackImpl;
import me.andpay.apos.tcm.flow.model.ChallengeContext;
import me.andpay.apos.tqm.activity.TxnDetailActivity;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class ChallengeOnclickController extends AbstractEventController {

    public void onClick(Activity activity, FormBean formBean, View view) {
        TxnDetailActivity txnDetailActivity = (TxnDetailActivity) activity;
        getTxnCollectDataDetail(txnDetailActivity);
    }

    private void getTxnCollectDataDetail(TxnDetailActivity this_) {

        PayTxnInfo payTxnInfo = null;
        // Inside tcm_personal_challenge_flow the flow context supplies the transaction. A missing
        // context or transaction ends the click without doing anything.
        if (TiFlowControlImpl.instanceControl().isInFlow()
                && "tcm_personal_challenge_flow"
                .equals(TiFlowControlImpl.instanceControl().getCurrentFlowName())) {
            ChallengeContext challengeContext = TiFlowControlImpl.instanceControl().getFlowContextData(ChallengeContext.class);
            if (challengeContext == null || challengeContext.getPayTxnInfo() == null) return;
            payTxnInfo = challengeContext.getPayTxnInfo();
        } else {
            payTxnInfo = this_.txnInfo;
        }
        if (payTxnInfo == null) return;
        // A dialog the activity already holds is left as it is, so the dialog is created only when
        // none exists.
        if (this_.dialog == null) {
            this_.dialog = new CommonDialog(this_, "正在获取交易补件数据...");
            this_.dialog.show();
        }
        EventRequest eventRequest = this_.generateSubmitRequest(this_);
        eventRequest.open("/tcm/challenge.action", "getTxnCollectDataDetail", EventRequest.Pattern.async);
        GetTxnCollectDataDetailRequest request = new GetTxnCollectDataDetailRequest();
        request.setTxnId(payTxnInfo.getTxnId());
        request.setSystemId(payTxnInfo.getSystemId());
        request.setCollectMethod(payTxnInfo.getCollectMethod());
        // The request object is submitted under the key paraGetTxnCollectDataDetailRequest.
        eventRequest.getSubmitData().put("paraGetTxnCollectDataDetailRequest", request);
        eventRequest.callBack(new ChallengePatchCallbackImpl(this_));
        eventRequest.submit();

        // The click event is published right after submit, before the asynchronous reply arrives.
        Map<String, String> map = new HashMap<String, String>();
        map.put("txnId", payTxnInfo.getTxnId());
        EventPublisherManager.getInstance().publishOriginalEvent("v_tqm_txnDetailPage_challenge_click", map);
    }
}
