package me.andpay.apos.kam.callback;

import me.andpay.apos.kam.service.OperateResult;

/**
 * 新增账本的结果
 */
public interface CreateUserAccountBookCallback {

	void createResult(OperateResult result);
}
