package me.andpay.apos.common.service;

import me.andpay.ac.term.api.vas.txn.ic.VasICTxnService;
import me.andpay.ac.term.api.vas.txn.ic.VasICTxnSettleList;
import me.andpay.apos.tam.action.txn.TxnHelper;
import me.andpay.ma.mposdriver.api.model.AposICCardDataInfo;
import me.andpay.timobileframework.util.LogUtil;

/**
 * Sends the IC card data of a finished chip transaction (its settle list) to the server on a
 * background thread; a failure is only logged.
 */
public class ICCardSumbitSettleLListService {

	private static final String TAG = ICCardSumbitSettleLListService.class.getName();

	private VasICTxnService vasIcTxnService;

	public void submitICTxnSettleList(final AposICCardDataInfo aposICCardDataInfo, final String txnId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					VasICTxnSettleList settleList = new VasICTxnSettleList();
					settleList.setIcDataBase64(TxnHelper.genICCardInfoBase64(aposICCardDataInfo));
					settleList.setTxnId(txnId);
					vasIcTxnService.submitICTxnSettleList(settleList);
				} catch (Exception e) {
					LogUtil.e(TAG, "iccard sumbit settleList error", e);
				}
			}
		}).start();
	}
}
