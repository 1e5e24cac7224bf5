/*
 * Prepares the balance query step of the card-reader settings flow. It reads the
 * CardReaderSetContext already stored in the flow, such as the one ComStartCardReaderSetTransfer
 * places there. It then has TxnControl initialise a transaction context, marks it as needing a
 * PIN, attaches a balance-query callback and copies over the operation trace number. Finally it
 * stores the transaction context back in the flow for later nodes.
 */
package me.andpay.apos.scm.flow.transfer;

import android.app.Activity;

import com.google.inject.Inject;

import java.io.Serializable;
import java.util.Map;

import me.andpay.apos.cardreader.listener.SecondTxnOperaListener;
import me.andpay.apos.scm.flow.model.CardReaderSetContext;
import me.andpay.apos.tam.callback.impl.QueryBalanceCallBackImpl;
import me.andpay.apos.tam.context.TxnControl;
import me.andpay.apos.tam.flow.model.TxnContext;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.timobileframework.flow.TiFlowNodeComplete;
import me.andpay.timobileframework.flow.TiFlowNodeDataTransfer;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.util.RoboGuiceUtil;

/**
 * 余额询问前的数据传递
 */
public class CardreaderSetBalanceTransfer implements TiFlowNodeDataTransfer {

	@Inject
	private CardReaderManager cardReaderManager;
	
	@Inject
	private SecondTxnOperaListener operateListener;
	
	
	@Override
	public Map<String, String> transfterData(Activity srcActivity, Map<String, String> strData,
			TiFlowNodeComplete flowComplete, Map<String, Serializable> serData) {
		
		CardReaderSetContext cardReaderSetContext = TiFlowControlImpl.instanceControl()
				.getFlowContextData(CardReaderSetContext.class);
		
		TxnControl txnControl = RoboGuiceUtil.getInjectObject(TxnControl.class, srcActivity);
		
		// The context returned by init is the object configured below and published to the flow.
		TxnContext appContext = txnControl.init();
		appContext.setNeedPin(true);
		appContext.setTxnType("0100");
		appContext.setBackTagName("balance");
		// The callback gets the injected reader manager and listener.
		txnControl.setTxnCallback(new QueryBalanceCallBackImpl(cardReaderManager, operateListener));

		// Reusing the trace number from the settings context ties this transaction to the same
		// operation.
		appContext.setOpTraceNo(cardReaderSetContext.getOpTraceNo());
		TiFlowControlImpl.instanceControl().setFlowContextData(appContext);
		// No string data is returned; results travel through the flow context instead.
		return null;
	}

}
