/*
 * Prepares a PreT0Context from the current TxnContext for the pre-T0 step. It registers the new
 * context with the flow control, then fills in the T0 fee, the default-T0-open flag, the
 * transaction id and the formatted amount. The map argument is ignored, and TxnContext must
 * already hold an action response with a transaction response.
 */
package me.andpay.apos.tam.flow.transfer;

import android.app.Activity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

import me.andpay.apos.tam.flow.model.PreT0Context;
import me.andpay.apos.tam.flow.model.TxnContext;
import me.andpay.timobileframework.flow.TiFlowNodeComplete;
import me.andpay.timobileframework.flow.TiFlowNodeDataTransfer;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;

public class TxnFlowPreT0Transfer implements TiFlowNodeDataTransfer {

    @Override
    public Map<String, String> transfterData(Activity context, Map<String, String> apesParam, TiFlowNodeComplete complete, Map<String, Serializable> stringSerializableMap) {


        TxnContext mTxnContext = TiFlowControlImpl.instanceControl().getFlowContextData(TxnContext.class);

        PreT0Context mPreT0Context = new PreT0Context();

        TiFlowControlImpl.instanceControl().setFlowContextData(mPreT0Context);

        // Without the t0StlSrvFee key, t0Fee stays null; a value that is present must parse as a
        // decimal string for new BigDecimal.
        if(mTxnContext.getTxnActionResponse().getTxnResponse().getExtAttrs() != null && mTxnContext.getTxnActionResponse().getTxnResponse().getExtAttrs().containsKey("t0StlSrvFee")){
            mPreT0Context.setT0Fee(new BigDecimal(mTxnContext.getTxnActionResponse().getTxnResponse().getExtAttrs().get("t0StlSrvFee")));
        }

        mPreT0Context.setDefaultT0Open(mTxnContext.isDefaultT0Open());
        mPreT0Context.setTxnId(mTxnContext.getTxnActionResponse().getTxnId());
        mPreT0Context.setAmtFormat(mTxnContext.getAmtFomat());

        return null;
    }
}
