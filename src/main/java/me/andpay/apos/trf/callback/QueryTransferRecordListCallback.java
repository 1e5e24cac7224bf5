/*
 * Reports a transfer record query's outcome: records plus query condition, or a failure or
 * network-error message, each flagged as refresh or not.
 */
package me.andpay.apos.trf.callback;

import java.util.List;

import me.andpay.ac.term.api.vas.txn.model.QueryVasTxnCond;
import me.andpay.ac.term.api.vas.txn.model.VasTxnRecord;

public interface QueryTransferRecordListCallback {

	public void queryTransferRecordListSuccess(List<VasTxnRecord> vasTxnList, QueryVasTxnCond queryCond, Boolean isRefresh);

	public void queryTransferRecordListFaild(String message, Boolean isRefresh);
	
	public void networkError(String message, Boolean isRefresh);

}
