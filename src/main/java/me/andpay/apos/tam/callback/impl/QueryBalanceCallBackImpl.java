/*
 * Finishes a balance-query transaction. It converts the response, finishes the card reader's side
 * for IC cards, closes the transaction dialog, copies the balance into the shared TxnContext and
 * moves the flow to its "finish" step. The dialog, context and activity it uses are inherited from
 * TxnCallbackImpl, which the super constructor sets up with the same card reader.
 */
package me.andpay.apos.tam.callback.impl;

import me.andpay.apos.tam.callback.TxnCallback;
import me.andpay.apos.tam.form.TxnActionResponse;
import me.andpay.ma.mposdriver.api.base.ACDDriverOperateListener;
import me.andpay.ma.mposdriver.api.model.ACDSecondIssuanceRequest;
import me.andpay.ma.mposdriver.api.model.AposICCardDataInfo;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class QueryBalanceCallBackImpl extends TxnCallbackImpl implements
		TxnCallback {

	private CardReaderManager cardReaderManager;
	/**
	 * Receives the outcome of the second-issuance write sent to the card reader.
	 */
	private ACDDriverOperateListener operateListener;

	public QueryBalanceCallBackImpl(CardReaderManager cardReaderManager, ACDDriverOperateListener operateListener){
		super(cardReaderManager);
		this.cardReaderManager = cardReaderManager;
		this.operateListener = operateListener;
	}

	@Override
	public void txnSuccess(TxnActionResponse response) {
		TxnCallbackHelper.convertResponse(response);
		// Only an IC-card transaction not flagged as an ICC transaction goes back to the reader.
		// With card data, the TLV data, auto code and transaction id are written through second
		// issuance; without it, the reader screen is just cleared.
		if(response.isIcCardTxn() && response.isIccTxn()==false){
			if(response!=null && response.getAposICCardDataInfo()!=null){
				AposICCardDataInfo aposICCardDataInfo = response.getAposICCardDataInfo();
				ACDSecondIssuanceRequest acdSecondIssuanceRequest = new ACDSecondIssuanceRequest();
				acdSecondIssuanceRequest.setIcCardTlvData(aposICCardDataInfo.getTlvICData());
				acdSecondIssuanceRequest.setAutoCode(aposICCardDataInfo.getAutoCode());
				acdSecondIssuanceRequest.setTxnId(response.getTxnId());
				cardReaderManager.secondIssuance(acdSecondIssuanceRequest, operateListener);
			}else{
				cardReaderManager.clearScreen();
			}
		}

		if (txnControl.txnDialog != null) {
			txnControl.txnDialog.cancel();
		}
		if (txnControl.getTxnContext() != null) {
			// The queried balance is stored in the context's sales amount, and shown as its display
			// amount, before the flow moves to the "finish" step.
			txnControl.getTxnContext().setSalesAmt(response.getBalanceAmt());
			// the detail page shows the amount from its display form
			if (response.getBalanceAmt() != null) {
				// The value is rounded half up to two decimals, so a balance of 12.345 shows as
				// ￥12.35.
				txnControl.getTxnContext().setAmtFomat("￥" + response.getBalanceAmt().setScale(2, java.math.RoundingMode.HALF_UP));
			}
		}
		TiFlowControlImpl.instanceControl()
				.nextSetup(activity, "finish");
	}

}
