/*
 * Handles the fill-signature button on the transaction detail screen. Inside
 * weex_txn_supplementary_sign_flow it only advances that flow with "success". Otherwise it starts
 * com_sign_flow and stores a SignContext built from the transaction's amount, trace number, time
 * and signature picture. Both paths publish a click event, which carries the transaction id when a
 * transaction is present.
 */
package me.andpay.apos.tqm.event;

import android.app.Activity;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.R;
import me.andpay.apos.dao.model.PayTxnInfo;
import me.andpay.apos.tam.flow.model.SignContext;
import me.andpay.apos.tqm.activity.TxnDetailActivity;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.StringConvertor;

public class FillSignController extends AbstractEventController {

  public void onClick(Activity activity, FormBean formBean, View v) {

    TxnDetailActivity this_ = (TxnDetailActivity) activity;
    PayTxnInfo payTxnInfo = this_.getTxnInfo();

    if (TiFlowControlImpl.instanceControl().isInFlow()
        && "weex_txn_supplementary_sign_flow".equals(TiFlowControlImpl.instanceControl()
        .getCurrentFlowName())) {
      // In the supplementary sign flow no new context is built; the flow simply moves on.
      TiFlowControlImpl.instanceControl().nextSetup(this_, "success");
    } else {
      TiFlowControlImpl.instanceControl().startFlow(activity,
          "com_sign_flow");
      SignContext context = new SignContext();
      context.setAmtTextColor(activity.getResources().getColor(R.color.tqm_list_item_amount_col));
      // The sales amount is shown as currency text, in the same color as amounts in the list.
      context.setShowAmt(StringConvertor.convert2Currency(payTxnInfo.getSalesAmt()));
      context.setTermTraceNo(payTxnInfo.getTermTraceNo());
      context.setTermTxnTime(payTxnInfo.getTermTxnTime());
      context.setShowBackBtn(true);
      context.setIdUnderType(payTxnInfo.getSignPic());
      TiFlowControlImpl.instanceControl().setFlowContextData(context);
    }
    Map<String, String> map = new HashMap();
    // The event is published with an empty map when the activity holds no transaction.
    if (payTxnInfo != null) {
      map.put("txnId", payTxnInfo.getTxnId());
    }
    EventPublisherManager.getInstance().publishOriginalEvent("v_tqm_txnDetailPage_sign_click", map);
  }

}
