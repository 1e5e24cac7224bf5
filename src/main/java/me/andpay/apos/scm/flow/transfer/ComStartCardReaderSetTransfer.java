/*
 * Starts a card-reader settings flow by storing a new CardReaderSetContext in the flow, so later
 * nodes can read its trace number.
 */
package me.andpay.apos.scm.flow.transfer;

import android.app.Activity;

import java.io.Serializable;
import java.util.Map;

import me.andpay.apos.scm.flow.model.CardReaderSetContext;
import me.andpay.timobileframework.flow.TiFlowNodeComplete;
import me.andpay.timobileframework.flow.TiFlowNodeDataTransfer;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;

/**
 * 读卡器设置相关流程之间的数据传递
 *
 */
public class ComStartCardReaderSetTransfer implements TiFlowNodeDataTransfer {

    @Override
    public Map<String, String> transfterData(Activity srcActivity, Map<String, String> strData, TiFlowNodeComplete flowComplete, Map<String, Serializable> serData) {
    	
    	CardReaderSetContext cardReaderSetContext = new CardReaderSetContext();
    	// The trace number is the current time in milliseconds as a decimal string, e.g.
    	// 1700000000000 gives "1700000000000". Two starts within one millisecond would share it.
    	cardReaderSetContext.setOpTraceNo(String.valueOf(System.currentTimeMillis()));
    	
    	TiFlowControlImpl.instanceControl().setFlowContextData(cardReaderSetContext);
    	
        return null;
    }
}
