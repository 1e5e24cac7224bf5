package me.andpay.apos.kam.callback;

import me.andpay.apos.kam.service.OperateResult;

/**
 * 账本更名、删除的结果
 */
public interface EditUserAccountBookCallback {

	void updateResult(OperateResult result);

	void deleteResult(OperateResult result);
}
