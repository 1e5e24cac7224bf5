package me.andpay.apos.common.callback;

import java.util.List;

import me.andpay.ac.term.api.vas.txn.model.transfer.VasBank;

/**
 * 银行列表查询结果
 */
public interface RequestBankListCallback {

	void querySuccess(List<VasBank> vasBanks);

	void queryBizError(String errMsg);

	void queryOtherError(String expMsg);

	void networkError(String netException);
}
