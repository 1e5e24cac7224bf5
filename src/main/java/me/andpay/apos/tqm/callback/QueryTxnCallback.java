package me.andpay.apos.tqm.callback;

import java.util.LinkedList;

import me.andpay.apos.tqm.model.TermTxnRecordClient;

/**
 * 按时间查询交易列表的回调
 */
public interface QueryTxnCallback {

	void queryTimeTxnSuccess(LinkedList<TermTxnRecordClient> list);

	void queryTimeTxnFailed();

	void networkError();
}
