/*
 * Handles the card reader's second-issuance callback at the end of an IC card transaction and
 * submits the card's TLV data for settlement. When the reader reports success, the response TLV is
 * decoded into a card data object that also keeps the raw TLV. The transaction dialog is then
 * dismissed if it is showing, and the transaction id and type are read from the shared transaction
 * context. The transaction type decides which settlement service receives the data. Every other
 * driver event is ignored.
 */
package me.andpay.apos.cardreader.listener;

import com.google.inject.Inject;

import me.andpay.apos.common.service.ICCardSumbitSettleLListService;
import me.andpay.apos.pmm.service.VasICCardSumbitSettleLListService;
import me.andpay.apos.tam.context.TxnControl;
import me.andpay.ma.mposdriver.api.base.ACDDriverOperateListener;
import me.andpay.ma.mposdriver.api.model.ACDOperateResult;
import me.andpay.ma.mposdriver.api.model.ACDSecondIssuanceResponse;
import me.andpay.ma.mposdriver.api.model.AposICCardDataInfo;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.timobileframework.util.LogUtil;
import me.andpay.timobileframework.util.tlv.TlvUtil;

public class SecondTxnOperaListener implements ACDDriverOperateListener {
	@Inject
	private TxnControl txnControl;

	@Inject
	private CardReaderManager cardReaderManager;

	private String TAG = "CardReader_Log";
	@Inject
	private ICCardSumbitSettleLListService iCCardSumbitSettleLListService;
	@Inject
	private VasICCardSumbitSettleLListService vasICCardSumbitSettleLListService;

	@Override
	public void onOperateCancel() {

	}

	@Override
	public void onWaitInputPassword(String cardNoInfo, String reason) {

	}

	@Override
	public void onInputPasswordTimeout() {

	}

	@Override
	public void onICReading() {

	}

	@Override
	public void onICFinished(ACDSecondIssuanceResponse secondIssuanceResponse) {
		LogUtil.i(TAG, "onICFinished");

		// Any exception is logged and swallowed, including a failed decode or a missing
		// transaction context. The caller gets no signal that settlement was not submitted.
		try {
			// The screen is cleared before the result is checked, so it is cleared on a failed
			// issuance as well.
			cardReaderManager.clearScreen();
			if (secondIssuanceResponse.isSuccess()) {
				AposICCardDataInfo cardDataInfo = TlvUtil.decodeTlv(
						secondIssuanceResponse.getResponseIcCardTlvData(),
						AposICCardDataInfo.class);
				// The raw TLV is stored next to the decoded fields, so whichever submit service
				// runs receives both forms.
				cardDataInfo
						.setTlvICData(secondIssuanceResponse
								.getResponseIcCardTlvData());
				if (secondIssuanceResponse.isSuccess()) {
					if (txnControl != null && txnControl.getTxnDialog().isShowing()) {
						txnControl.getTxnDialog().cancel();
					}
					String txnId = txnControl.getTxnContext()
							.getTxnActionResponse().getTxnId();

					LogUtil.i(TAG, "txnid  " + txnId);
					String txnType = txnControl.getTxnContext().getTxnType();
					// V0010 / V0001 transactions are submitted through the value-added service
					if ("V0010".equals(txnType)|| "V0001".equals(txnType)) {
						vasICCardSumbitSettleLListService.submitVasICTxnSettleList(
								cardDataInfo, txnId,txnType);
					} else {
						iCCardSumbitSettleLListService.submitICTxnSettleList(cardDataInfo, txnId);
					}

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.i(TAG, "Exception" + e);
		}

	}

	@Override
	public void onICSwipeRefuse(String cardNoInfo) {

	}

	@Override
	public void onSwipeError() {

	}

	@Override
	public void onSwiperTimeout() {

	}

	@Override
	public void onUserOperateError(String errorInfo) {

	}

	@Override
	public void onOperateComplete(ACDOperateResult operateResult) {

	}

	@Override
	public void onWaitingSwipe(String amount) {

	}

	@Override
	public void onOperateDeviceCancel() {

	}

}
