package me.andpay.apos.tqm.callback;

import me.andpay.apos.dao.model.PayTxnInfo;

/**
 * 查询单笔交易的回调
 */
public interface QuerySingleTxnCallback {

	void querySingleTxnSuccess(PayTxnInfo payTxnInfo);

	void querySingleTxnFailed();

	void networkError();
}
