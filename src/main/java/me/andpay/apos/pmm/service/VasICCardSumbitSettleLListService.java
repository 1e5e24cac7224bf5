/*
 * Sends the chip-card data of a value-added transaction to the IC transaction service on a
 * background thread. It first submits a settlement list built from the Base64 card data and the
 * transaction id. Then, only when the card reported an issuer script result, it sends that result
 * as a second notice linked to the same transaction id. The caller gets neither a result nor an
 * error.
 */
package me.andpay.apos.pmm.service;

import java.util.HashMap;

import me.andpay.ac.term.api.vas.txn.ic.VasICScriptResultRequest;
import me.andpay.ac.term.api.vas.txn.ic.VasICTxnService;
import me.andpay.ac.term.api.vas.txn.ic.VasICTxnSettleList;
import me.andpay.apos.cardreader.model.AposICCardDataNotifyInfo;
import me.andpay.apos.tam.action.txn.TxnHelper;
import me.andpay.ma.mposdriver.api.model.AposICCardDataInfo;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.BeanUtils;
import me.andpay.timobileframework.util.LogUtil;

public class VasICCardSumbitSettleLListService {

	private static final String TAG = VasICCardSumbitSettleLListService.class
			.getName();
	
	/**
	 * Used without a null check inside the worker, so it has to be assigned before a submit; if it
	 * is null, the exception is caught and logged.
	 */
	private VasICTxnService vasIcTxnService;
	
	public void submitVasICTxnSettleList(final AposICCardDataInfo aposICCardDataInfo, final String txnId , final String amount) {

		// A new thread is started for each call, and the method returns at once.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					VasICTxnSettleList vasICTxnSettleList = new VasICTxnSettleList();
					vasICTxnSettleList.setIcDataBase64(TxnHelper
							.genICCardInfoBase64(aposICCardDataInfo));
					vasICTxnSettleList.setTxnId(txnId);
					// The script-result notice below runs only after this call returns normally;
					// if it throws, control jumps to the catch and the notice is not sent.
					vasIcTxnService.submitICTxnSettleList(vasICTxnSettleList);
					
					//通知VAS tac 脚本发行行的结果
					if(StringUtil.isNotBlank(aposICCardDataInfo.getIssuerScriptResult())){
						// Copies the matching properties into the notify type, so the Base64 data
						// sent here comes from that type and can differ from the settlement
						// payload above.
						AposICCardDataNotifyInfo aposICCardDataNotifyInfo=BeanUtils.copyProperties(AposICCardDataNotifyInfo.class, aposICCardDataInfo);
						String icDataBase64 = TxnHelper.genICCardInfoBase64(aposICCardDataNotifyInfo);
						VasICScriptResultRequest vasICScriptResultRequest = new VasICScriptResultRequest();
						vasICScriptResultRequest.setOrigTxnId(txnId);
						vasICScriptResultRequest.setTxnRequestContentObj(new HashMap<String,String>());
						vasICScriptResultRequest.getTxnRequestContentObj().put("icDataBase64", icDataBase64);
						vasIcTxnService.syncNotifyScriptResult(vasICScriptResultRequest);
					}
				} catch (Exception e) {
					// Any failure in either call is only logged here and never reported to the
					// caller.
					LogUtil.e(TAG, "vas txn iccard sumbit settleList error", e);
				}
			}
		}).start();

	}
}
