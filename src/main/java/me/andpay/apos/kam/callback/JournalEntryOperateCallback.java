package me.andpay.apos.kam.callback;

import me.andpay.apos.kam.service.OperateResult;

/**
 * 记账流水新增、更新、删除的结果
 */
public interface JournalEntryOperateCallback {

	void createResult(OperateResult result);

	void updateResult(OperateResult result);

	void deleteResult(OperateResult result);
}
