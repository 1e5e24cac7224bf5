/*
 * Builds the signature step's SignContext from the current TxnContext and registers it in the flow
 * context. It copies the formatted amount, the signature upload token and the terminal trace
 * number and time from the transaction response. It also picks the amount text colour by
 * transaction type, and sets the T0 flag when the response's extended attributes carry
 * "t0StlSrvFee". It returns null, so no result data is handed back to the flow.
 */
package me.andpay.apos.tam.flow.transfer;

import android.app.Activity;

import java.io.Serializable;
import java.util.Map;

import me.andpay.apos.R;
import me.andpay.apos.tam.flow.model.SignContext;
import me.andpay.apos.tam.flow.model.TxnContext;
import me.andpay.timobileframework.flow.TiFlowNodeComplete;
import me.andpay.timobileframework.flow.TiFlowNodeDataTransfer;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;

public class TxnFlowSignTransfer implements TiFlowNodeDataTransfer {

    @Override
    public Map<String, String> transfterData(Activity activity, Map<String, String> resultMap, TiFlowNodeComplete flowComplete, Map<String, Serializable> extra) {
        TxnContext context = TiFlowControlImpl.instanceControl().getFlowContextData(TxnContext.class);
        SignContext signContext = new SignContext();
        TiFlowControlImpl.instanceControl().setFlowContextData(signContext);
        signContext.setShowAmt(context.getAmtFomat());
        signContext.setSignUploadToken(context.getSignUploadToken());

        // Only the type codes "0200", "0100" and "C0001" get the list-item amount colour; any
        // other type gets the red title colour.
        if(context.getTxnType().equals("0200") || context.getTxnType().equals("0100") || context.getTxnType().equals("C0001")){
            signContext.setAmtTextColor(activity.getResources().getColor(R.color.tqm_list_item_amount_col));
        }else{
            signContext.setAmtTextColor(activity.getResources().getColor(R.color.com_title_red_color));
        }

        // A null extended-attribute map leaves the T0 flag at its default.
        if (context.getTxnActionResponse().getTxnResponse().getExtAttrs() != null
                && context.getTxnActionResponse().getTxnResponse().getExtAttrs().containsKey("t0StlSrvFee")) {
            signContext.setPreT0Flag(true);
        }

        signContext.setTermTraceNo(context.getTxnActionResponse().getTermTraceNo());
        signContext.setTermTxnTime(context.getTxnActionResponse().getTermTxnTime());

        return null;
    }
}
