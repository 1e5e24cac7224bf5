package me.andpay.apos.tqm.callback;

import me.andpay.apos.dao.model.PayTxnInfo;

/**
 * 查询待补件交易的回调
 */
public interface QueryChallengeTxnCallback {

	void showChallengeTxnDetail(PayTxnInfo payTxnInfo);

	void queryChallengeTxnFailed(String errorMsg);
}
