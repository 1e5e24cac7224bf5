package me.andpay.apos.kam.callback;

import me.andpay.apos.dao.model.UserAccount;
import me.andpay.apos.kam.service.OperateResult;

/**
 * 账户详情中删除记账流水的结果及其账户
 */
public interface UserAccountDeleteJournalEntryCallback {

	void deleteResult(OperateResult result, UserAccount extData);
}
