package me.andpay.apos.tqm.callback;

import java.util.LinkedList;

import me.andpay.ac.term.api.txn.data.TxnCardStatsRecord;

/**
 * 按卡查询交易列表的回调
 */
public interface QueryTxnBankCallback {

	void queryTxnBankSuccess(LinkedList<TxnCardStatsRecord> list);

	void queryTxnBankFailed();

	void networkError();
}
